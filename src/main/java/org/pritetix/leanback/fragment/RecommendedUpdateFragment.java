package org.pritetix.leanback.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.leanback.app.f;

import com.voanews.voaru.R;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.pritetix.utils.AppPreferences;

public class RecommendedUpdateFragment extends f {

    private void remindLater() {
        // Saves the current time in milliseconds since the epoch.
        AppPreferences.setUpdateRemindTime(new Date().getTime());
        M1().finish();
    }

    private void openStore() {
        final String appPackageName = N1().getPackageName();
        try {
            N1().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // An exception from this second attempt is not caught, so finish below is not reached.
            N1().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        M1().finish();
    }

    private void addUpdateAction(List<androidx.leanback.widget.u> actions,
                                            long id, String title, boolean compact) {
        actions.add(new androidx.leanback.widget.u.a(M1().getBaseContext())
                .e(id)
                .g(title)
                .b(11)
                .c(compact)
                .h());
    }

    /**
     * Despite the name, this builds the fragment; title and message may be null, and L2 then falls
     * back to the default texts.
     */
    public static RecommendedUpdateFragment createArguments(String title, String message) {
        final RecommendedUpdateFragment fragment = new RecommendedUpdateFragment();
        final Bundle args = new Bundle();
        // Stored as Serializable but read back with getString, which works because the values are
        // Strings.
        args.putSerializable("ARG_TITLE", title);
        args.putSerializable("ARG_MESSAGE", message);
        fragment.U1(args);
        return fragment;
    }

    @Override
    public void G2(final List<androidx.leanback.widget.u> actions, final Bundle savedInstanceState) {
        // Ids 0 and 1 must match the cases in N2; any other id is ignored there.
        addUpdateAction(actions, 0L, j0(R.string.recommended_update_update), false);
        addUpdateAction(actions, 1L, j0(R.string.recommended_update_remind_later), false);
    }

    @Override
    public androidx.leanback.widget.t.a L2(final Bundle savedInstanceState) {
        Bundle arguments = F();
        // Throws NullPointerException when no arguments were set, so instances must come from
        // createArguments.
        Objects.requireNonNull(arguments);
        final String title = arguments.getString("ARG_TITLE") != null ? arguments.getString("ARG_TITLE") : j0(R.string.recommended_update_alert_title);
        final String description = arguments.getString("ARG_MESSAGE") != null ? arguments.getString("ARG_MESSAGE") : j0(R.string.recommended_update_alert_desc);

        return new androidx.leanback.widget.t.a(title, description, "", null);
    }

    @Override
    public void N2(final androidx.leanback.widget.u action) {
        if (action != null) {
            switch ((int) action.c()) {
                case 0: {
                    openStore();
                    break;
                }
                case 1: {
                    remindLater();
                    break;
                }
            }
        }
        else {
            M1().T().g1();
        }
    }

    @Override
    public void g1() {
        super.g1();
        int i = 0;
        // Selects the first action whose C() is true; with no such action, c3 is not called.
        for (final androidx.leanback.widget.u action : u2()) {
            if (action.C()) {
                c3(i);
                break;
            }
            else {
                i++;
            }
        }
    }
}

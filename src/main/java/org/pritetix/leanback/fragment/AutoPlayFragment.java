package org.pritetix.leanback.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.f;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.leanback.utils.AutoPlay;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

public class AutoPlayFragment extends f {

    private void addAutoPlayItem(List<androidx.leanback.widget.u> actions, long id, String title, boolean compact) {
        actions.add(new androidx.leanback.widget.u.a(M1().getBaseContext())
                .e(id)
                .g(title)
                .b(11)
                .c(compact)
                .h());
    }

    public static AutoPlayFragment newInstance() {
        return new AutoPlayFragment();
    }

    @Override
    public void G2(List<androidx.leanback.widget.u> actions, Bundle savedInstanceState) {
        AutoPlay autoPlay = AppPreferences.getAutoPlay();

        // One item per AutoPlay constant in declaration order; only the one equal to the stored
        // value starts selected.
        for (AutoPlay autoPlayItem : AutoPlay.values()) {
            addAutoPlayItem(actions, autoPlayItem.getValue(), autoPlayItem.getTitle(N1()), autoPlayItem.equals(autoPlay));
        }
    }

    @Override
    public androidx.leanback.widget.t.a L2(final Bundle savedInstanceState) {
        final String title = j0(R.string.media_autoplay);
        final String description = j0(R.string.tv_settings_autoplay_desc);
        final Drawable icon = androidx.core.content.res.h.f(d0(), R.drawable.ic_repeat_white_96dp,
                N1().getTheme());
        AnalyticsHelper.trackAutoPlaySettingsScreen();
        return new androidx.leanback.widget.t.a(title, description, "", icon);
    }

    @Override
    public void N2(final androidx.leanback.widget.u action) {
        if (action != null) {
            // The value is stored before it is tracked; only ON is reported as true.
            AppPreferences.setAutoPlay(AutoPlay.fromValue((int) action.c()));
            AnalyticsHelper.trackAutoPlayChanged(AutoPlay.ON.equals(AutoPlay.fromValue((int) action.c())));
            M1().finish();
        }
        else {
            M1().T().g1();
        }
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsAutoPlay);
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
        AnalyticsHelper.getInstance().trackChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettingsAutoPlay);
    }
}

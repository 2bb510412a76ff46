package org.pritetix.leanback.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.p;
import androidx.leanback.app.e;

import com.voanews.voaru.R;

public class ErrorFragment extends e {

    public static int show(final p activity, int message, int id) {
        activity.getWindow().getDecorView();

        return activity.T()
                .q()
                .v(id, newInstance(message), null)
                .k();
    }

    private static ErrorFragment newInstance(int message) {
        final ErrorFragment fragment = new ErrorFragment();
        final Bundle args = new Bundle();
        // The key "message" must match the one read in setupError; the value is a string resource
        // id.
        args.putInt("message", message);
        fragment.U1(args);
        return fragment;
    }

    private void onCloseClicked(final View view) {
        M1().finish();
    }

    private void setupError() {
        r2(d0().getString(R.string.app_name));
        z2(androidx.core.content.res.h.f(d0(), 2131231179, N1().getTheme()));
        String message;
        try {
            // Falls back to tv_common_error when the key is missing or the id is not a known
            // string resource.
            message = d0().getString(F().getInt("message", R.string.tv_common_error));
        } catch (Resources.NotFoundException nfe) {
            message = d0().getString(R.string.tv_common_error);
        }
        A2(message);
        y2(true);
        x2(d0().getString(R.string.tv_back));
        w2(view -> onCloseClicked(view));
    }

    @Override
    public void L0(final Bundle savedInstanceState) {
        super.L0(savedInstanceState);

        setupError();
    }
}

package org.pritetix.leanback.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.f;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.utils.BindingViewHolderBuilder;
import org.pritetix.leanback.viewmodel.SelectPrimaryRegionTvViewModel;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ViewModelHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;

/**
 * Region picker driven by SelectPrimaryRegionTvViewModel; goNextEvent completes setup and returns
 * to LeanbackActivity.
 */
public class SelectRegionFragment extends f {

    private SelectPrimaryRegionTvViewModel regionViewModel;
    /**
     * Cached in g1 so b1 stops the Chartbeat view only if g1 started it.
     */
    private boolean analyticsEnabled = false;

    private void addRegionItem(List<androidx.leanback.widget.u> actions, PrimaryRegionItemViewModel region) {
        // Calls service.get() again without a check, so callers must pass only regions whose
        // service is set, as G2 does.
        actions.add(new BindingViewHolderBuilder(M1().getBaseContext())
                .setBinding(region)
                .e(region.service.get().getId())
                .g(region.firstRow.get())
                .d(region.secondRow.get())
                .b(11)
                .c(region.isSelected.get())
                .h());
    }

    private void goNext(boolean out) {
        // RESULT_OK is set only when out is true; in both cases the player is reset and setup is
        // completed.
        if (out) {
            M1().setResult(Activity.RESULT_OK);
        }

        PlayerManager.getInstance().reset();

        returnToLeanback();
    }

    public static Bundle createArguments(boolean isShownFromSettings) {
        final Bundle args = new Bundle();
        args.putBoolean("key_is_update", isShownFromSettings);
        return args;
    }

    private SelectPrimaryRegionTvViewModel createViewModel() {
        return new SelectPrimaryRegionTvViewModel(F());
    }

    public static SelectRegionFragment newInstance(boolean isShownFromSettings) {
        final Bundle args = createArguments(isShownFromSettings);
        final SelectRegionFragment instance = new SelectRegionFragment();
        instance.U1(args);
        return instance;
    }

    private void returnToLeanback() {
        // Saved before the launch, so LeanbackActivity starts with setup already marked complete.
        AppPreferences.setSetupCompleted(true);
        h2(new Intent(N1(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        M1().finish();
    }


    @Override
    public void G2(final List<androidx.leanback.widget.u> actions, final Bundle savedInstanceState) {
        for (final PrimaryRegionItemViewModel region : regionViewModel.services) {
            // Skips regions without a service, which addRegionItem would dereference.
            if (region.service.get() != null) {
                addRegionItem(actions, region);
            }
        }
    }

    @Override
    public void L0(final Bundle savedInstanceState) {

        // G2 and N2 use regionViewModel without a null check, so it is set up before the super
        // call.
        regionViewModel = (SelectPrimaryRegionTvViewModel) ViewModelHelper.getViewModel(this, SelectPrimaryRegionTvViewModel.class, () -> createViewModel());
        regionViewModel.goNextEvent.observe(this, this::goNext);

        super.L0(savedInstanceState);
    }

    @Override
    public androidx.leanback.widget.t.a L2(final Bundle savedInstanceState) {
        final String title = j0(R.string.select_primary_service_title);
        final String description = j0(R.string.select_primary_service_description);
        final Drawable icon = androidx.core.content.res.h.f(d0(), R.drawable.tv_ic_select_primary_region, N1().getTheme());
        return new androidx.leanback.widget.t.a(title, description, "", icon);
    }

    @Override
    public void N2(final androidx.leanback.widget.u action) {
        if (action != null) {
            regionViewModel.onGuidedActionClicked(action);
        }
        else {
            M1().T().g1();
        }
    }

    @Override
    public void b1() {
        super.b1();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }

    @Override
    public void g1() {
        super.g1();
        int i = 0;
        // Passes the position of the first action whose C() is true; if none is, c3 is not called.
        for (final androidx.leanback.widget.u action : u2()) {
            if (action.C()) {
                c3(i);
                break;
            }
            else {
                i++;
            }
        }

        // Read on every g1 so a change to the preference applies the next time the screen is
        // shown.
        analyticsEnabled = AppPreferences.isAnalyticsEnabled();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().trackChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }

}

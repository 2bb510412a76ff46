/*
 * Lists primary regions from SelectPrimaryRegionTvViewModel as a single-choice list and returns to
 * LeanbackActivity once the view model says to go on. Clicks go to the view model, whose
 * goNextEvent carries a flag. That flag decides whether RESULT_OK is set on the activity before
 * the player is reset, setup is marked complete and LeanbackActivity is started. Regions without a
 * service are not listed.
 */
package org.pritetix.leanback.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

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

public class SelectRegionFragment extends GuidedStepSupportFragment {

    private SelectPrimaryRegionTvViewModel regionViewModel;
    /**
     * Records whether tracking was started on resume, so onPause stops only what was started.
     */
    private boolean analyticsEnabled = false;

    private void addRegionItem(List<androidx.leanback.widget.GuidedAction> actions, PrimaryRegionItemViewModel region) {
        // Calls service.get() again without a check, so callers must pass only regions whose
        // service is set, as onCreateActions does.
        actions.add(new BindingViewHolderBuilder(requireActivity().getBaseContext())
                .setBinding(region)
                .id(region.service.get().getId())
                .title(region.firstRow.get())
                .description(region.secondRow.get())
                .checkSetId(11)
                .checked(region.isSelected.get())
                .build());
    }

    /**
     * When out is true, RESULT_OK is also set for whatever started this activity for a result.
     * Either way the player is reset and setup finishes.
     */
    private void goNext(boolean out) {
        if (out) {
            requireActivity().setResult(Activity.RESULT_OK);
        }

        PlayerManager.getInstance().reset();

        returnToLeanback();
    }

    /**
     * The flag reaches SelectPrimaryRegionTvViewModel as its constructor argument through
     * createViewModel.
     */
    public static Bundle createArguments(boolean isShownFromSettings) {
        final Bundle args = new Bundle();
        args.putBoolean("key_is_update", isShownFromSettings);
        return args;
    }

    private SelectPrimaryRegionTvViewModel createViewModel() {
        return new SelectPrimaryRegionTvViewModel(getArguments());
    }

    public static SelectRegionFragment newInstance(boolean isShownFromSettings) {
        final Bundle args = createArguments(isShownFromSettings);
        final SelectRegionFragment instance = new SelectRegionFragment();
        instance.setArguments(args);
        return instance;
    }

    private void returnToLeanback() {
        AppPreferences.setSetupCompleted(true);
        // NEW_TASK with CLEAR_TOP closes any activities above an existing LeanbackActivity in its
        // task, and this activity is finished as well.
        startActivity(new Intent(requireContext(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        requireActivity().finish();
    }


    @Override
    public void onCreateActions(final List<androidx.leanback.widget.GuidedAction> actions, final Bundle savedInstanceState) {
        for (final PrimaryRegionItemViewModel region : regionViewModel.services) {
            // Regions whose service is null are skipped, because addRegionItem needs the service
            // for the action id.
            if (region.service.get() != null) {
                addRegionItem(actions, region);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // onCreateActions and onGuidedActionClicked use regionViewModel without a null check, so it is set up before the super
        // call.
        regionViewModel = (SelectPrimaryRegionTvViewModel) ViewModelHelper.getViewModel(this, SelectPrimaryRegionTvViewModel.class, () -> createViewModel());
        // Each value of goNextEvent becomes the out flag passed to goNext.
        regionViewModel.goNextEvent.observe(this, this::goNext);

        super.onCreate(savedInstanceState);
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(final Bundle savedInstanceState) {
        final String title = getString(R.string.select_primary_service_title);
        final String description = getString(R.string.select_primary_service_description);
        final Drawable icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.tv_ic_select_primary_region, requireContext().getTheme());
        return new androidx.leanback.widget.GuidanceStylist.Guidance(title, description, "", icon);
    }

    @Override
    public void onGuidedActionClicked(final androidx.leanback.widget.GuidedAction action) {
        if (action != null) {
            // The view model handles the choice and answers through goNextEvent.
            regionViewModel.onGuidedActionClicked(action);
        }
        else {
            // A null action goes back one step without choosing a region.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        // Passes the position of the first action whose isChecked() is true; if none is, setSelectedActionPosition is not called.
        for (final androidx.leanback.widget.GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            }
            else {
                i++;
            }
        }

        // Read again on every resume, so a changed preference takes effect the next time the
        // screen shows.
        analyticsEnabled = AppPreferences.isAnalyticsEnabled();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }

}

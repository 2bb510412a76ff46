/*
 * Shows the region list during onboarding and leaves it when the view model calls goNext. A user
 * action marks onboarding done, reports RESULT_OK to the caller and opens HomeActivity at once.
 * Otherwise the flow continues to the notifications prompt when it should be shown, or goes
 * straight home. Resume hides the mini player and the toolbar home and title, and starts a page
 * view that pause tracks when tracking was enabled. The toolbar home button acts as back.
 */
package org.pritetix.fragment.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.HomeActivity;
import org.pritetix.databinding.SelectRegionBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollFadeListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SelectPrimaryRegionViewModel;

public class SelectPrimaryRegionFragment extends BaseFragment<SelectRegionBinding, SelectPrimaryRegionViewModel, SelectPrimaryRegionViewModel.ISelectPrimaryServiceView> implements SelectPrimaryRegionViewModel.ISelectPrimaryServiceView {

    /**
     * Set on each resume; onPause reads it so that tracking pairs with the page view started
     * there.
     */
    private boolean trackingEnabled = false;

    public static SelectPrimaryRegionFragment newInstance(boolean wasUserAction) {

        final Bundle args = buildArgs(wasUserAction);
        SelectPrimaryRegionFragment fragment = new SelectPrimaryRegionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static Bundle buildArgs(boolean wasUserAction) {
        final Bundle args = new Bundle();
        // The flag is stored under key_is_update, the same key
        // SelectPrimaryLanguageFragment.buildArgs uses for its update flag.
        args.putBoolean("key_is_update", wasUserAction);

        return args;
    }

    @NonNull
    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_select_primary_region, getContext());
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void goNext(boolean wasUserAction) {
        if (wasUserAction) {
            // RESULT_OK is set before finishing so that an activity that started this one for a
            // result receives it.
            getActivity().setResult(Activity.RESULT_OK);
            AppPreferences.setOnboardingDone(true);
            // go to home immediately
            final Intent intent = HomeActivity.newIntent(getActivity());
            // Only CLEAR_TOP is added on this path, while restartToHome also adds NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_RESTART_PROXY", true);
            startActivity(intent);
            getActivity().finish();
        } else {
            // Without a user action this matches SelectPrimaryLanguageFragment.finish: the
            // notifications prompt if the preference allows it, home otherwise.
            if (AppPreferences.shouldShowNotifications()) {
                NotificationsFragment.showNotificationsScreen(getHostActivity());
            } else {
                restartToHome();
            }
        }
    }

    private void restartToHome() {
        AppPreferences.setOnboardingDone(true);

        Intent intent = HomeActivity.newIntent(getActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_RESTART_PROXY", true);
        startActivity(intent);
        getActivity().finish();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fades the bottom shadow when the list can no longer scroll down.
        getBinding().regionList.addOnScrollListener(new ScrollFadeListener(null, getBinding().bottomShadow));
    }

    @NonNull
    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SELECT_PRIMARY_REGION;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().hideMiniPlayer();
        getHostActivity().setToolbarHomeEnabled(false);
        getHostActivity().setToolbarTitleEnabled(false);
        // Read fresh on every resume, so a setting changed elsewhere takes effect the next time
        // this screen resumes.
        trackingEnabled = AppPreferences.isTrackingEnabled();
        if (trackingEnabled)
        {
            AnalyticsHelper.getInstance().startPageView(getActivity(), ChartbeatHelper.ChartbeatView.SettingsRegion);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //Handle menu item presses here
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Consuming the home item here routes up navigation through the activity's back
                // handling.
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trackingEnabled) {
            AnalyticsHelper.getInstance().trackPageView(ChartbeatHelper.ChartbeatView.SettingsRegion);
        }
    }
}

/*
 * Shows the primary-language list during onboarding and sends the user onward once the view model
 * reports a choice. On a first launch, creating the view records whether tracking was accepted or
 * declined and then clears the first-launch flag. When tracking is enabled, a page view is started
 * on resume and tracked on pause. languageChanged recreates the activity. goToSelectPrimaryService
 * either relaunches this screen in a fresh task or moves to region selection. finish goes to the
 * notifications prompt or straight home.
 */
package org.pritetix.fragment.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.SelectPrimaryLanguageBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollFadeListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SelectPrimaryLanguageViewModel;

/**
 * For onboarding purpose this introduces list of primary languages to user.
 */
public class SelectPrimaryLanguageFragment extends BaseFragment<SelectPrimaryLanguageBinding, SelectPrimaryLanguageViewModel, SelectPrimaryLanguageViewModel.ISelectLanguageView> implements SelectPrimaryLanguageViewModel.ISelectLanguageView
{
    /**
     * Captured on each resume so that onPause tracks a page view only when onResume started one.
     */
    private boolean trackingEnabled = false;

    @Override
    public void onPause()
    {
        super.onPause();
        if (trackingEnabled)
        {
            AnalyticsHelper.getInstance().trackPageView(ChartbeatHelper.ChartbeatView.SettingsLanguage);
        }
    }

    /**
     * SelectPrimaryRegionFragment.buildArgs writes its own flag under the same key_is_update key.
     */
    public static Bundle buildArgs(boolean isUpdate, boolean isPreselected)
    {
        final Bundle args = new Bundle();
        args.putBoolean("key_is_update", isUpdate);
        args.putBoolean("KEY_IS_PRESELECTED", isPreselected);

        return args;
    }

    @Override
    public void setupViews() {}

    @NonNull
    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig(R.layout.fragment_select_primary_language, getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The first-launch flag is consumed here: it is reported once and then set to false even
        // when it was already false, so later views skip the analytics.
        if (AppPreferences.isFirstLaunch())
        {
            boolean trackingEnabled = AppPreferences.isTrackingEnabled();

            if (!trackingEnabled)
            {
                AnalyticsHelper.trackFirstLaunchDeclined();
            }
            else
            {
                AnalyticsHelper.trackFirstLaunchAccepted();
            }
        }
        AppPreferences.setFirstLaunch(false);

        // Only the bottom shadow is faded; ScrollFadeListener ignores the null top view.
        getBinding().languageList.addOnScrollListener(new ScrollFadeListener(null, getBinding().bottomShadow));
    }

    @NonNull
    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.SELECT_PRIMARY_LANGUAGE;
    }

    @Override
    public void languageChanged()
    {
        // Recreating the activity rebuilds the host and its fragments.
        getActivity().recreate();
    }

    @Override
    public void 	goToSelectPrimaryService(boolean wasUserAction) {
        // A user action clears the onboarding-done flag and restarts this language screen as a
        // preselected, non-update page in a new task, clearing the old task; otherwise region
        // selection replaces this fragment in the same host.
        if (wasUserAction) {
            clearRestartFlag();
            final Intent intent = SimpleFragmentActivity.createBuilder(this.getContext(), SelectPrimaryLanguageFragment.class)
                    .setArguments(buildArgs(false, true))
                    .setHideToolbar(false)
                    .setContentLayout(R.layout.activity_simple_fragment_onboarding)
                    .build();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();

        } else {
            getHostActivity().replaceFragment(SelectPrimaryRegionFragment.newInstance(wasUserAction), true ,true);
        }
    }


    @Override
    public void finish(boolean wasUserAction) {
        // The wasUserAction argument does not change the route; only the notifications preference
        // decides it.
        if (AppPreferences.shouldShowNotifications()){
            NotificationsFragment.showNotificationsScreen(getHostActivity());
        } else {
            restartToHome();
        }
    }

    private void clearRestartFlag()
    {
        AppPreferences.setOnboardingDone(false);
    }
    private void restartToHome()
    {
        AppPreferences.setOnboardingDone(true);

        // Only CLEAR_TOP is added here, without NEW_TASK, unlike the home intents of the
        // notifications screen and of the region screen's restartToHome.
        Intent intent = HomeActivity.newIntent(getActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_RESTART_PROXY", true);
        startActivity(intent);
        getActivity().finish();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        getHostActivity().hideMiniPlayer();
        getHostActivity().setToolbarHomeEnabled(false);
        getHostActivity().setToolbarTitleEnabled(false);
        trackingEnabled = AppPreferences.isTrackingEnabled();
        if (trackingEnabled)
        {
            AnalyticsHelper.getInstance().startPageView(getActivity(), ChartbeatHelper.ChartbeatView.SettingsLanguage);
        }
    }
}

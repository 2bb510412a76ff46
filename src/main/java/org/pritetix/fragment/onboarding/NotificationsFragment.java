/*
 * Asks during onboarding whether to enable push notifications, then leaves onboarding for the home
 * screen. The view model calls showNotificationDialog, which shows a yes/no dialog and listens for
 * its result on the activity's fragment manager. Yes leads to requestNotificationPermission and no
 * leads to onNotificationsDeclined. Each outcome records the choice in analytics and
 * ServiceRegistry. finishOnboardingToHome then clears the launch state, marks onboarding done,
 * opens HomeActivity and finishes the host.
 */
package org.pritetix.fragment.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.NotificationsBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.fragment.dialog.OkCancelDialogFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.NotificationsViewModel;

import timber.log.Timber;

/**
 * Notifications prompt screen in onboarding flow.
 */
public class NotificationsFragment extends BaseFragment<NotificationsBinding, NotificationsViewModel, NotificationsViewModel.INotificationsView> implements NotificationsViewModel.INotificationsView {
    /**
     * Factory method for this fragment class. It sets empty arguments and tracks an analytics event.
     *
     * @return a new instance of fragment NotificationsFragment.
     */
    public static NotificationsFragment newInstance() {

        final Bundle args = new Bundle();
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);

        // Tracking happens at creation, so each call to newInstance, including calls through
        // showNotificationsScreen, counts as one showing.
        AnalyticsHelper.trackNotificationsShown();

        return fragment;
    }

    @NonNull
    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_notifications, getContext());
    }

    @Override
    public void setupViews() {
    }

    @NonNull
    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.NOTIFICATIONS;
    }

    private static void clearLaunchState() {
        AppPreferences.resetLaunchState();
    }

    @Override
    public void showNotificationDialog() {
        // A detached fragment has no activity to host the dialog, so the prompt is skipped.
        if (getActivity() == null) {
            return;
        }

        final OkCancelDialogFragment ok_dialog = OkCancelDialogFragment.newInstance(
                ResourceUtils.getString(R.string.notification_setup_dialog_title),
                ResourceUtils.getString(R.string.notification_setup_dialog_message),
                ResourceUtils.getString(R.string.yes),
                ResourceUtils.getString(R.string.no),
                null
        );

        // The listener is tied to the activity's lifecycle and is registered before the dialog is
        // shown, so a result posted under this key reaches onCustomDialogResult.
        getActivity().getSupportFragmentManager().setFragmentResultListener(
                "REQUEST_CUSTOM_OK_DIALOG",
                getActivity(),
                this::onCustomDialogResult
        );

        getHostActivity().showDialogFragment(ok_dialog);
    }

    public void onNotificationsDeclined() {
        AnalyticsHelper.trackNotificationsResult(false);
        ServiceRegistry.setNotificationsEnabled(false);

        // Passing true clears the stored launch state before onboarding is marked done.
        finishOnboardingToHome(getHostActivity(), true);
    }

    public static void showNotificationsScreen(RfeBaseActivity host) {
        host.replaceFragment(NotificationsFragment.newInstance(), true, true);
    }

    private static void finishOnboardingToHome(RfeBaseActivity activity, boolean shouldClear) {
        if (shouldClear) {
            clearLaunchState();
        }
        AppPreferences.setOnboardingDone(true);
        final Intent homeIntent = HomeActivity.newIntent(activity);
        // CLEAR_TOP drops any activities above an existing HomeActivity, and finishing the host
        // afterwards keeps onboarding off the back stack.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.putExtra("EXTRA_RESTART_PROXY", true);
        activity.startActivity(homeIntent);
        activity.finish();
    }

    private void onCustomDialogResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Results posted under any other request key are ignored.
        if (! "REQUEST_CUSTOM_OK_DIALOG".equals(requestKey)) return;

        // 0 comes from the positive button, 1 from the negative one
        int resultCode = result.getInt("ok_dialog_result_key");
        // Bundle.getInt returns 0 for a missing key, so a result without the key is handled like
        // the positive button; any code other than 0 or 1 is only logged.
        switch (resultCode) {
            case 0: requestNotificationPermission(); break;
            case 1: onNotificationsDeclined(); break;
            default: Timber.d("Invalid result code"); break;
        }
    }

    /**
     * Asks for notification permission from OneSignal.
     *
     */
    public void requestNotificationPermission() {
        // When permission is already granted, the system prompt is skipped and onboarding finishes
        // with notifications enabled.
        if (OneSignal.getNotifications().getPermission()) {
            AnalyticsHelper.trackNotificationsResult(Boolean.TRUE);
            ServiceRegistry.setNotificationsEnabled(true);

            finishOnboardingToHome(getHostActivity(), true);
            return;
        }
        // OneSignal SDK handles permission asking on device

        OneSignal.getNotifications().requestPermission(true, Continue.with(result -> {
            // The same flag feeds both analytics and ServiceRegistry, and onboarding finishes
            // whichever way the prompt goes.
            boolean isEnabled = result.isSuccess();

            AnalyticsHelper.trackNotificationsResult(isEnabled);
            ServiceRegistry.setNotificationsEnabled(isEnabled);

            finishOnboardingToHome(getHostActivity(), true);
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the mini player hidden on each resume.
        getHostActivity().hideMiniPlayer();
    }
}

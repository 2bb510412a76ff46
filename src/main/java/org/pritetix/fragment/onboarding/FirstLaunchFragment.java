/*
 * Runs the first onboarding screen: attaching marks the app as on its first launch, records that
 * in analytics and turns off the host toolbar's home and title, and creating the fragment resets
 * the persistent showcase queue. The bound view model calls getStarted, which replaces this screen
 * with the notifications prompt.
 */
package org.pritetix.fragment.onboarding;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.FirstLaunchBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.FirstLaunchViewModel;

public class FirstLaunchFragment extends BaseFragment<FirstLaunchBinding, FirstLaunchViewModel, FirstLaunchViewModel.IFirstLaunchView> implements FirstLaunchViewModel.IFirstLaunchView {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The flag set here is read and then cleared when the primary language screen's view is
        // created.
        AppPreferences.setFirstLaunch(true);
        AnalyticsHelper.trackFirstLaunch();

        // The toolbar changes apply only when the host is a SimpleFragmentActivity; other hosts
        // keep their toolbar as it is.
        if (getActivity() instanceof SimpleFragmentActivity) {
            getHostActivity().setToolbarHomeEnabled(false);
            getHostActivity().setToolbarTitleEnabled(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowcaseQueue.resetPersistent();
    }

    @Override
    public void getStarted() {
        NotificationsFragment.showNotificationsScreen(getHostActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the mini player stays hidden even after the user returns
        // from another screen.
        getHostActivity().hideMiniPlayer();
    }

    @NonNull
    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_first_launch, getContext());
    }

    @NonNull
    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.FIRST_LAUNCH;
    }

    @Override
    public void setupViews() {
    }

}

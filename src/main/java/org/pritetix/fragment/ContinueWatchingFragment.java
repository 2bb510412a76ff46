/*
 * Shows the user's continue-watching list and hands item actions to the host activity. Items load
 * on every onResume, on pull-to-refresh through the view model, and on each refresh-bookmarks
 * local broadcast. During a pull-to-refresh the list ignores touches until the view model calls
 * enableScrolling. Chartbeat view tracking follows onResume and onPause and uses the continue view
 * from the view model's filter.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.ContinueWatchingListBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.ContinueWatchingListViewModel;

/**
 * Continue-watching list. It reloads on every "refresh-bookmarks" local broadcast received between
 * registration in onCreate and removal in onDestroy.
 */
public class ContinueWatchingFragment
        extends BaseFragment<
        ContinueWatchingListBinding,
        ContinueWatchingListViewModel,
        ContinueWatchingListViewModel.IView>
        implements ContinueWatchingListViewModel.IView,
        SwipeRefreshLayout.OnRefreshListener, ScrollUpListener {

    /**
     * Any broadcast matching the filter triggers a full reload through the view model, whatever
     * the intent carries.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((ContinueWatchingListViewModel) getViewModel()).loadContinueWatchingItems();
        }
    };

    /**
     * Registers the same receiver instance that onDestroy unregisters, so the pair must stay matched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh-bookmarks"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tracked view comes from the view model's filter, so it matches the one onResume
        // entered.
        AnalyticsHelper.getInstance().leaveChartbeatView(((ContinueWatchingListViewModel) getViewModel()).getFilter().getChartbeatViewContinue());
    }

    @Override
    public void closeActivity() {
        // requireActivity throws if the fragment is no longer attached.
        requireActivity().finish();
    }

    @Override
    public void enableScrolling() {
        // Replaces the blocking touch listener set in onRefresh with one that returns false, so
        // every event reaches the list again.
        if(getBinding() != null) {
            ((ContinueWatchingListBinding) getBinding()).recyclerView.setOnTouchListener((v, event) -> false);
        }
    }

    /**
     * Items are reloaded every time onResume runs, not only when the view is first created.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().setToolbarTitle(getContext().getString(R.string.continue_playing));
        ((ContinueWatchingListViewModel) getViewModel()).loadContinueWatchingItems();
        AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ((ContinueWatchingListViewModel) getViewModel()).getFilter().getChartbeatViewContinue());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_continue_watching_list, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ContinueWatchingListBinding) getBinding()).refreshLayout.setOnRefreshListener(this);
        ((ContinueWatchingListBinding) getBinding()).refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onRefresh() {
        // Touches stay blocked until the view model calls enableScrolling, and stopScroll ends any
        // fling before the reload starts.
        if (getBinding() != null) {
            // Block touches on the list while it reloads
            ((ContinueWatchingListBinding) getBinding()).recyclerView.setOnTouchListener((v, event) -> true);
            ((ContinueWatchingListBinding) getBinding()).recyclerView.stopScroll();
            ((ContinueWatchingListViewModel) getViewModel()).onRefresh();
        }
    }

    @Override
    public void openEpisodeDetail(Media media) {
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                .setArguments(UnavailableEpisodeFragment.createArguments(media))
                .setHideToolbar(false).setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build()
        );
    }

    @Override
    public void playMedia(Media media) {
        // The two host steps are independent. The bottom bar is unsnapped only in HomeActivity,
        // and playback starts only when the host is an RfeBaseActivity.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setBottomBarSnapped(false);
        }
        if (getActivity() instanceof RfeBaseActivity) {
            ((RfeBaseActivity) getActivity()).playMediaItem(media);
        }
    }


    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CONTINUE_WATCHING_LIST;
    }

    @Override
    public void setupViews() {
        ((ContinueWatchingListBinding) getBinding()).recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Unlike onRefresh, this uses the binding and layout manager without null checks, so it must
     * run only while the view exists.
     */
    @Override
    public void scrollUp() {
        ((ContinueWatchingListBinding) getBinding()).recyclerView.getLayoutManager()
                .smoothScrollToPosition(((ContinueWatchingListBinding) getBinding()).recyclerView, null, 0);
    }

    /**
     * The view model supplies both the dismissal callback and the undo listener; this method only
     * builds and shows the snackbar on the root view.
     */
    @Override
    public void showRemoveSnack(Snackbar.Callback callback, View.OnClickListener listener) {
        Snackbar.make(((ContinueWatchingListBinding) getBinding()).getRoot(),
                R.string.continue_watching_removed_message,
                Snackbar.LENGTH_LONG)
                .addCallback(callback)
                .setAction(R.string.action_undo, listener)
                .setActionTextColor(getResources().getColor(R.color.snackBarTextColor))
                .show();

    }
}

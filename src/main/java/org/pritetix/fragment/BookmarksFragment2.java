/*
 * Shows the user's bookmarks in a swipe-refreshable list driven by a BookmarksViewModel, which
 * calls back through the IBookmarksView methods to navigate, play, download, show the undo
 * snackbar or scroll. Resume and broadcast reloads go through the view model's loadBookmarks, but
 * a swipe goes through its onRefresh after the list's touches are blocked. Touches stay blocked
 * until the view model calls enableScrolling. Each onResume/onPause pair enters and leaves the
 * Chartbeat view taken from the view model's filter.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.FragmentBookmarksBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.BookmarksViewModel;

/**
 * Bookmarked media list. It reloads on onResume, on a "refresh-bookmarks" local broadcast, and on swipe.
 */
public class BookmarksFragment2
        extends BaseFragment<FragmentBookmarksBinding, BookmarksViewModel, BookmarksViewModel.IBookmarksView>
        implements BookmarksViewModel.IBookmarksView, SwipeRefreshLayout.OnRefreshListener, ScrollUpListener {

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        // Supplies the layout the base class binds; the binding fields used below, such as
        // refreshLayout and list, belong to this layout.
        return new ViewModelBindingConfig(R.layout.fragment_bookmarks, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentBookmarksBinding binding = getBinding();
        // Swipe gestures land in onRefresh on this fragment, which blocks list touches before
        // asking the view model to refresh.
        binding.refreshLayout.setOnRefreshListener(this);
        // The spinner colour is resolved with the activity as context, so this needs the fragment
        // to be attached.
        binding.refreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // Runs after super.onViewCreated, so getView() is already set when the button is looked
        // up.
        setupEmptyButton();
    }

    private void setupEmptyButton() {
        // The empty-state button is found through getView(), not the binding, and leads back via
        // readNews.
        getView().findViewById(R.id.bookmarks_empty_layout_button).setOnClickListener(this::onEmptyButtonClicked);
    }

    private void onEmptyButtonClicked(View view) {
        // The empty-state button shares readNews with the view model's own request, so both end in
        // a back press on the host.
        readNews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy on the same manager. The action string is the contract
        // with senders, and any such broadcast reloads the list.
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
        // The Chartbeat view comes from the current filter. If the filter changes between onResume and
        // onPause, the leave targets a different view than the one entered.
        AnalyticsHelper.getInstance().leaveChartbeatView(getViewModel().getFilter().getChartbeatViewBookmarks());
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().setToolbarTitle(getContext().getString(R.string.bookmarked));

        // Reloading on every resume picks up bookmarks added or removed on other screens while
        // this one was paused.
        getViewModel().loadBookmarks();

        AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), getViewModel().getFilter().getChartbeatViewBookmarks());
    }

    /**
     * Field initializers run at construction, so this is non-null before onCreate registers it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same load as onResume; LocalBroadcastManager delivers on the main thread, so the
            // view model is called here without a thread switch.
            getViewModel().loadBookmarks();
        }
    };

    @Override
    public void showRemoveBookmarkSnack(Snackbar.Callback onDismissed, View.OnClickListener onUndo) {
        // The snackbar is anchored to the binding root, and the callback is added before show, so
        // onDismissed receives the dismiss event for any ending, including one caused by the undo
        // action.
        final Snackbar snackbar = Snackbar.make(getBinding().getRoot(), R.string.bookmark_removed_message, Snackbar.LENGTH_LONG)
                .addCallback(onDismissed);
        snackbar
                .setAction(R.string.action_undo, onUndo)
                .setActionTextColor(getResources().getColor(R.color.snackBarTextColor))
                .show();
    }

    @Override
    public void readNews() {
        // Leaves the screen with a back press on the host; once detached there is no host and the
        // call does nothing.
        if (getHostActivity() != null)
            getHostActivity().onBackPressed();
    }

    @Override
    public void openArticle(Article article) {
        // no-op
    }

    @Override
    public void openEpisodeDetail(Media media) {
        // The media goes in as the arguments from UnavailableEpisodeFragment.createArguments,
        // opened in a SimpleFragmentActivity with dark theme and mini player.
        startActivity(
                SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                        .setArguments(UnavailableEpisodeFragment.createArguments(media))
                        .setDisplayHomeAsUp(true)
                        .setHasMiniPlayer(true)
                        .setTheme2(R.style.AppTheme_DarkTheme)
                        .build()
        );
    }

    @Override
    public void showContinueWatchingList() {
        // no-op
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.BOOKMARKS_MEDIA;
    }

    @Override
    public void setupViews() {
        getBinding().list.smoothScrollToPosition(0);
    }

    @Override
    public void playMedia(Media media) {
        // Playback needs an RfeBaseActivity host; with any other host the request is dropped.
        if (getActivity() instanceof RfeBaseActivity)
        {
            ((RfeBaseActivity) getActivity()).playMediaItem(media);
        }
    }

    @Override
    public void downloadBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().downloadBookmark(bookmark);
        }
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            // A saved bookmark is passed on to the host's onBookmarkClicked, skipped when
            // detached.
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void enableScrolling() {
        // Undoes the block set in onRefresh: passTouchEvent returns false, so the RecyclerView
        // handles touches again.
        if (getBinding() != null)
            getBinding().list.setOnTouchListener(BookmarksFragment2::passTouchEvent);
    }

    private static boolean blockTouchEvent(View v, MotionEvent event) {
        // Returning true consumes every touch, so the list can't be scrolled or tapped while this
        // listener is set.
        return true;
    }

    private static boolean passTouchEvent(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRefresh() {
        if (getBinding() != null) {
            // Order matters: touches are blocked first, then any running fling is stopped, so the
            // list stays still while the view model reloads it.
            getBinding().list.setOnTouchListener(BookmarksFragment2::blockTouchEvent);
            getBinding().list.stopScroll();
            getViewModel().onRefresh();
        }
    }

    @Override
    public void scrollUp() {
        if (getBinding() != null && getBinding().list != null && getBinding().list.getLayoutManager() != null) {
            // Each part is checked because scrollUp can be called while the view is gone or before
            // the list has its layout manager.
            getBinding().list.getLayoutManager().smoothScrollToPosition(getBinding().list, null, 0);
        }
    }
}

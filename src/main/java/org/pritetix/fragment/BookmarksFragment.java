/*
 * Bookmarks home screen and view callback for BookmarksViewModel. Bookmarks reload on every
 * resume, on pull-to-refresh, and on any "refresh-bookmarks" local broadcast registered for the
 * fragment's lifetime. During a pull-to-refresh the list ignores touches until the view model
 * calls enableScrolling. Playback goes to the host activity's player, and downloads and
 * bookmark-saved events to the host fragment interface. Articles, unavailable episodes and the
 * continue-watching list open as separate activities. readNews needs the activity to implement
 * BookmarksCallback and throws otherwise.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.voanews.voaru.R;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.FragmentBookmarksBinding;
import org.pritetix.fragment.base.BaseHomeFragment;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.BookmarksViewModel;

public class BookmarksFragment extends BaseHomeFragment<FragmentBookmarksBinding, BookmarksViewModel, BookmarksViewModel.IBookmarksView>
        implements BookmarksViewModel.IBookmarksView,
        SwipeRefreshLayout.OnRefreshListener,
        ScrollUpListener {

    public static BookmarksFragment newInstance() {
        Bundle args = new Bundle();

        BookmarksFragment fragment = new BookmarksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any "refresh-bookmarks" local broadcast reloads the list. The receiver is registered in onCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getViewModel().loadBookmarks();
        }
    };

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
    public eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.ViewModelBindingConfig(R.layout.fragment_bookmarks, getContext());
    }

    @Override
    public void onRefresh() {
        if (getBinding() != null) {
            // Installs a touch-swallowing listener and stops any fling before the view model
            // refreshes. Touches stay blocked until the view model calls enableScrolling, which
            // installs the pass-through listener.
            getBinding().list.setOnTouchListener((v, event) -> blockTouch(v, event));
            getBinding().list.stopScroll();
            getViewModel().onRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.logBookmarksOpened();
        getBinding().refreshLayout.setOnRefreshListener(this);
        // Unlike onRefresh, this assumes the binding and activity are present.
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        bindEmptyLayoutButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        setTitle(getContext().getString(R.string.navigation_bookmarks));
        // Bookmarks are reloaded on every onResume, so changes made on other screens show up when
        // returning here.
        getViewModel().loadBookmarks();
        AnalyticsHelper.getInstance().onViewResumed(getActivity(), ChartbeatHelper.ChartbeatView.Bookmarks);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().onViewPaused(ChartbeatHelper.ChartbeatView.Bookmarks);
    }

    private void bindEmptyLayoutButton() {
        // The empty-state button is found in the content view and leads to readNews, which hands
        // navigation to the host's BookmarksCallback.
        View retryButton = getContentView().findViewById(R.id.bookmarks_empty_layout_button);
        retryButton.setOnClickListener(this::onEmptyLayoutButtonClick);
    }

    private void onEmptyLayoutButtonClick(View view) {
        readNews();
    }

    private static boolean passTouchThrough(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed so the list handles it normally. blockTouch
        // returns true to consume every event.
        return false;
    }

    private static boolean blockTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void playMedia(Media media) {
        // HomeActivity hosts get their bottom bar unsnapped first. Hosts that are not
        // RfeBaseActivity return without playing anything.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setBottomBarSnapped(false);
        }

        if (!(getActivity() instanceof RfeBaseActivity)) {
            return;
        }

        ((RfeBaseActivity)getActivity()).playMediaItem(media);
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
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void openEpisodeDetail(Media media) {
        // Episodes open through UnavailableEpisodeFragment in a dark-themed activity with a
        // transparent toolbar.
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                .setArguments(UnavailableEpisodeFragment.createArguments(media))
                .setDisplayHomeAsUp(true)
                .setTransparentToolbar(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void setupViews() {
        // Unlike scrollUp and enableScrolling, this does not check the binding for null.
        getBinding()
                .list
                .smoothScrollToPosition(0);
    }

    @Override
    public void enableScrolling() {
        if (getBinding() != null) {
            getBinding().list.setOnTouchListener((v, event) -> passTouchThrough(v, event));
        }
    }

    @Override
    public void openArticle(Article article) {
        startActivity(SimpleFragmentActivity.createArticleIntent(getActivity(), article));
    }

    //region ScrollUpListener
    @Override
    public void scrollUp() {
        // Scrolls through the layout manager and does nothing when the binding, the list or its
        // layout manager is missing.
        if (getBinding() != null
                && getBinding().list != null) {
            if (getBinding().list.getLayoutManager() != null) {
                getBinding().list.getLayoutManager().smoothScrollToPosition(getBinding().list, null, 0);
            }
        }
    }
    //endregion

    @Override
    public void showRemoveBookmarkSnack(Snackbar.Callback actionCallback, View.OnClickListener onUndoClickListener) {
        // getActivity() supplies the snackbar text colour below, so without it no snackbar is shown.
        if (getActivity() == null)
            return;

        // Anchored to the bottomNavigation view. The view model supplies both the dismissal
        // callback and the undo click listener.
        Snackbar.make(getBinding().getRoot(), R.string.bookmark_removed_message, Snackbar.LENGTH_LONG)
                .addCallback(actionCallback)
                .setAction(R.string.action_undo, onUndoClickListener)
                .setActionTextColor(ContextCompat.getColor(getActivity(), R.color.snackBarTextColor))
                .setAnchorView(R.id.bottomNavigation)
                .show();
    }

    @Override
    public void showContinueWatchingList() {
        AnalyticsHelper.logContinueWatchingOpened();

        // requireActivity and requireContext throw when the fragment is detached, unlike the
        // null-guarded navigation elsewhere in this class.
        requireActivity().startActivity(SimpleFragmentActivity.createBuilder(requireContext(), ContinueWatchingFragment.class)
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.TranslucentStatusTheme)
                .build());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.BOOKMARKS_HOME;
    }

    /**
     * Host contract used by readNews, which throws when the activity does not implement it.
     */
    public interface BookmarksCallback {
        void readNews();
    }

    @Override
    public void readNews() {
        if (getActivity() instanceof BookmarksCallback) {
            ((BookmarksCallback) getActivity()).readNews();
        } else {
            throw new IllegalStateException("Activity has to implement IBookmarksFragmentCallback.");
        }
    }
}

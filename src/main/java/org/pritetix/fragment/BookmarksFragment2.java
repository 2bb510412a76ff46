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
 * Bookmarked media list. It reloads on g1, on a "refresh-bookmarks" local broadcast, and on swipe.
 */
public class BookmarksFragment2
        extends BaseFragment<FragmentBookmarksBinding, BookmarksViewModel, BookmarksViewModel.IBookmarksView>
        implements BookmarksViewModel.IBookmarksView, SwipeRefreshLayout.OnRefreshListener, ScrollUpListener {

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_bookmarks, H());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentBookmarksBinding binding = getBinding();
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(B(), R.color.colorAccent));
        setupEmptyButton();
    }

    private void setupEmptyButton() {
        // The empty-state button is found through d(), not the binding, and leads back via
        // readNews.
        d().findViewById(R.id.bookmarks_empty_layout_button).setOnClickListener(this::onEmptyButtonClicked);
    }

    private void onEmptyButtonClicked(View view) {
        readNews();
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        // Paired with the unregister in Q0 on the same manager. The action string is the contract
        // with senders, and any such broadcast reloads the list.
        LocalBroadcastManager.getInstance(H()).registerReceiver(refreshReceiver, new IntentFilter("refresh-bookmarks"));
    }

    @Override
    public void Q0() {
        super.Q0();
        LocalBroadcastManager.getInstance(H()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void b1() {
        super.b1();
        // The Chartbeat view comes from the current filter. If the filter changes between g1 and
        // b1, the leave targets a different view than the one entered.
        AnalyticsHelper.getInstance().leaveChartbeatView(getViewModel().getFilter().getChartbeatViewBookmarks());
    }

    @Override
    public void g1() {
        super.g1();
        getBaseActivity().setToolbarTitle(H().getString(R.string.bookmarked));

        getViewModel().loadBookmarks();

        AnalyticsHelper.getInstance().enterChartbeatView(B(), getViewModel().getFilter().getChartbeatViewBookmarks());
    }

    /**
     * Field initializers run at construction, so this is non-null before L0 registers it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getViewModel().loadBookmarks();
        }
    };

    @Override
    public void showRemoveBookmarkSnack(Snackbar.a onDismissed, View.OnClickListener onUndo) {
        // The snackbar is anchored to the binding root and shown for the long duration.
        final Snackbar snackbar = Snackbar.make(getBinding().getRoot(), R.string.bookmark_removed_message, Snackbar.LENGTH_LONG)
                .u(onDismissed);
        snackbar
                .setAction(R.string.action_undo, onUndo)
                .v0(d0().getColor(R.color.snackBarTextColor))
                .b0();
    }

    @Override
    public void readNews() {
        // Also the empty-state action, so "read news" means returning to the previous screen.
        if (getBaseActivity() != null)
            getBaseActivity().onBackPressed();
    }

    @Override
    public void openArticle(Article article) {
        // no-op
    }

    @Override
    public void openEpisodeDetail(Media media) {
        h2(
                SimpleFragmentActivity.createBuilder(B(), UnavailableEpisodeFragment.class)
                        .withArguments(UnavailableEpisodeFragment.createArguments(media))
                        .showBackButton(true)
                        .showMediaPlayer(true)
                        .theme(R.style.AppTheme_DarkTheme)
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
    public void scrollToTop() {
        getBinding().recyclerView.F1(0);
    }

    @Override
    public void playMedia(Media media) {
        if (B() instanceof RfeBaseActivity)
        {
            ((RfeBaseActivity) B()).playMediaItem(media);
        }
    }

    @Override
    public void downloadBookmark(Bookmark bookmark) {
        if (getBaseActivity() != null) {
            getBaseActivity().downloadBookmark2(bookmark);
        }
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void enableScrolling() {
        if (getBinding() != null)
            getBinding().recyclerView.setOnTouchListener(BookmarksFragment2::passTouchEvent);
    }

    /**
     * Returning true consumes every touch, so the RecyclerView never receives them.
     */
    private static boolean blockTouchEvent(View v, MotionEvent event) {
        return true;
    }

    /**
     * Returning false leaves touches to the RecyclerView's own handling.
     */
    private static boolean passTouchEvent(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRefresh() {
        if (getBinding() != null) {
            // Touches are blocked before the refresh starts so the list cannot be scrolled or
            // tapped while its data changes. enableScrolling lifts the block.
            getBinding().recyclerView.setOnTouchListener(BookmarksFragment2::blockTouchEvent);
            getBinding().recyclerView.L1();
            getViewModel().onRefresh();
        }
    }

    @Override
    public void scrollUp() {
        // Each link is checked, so a call before binding or layout is a no-op.
        if (getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null) {
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }
}

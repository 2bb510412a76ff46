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

/**
 * Home tab listing bookmarks. The host must implement BookmarksCallback, or readNews throws.
 */
public class BookmarksFragment extends BaseHomeFragment<FragmentBookmarksBinding, BookmarksViewModel, BookmarksViewModel.IBookmarksView>
        implements BookmarksViewModel.IBookmarksView,
        SwipeRefreshLayout.OnRefreshListener,
        ScrollUpListener {

    public static BookmarksFragment newInstance() {
        Bundle args = new Bundle();

        BookmarksFragment fragment = new BookmarksFragment();
        fragment.U1(args);
        return fragment;
    }

    /**
     * Any "refresh-bookmarks" local broadcast reloads the list. The receiver is registered in L0
     * and unregistered in Q0.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            l2().loadBookmarks();
        }
    };

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        LocalBroadcastManager.getInstance(H()).registerReceiver(refreshReceiver, new IntentFilter("refresh-bookmarks"));
    }

    @Override
    public void Q0() {
        super.Q0();
        LocalBroadcastManager.getInstance(H()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public eu.inloop.viewmodel.binding.b getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.b(R.layout.fragment_bookmarks, H());
    }

    @Override
    public void onRefresh() {
        if (p2() != null) {
            // Touches on the list are swallowed while a refresh runs. enableScrolling swaps back
            // to passTouchThrough.
            p2().O.setOnTouchListener((v, event) -> blockTouch(v, event));
            p2().O.L1();
            l2().onRefresh();
        }
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);
        AnalyticsHelper.logBookmarksOpened();
        p2().P.setOnRefreshListener(this);
        p2().P.setColorSchemeColors(ContextCompat.getColor(B(), R.color.colorAccent));
        bindEmptyLayoutButton();
    }

    @Override
    public void g1() {
        super.g1();
        setupToolbar();
        setTitle(H().getString(R.string.navigation_bookmarks));
        // Bookmarks are reloaded on every g1, so changes made on other screens show up when
        // returning here.
        l2().loadBookmarks();
        AnalyticsHelper.getInstance().onViewResumed(B(), ChartbeatHelper.ChartbeatView.Bookmarks);
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().onViewPaused(ChartbeatHelper.ChartbeatView.Bookmarks);
    }

    private void bindEmptyLayoutButton() {
        View retryButton = getContentView().findViewById(R.id.bookmarks_empty_layout_button);
        retryButton.setOnClickListener(this::onEmptyLayoutButtonClick);
    }

    private void onEmptyLayoutButtonClick(View view) {
        readNews();
    }

    /**
     * Returning false leaves the touch event to the view's normal handling.
     */
    private static boolean passTouchThrough(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Returning true consumes the touch event, so the list ignores it.
     */
    private static boolean blockTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void playMedia(Media media) {
        // Only HomeActivity unsnaps its bottom bar. Playback itself needs RfeBaseActivity. Any
        // other host drops the request silently.
        if (B() instanceof HomeActivity) {
            ((HomeActivity) B()).setBottomBarSnapped(false);
        }

        if (!(B() instanceof RfeBaseActivity)) {
            return;
        }

        ((RfeBaseActivity)B()).playMediaItem(media);
    }

    @Override
    public void downloadBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().downloadBookmark2(bookmark);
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
        h2(SimpleFragmentActivity.createBuilder(B(), UnavailableEpisodeFragment.class)
                .setArguments(UnavailableEpisodeFragment.createArguments(media))
                .setHomeAsUp(true)
                .setTranslucentStatus(true)
                .setTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void setupViews() {
        p2()
                .O
                .F1(0);
    }

    @Override
    public void enableScrolling() {
        if (p2() != null) {
            p2().O.setOnTouchListener((v, event) -> passTouchThrough(v, event));
        }
    }

    @Override
    public void openArticle(Article article) {
        h2(SimpleFragmentActivity.createArticleIntent(B(), article));
    }

    //region ScrollUpListener
    @Override
    public void scrollUp() {
        if (p2() != null
                && p2().O != null) {
            if (p2().O.getLayoutManager() != null) {
                // Scrolls smoothly back to the first item. This is skipped when the binding, the
                // list or its layout manager is missing.
                p2().O.getLayoutManager().smoothScrollToPosition(p2().O, null, 0);
            }
        }
    }
    //endregion

    @Override
    public void showRemoveBookmarkSnack(Snackbar.a actionCallback, View.OnClickListener onUndoClickListener) {
        // B() supplies the snackbar text colour below, so without it no snackbar is shown.
        if (B() == null)
            return;

        Snackbar.make(p2().getRoot(), R.string.bookmark_removed_message, Snackbar.LENGTH_LONG)
                .u(actionCallback)
                .t0(R.string.action_undo, onUndoClickListener)
                .v0(ContextCompat.getColor(B(), R.color.snackBarTextColor))
                .V(R.id.bottomNavigation)
                .b0();
    }

    @Override
    public void showContinueWatchingList() {
        AnalyticsHelper.logContinueWatchingOpened();

        M1().startActivity(SimpleFragmentActivity.createBuilder(N1(), ContinueWatchingFragment.class)
                .setHomeAsUp(true)
                .setTheme(R.style.TranslucentStatusTheme)
                .build());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.BOOKMARKS_HOME;
    }

    public interface BookmarksCallback {
        void readNews();
    }

    @Override
    public void readNews() {
        if (B() instanceof BookmarksCallback) {
            ((BookmarksCallback) B()).readNews();
        } else {
            // The empty-layout button also ends up here, so a host without BookmarksCallback fails
            // on that tap.
            throw new IllegalStateException("Activity has to implement IBookmarksFragmentCallback.");
        }
    }
}

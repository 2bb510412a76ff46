/*
 * Base for the media tab fragments; each subclass supplies the list, the item filter, the live
 * data set and the schedule action. On every resume it refreshes the view model and polls live
 * data, first after a random delay and then once a minute, feeding the results into the
 * MediaCategoryAdapter; pausing disposes that polling. It also tries to show the EPISODES_WATCH
 * showcase on the first visible watching button. These tries happen 300 ms after each layout pass
 * of the list and when offline or online data arrives, and an atomic flag keeps them from
 * overlapping.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.MediaCategoryAdapter;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.fragment.base.BaseHomeTabFragment;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.model.LiveDataRepository;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.BookmarksViewModel;
import org.pritetix.viewmodel.ContinueWatchingListViewModel;
import org.pritetix.viewmodel.MediaViewModel;

public abstract class MediaListFragment<B extends ViewDataBinding, VM extends MediaViewModel<MediaViewModel.IMediaListView>>
        extends BaseHomeTabFragment<B, VM, MediaViewModel.IMediaListView>
        implements MediaViewModel.IMediaListView, SwipeRefreshLayout.OnRefreshListener, ScrollUpListener {

    /**
     * Owns the polling subscription; a new one is made in each onResume and disposed in onPause,
     * while refreshDisposable holds the current polling stream so it can be replaced.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;
    private io.reactivex.rxjava3.disposables.Disposable refreshDisposable;
    /**
     * Main-thread handler created in onViewCreated and cleared in onDestroyView, so layout
     * callbacks after the view is gone schedule no new showcase checks.
     */
    private Handler handler;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set while tryShowShowcase runs; every exit path sets it back to false.
     */
    private AtomicBoolean showcaseBusy = new AtomicBoolean(false);
    /**
     * Subclasses set this before the menu is built; VideoFragment sets it in onCreate from
     * configuration.
     */
    protected boolean noScheduleTab;

    public MediaListFragment() {
    }

    /**
     * Every condition must hold: the adapter has the all-shows header, canShowShowcase reports
     * true for EPISODES_WATCH, and the list is idle with at least one child, so the target view is
     * laid out and not moving.
     */
    private boolean canShowShowcase() {
        return getViewModel().adapter.get() != null
                && ((MediaCategoryAdapter) getViewModel().adapter.get()).hasAllShowsHeader()
                && getHostActivity() != null
                && getHostActivity().canShowShowcase(ShowcaseQueue.SHOWCASE_ID.EPISODES_WATCH)
                && getBinding() != null
                && getRecyclerView() != null
                && getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && getRecyclerView().getChildCount() > 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_empty lacks the schedule entry that onOptionsItemSelected handles.
        inflater.inflate(noScheduleTab ? R.menu.menu_empty : R.menu.menu_media, menu);
    }

    @Override
    public void onDestroyView() {
        // Removes the layout listener added in onViewCreated; the checks avoid touching a binding
        // or list that is already gone.
        if (layoutListener != null && getBinding() != null && getRecyclerView() != null) {
            getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Checks already posted can still run, and canShowShowcase then stops them through its
        // getBinding() check.
        handler = null;
        super.onDestroyView();
    }

    abstract void openSchedule();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_media_schedule) {
            openSchedule();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops polling. A disposed CompositeDisposable disposes anything added to it
        // later, so onResume builds a new one each time.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The composite must exist before startPolling, which returns without polling while it is
        // null.
        compositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        applyToolbarConfig();
        notifyTabShown();
        // The view model refreshes on every onResume, as well as on pull-to-refresh.
        getViewModel().refresh();
        getHomeActivity().showTooltipsDelayed();
        startPolling();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Showcase checks are posted to the main looper because they read and change views.
        handler = new Handler(Looper.getMainLooper());
        // Every global layout pass of the list schedules a showcase check 300 ms later.
        layoutListener = this::scheduleShowcaseCheck;
        getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onOfflineData() {
        getHostActivity().showOfflineBar();
        tryShowShowcase();
    }

    @Override
    public void onOnlineDataLoaded() {
        getHostActivity().hideOfflineBar();
        tryShowShowcase();
    }

    @Override
    public void onRefresh() {
        getViewModel().refresh();
    }

    abstract RecyclerView getRecyclerView();

    abstract ItemFilter getItemFilter();

    @Override
    public void openBookmarks() {
        if (getItemFilter() == ItemFilter.AUDIO) {
            AnalyticsHelper.trackAudioBookmarksOpened();
        } else {
            AnalyticsHelper.trackVideoBookmarksOpened();
        }
        requireActivity().startActivity(SimpleFragmentActivity
                .createBuilder(requireContext(), BookmarksFragment2.class)
                .setHideToolbar(false)
                .setArguments(BookmarksViewModel.newBundle(getItemFilter(), true))
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build()
        );
    }

    @Override
    public void openContinueWatchingList() {
        if (getItemFilter() == ItemFilter.AUDIO) {
            AnalyticsHelper.trackAudioContinueListeningOpened();
        } else {
            AnalyticsHelper.trackVideoContinueWatchingOpened();
        }
        requireActivity().startActivity(SimpleFragmentActivity
                .createBuilder(requireContext(), ContinueWatchingFragment.class)
                .setHideToolbar(false)
                .setArguments(ContinueWatchingListViewModel.newBundle(getItemFilter(), true))
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build()
        );
    }

    private void startPolling() {

        // The composite is null only before the first onResume.
        if (compositeDisposable == null)
            return;

        // Takes any earlier polling stream out of the composite; CompositeDisposable.remove also
        // disposes it, so two polls never run together.
        disposeShowcase();

        // The first tick comes after 10 to 59 seconds (nextInt(50) plus 10), then every 60
        // seconds; if nextInt returns 23, fetches start at 33 s, 93 s and 153 s. An error reaches
        // logError and ends the stream, so polling stops until the next onResume.
        refreshDisposable = Observable.interval(new Random().nextInt(50) + 10, 60L, TimeUnit.SECONDS)
                .flatMap(this::fetchLiveData)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::applyLiveData, MediaListFragment::logError);
        compositeDisposable.add(refreshDisposable);
    }

    @Override
    public void setupViews() {
        scrollUp();
    }

    protected void setupOfflineRetry() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        onRefresh();
    }

    /**
     * The tick count is ignored; the subclass's data set is read again on each tick.
     */
    private ObservableSource<LiveDataWrapper> fetchLiveData(Long tick) {
        return LiveDataRepository.loadLiveData(getLiveDataSet());
    }

    abstract LiveDataWrapper.LiveDataSet getLiveDataSet();

    private void applyLiveData(LiveDataWrapper liveDataWrapper) {
        Log.d("LIVEFEED", "Regular sync");
        // Live data is dropped while the view model has no adapter; the cast expects a
        // MediaCategoryAdapter.
        if (null != getViewModel().adapter.get()) {
            ((MediaCategoryAdapter) getViewModel().adapter.get()).updateLiveData(liveDataWrapper);
        }
    }

    private static void logError(Throwable throwable) {
        timber.log.Timber.e(throwable);
    }

    private void scheduleShowcaseCheck() {
        if (handler != null) {
            handler.postDelayed(this::tryShowShowcase, 300);
        }
    }

    private static boolean isWatchingButtonVisible(View view, int pos) {
        return view != null && BundleUtils.isVisibleOnScreen(view.findViewById(R.id.watching_button));
    }

    private void tryShowShowcase() {

        // compareAndSet lets only one check run at a time; a call made while another runs returns
        // at once and does not retry.
        if (!showcaseBusy.compareAndSet(false, true))
            return;

        if (!canShowShowcase()) {
            showcaseBusy.set(false);
            return;
        }

        // Get the first visible view with visible WatchingButton
        View itemView = BundleUtils.findFirstVisibleChild(getRecyclerView(), MediaListFragment::isWatchingButtonVisible);
        // With no visible item showing a watching button, the list's layout is refreshed and the
        // flag is cleared, so a later layout pass can schedule another try.
        if (itemView == null) {
            BundleUtils.refreshLayout(getRecyclerView());
            showcaseBusy.set(false);
            return;
        }

        // Get the watching button from this item
        View watchingButton = itemView.findViewById(R.id.watching_button);
        if (watchingButton == null) {
            timber.log.Timber.w("Missing watching button in item!");
            showcaseBusy.set(false);
            return;
        }

        // The host decides, through its showcase queue, whether and when the tooltip is actually
        // shown.
        getHostActivity().showShowcase(watchingButton,
                R.string.tooltips_episodes_watch_title,
                R.string.tooltips_episodes_watch_description,
                ShowcaseQueue.SHOWCASE_ID.EPISODES_WATCH);
        showcaseBusy.set(false);
    }

    private void disposeShowcase() {
        if (refreshDisposable != null)
            compositeDisposable.remove(refreshDisposable);
    }
}

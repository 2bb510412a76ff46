/*
 * Shows a video schedule for a chosen date, keeps the list positioned on the airing item and
 * refreshes it when that item's state changes. The view model loads data and calls onDataLoaded.
 * For today, scheduleScrollToLive picks a scrollable or live item as currentItem and
 * smooth-scrolls to it. While resumed, an Rx interval re-checks currentItem every 30 seconds and
 * handleLiveChange decides whether to refresh. A global layout listener posts tryScrollToCurrent
 * through a main-thread Handler after each layout, which finds the centre item's row and shows the
 * scheduled-remind tooltip once the list is idle. Dates come from a dialog through a
 * fragment-result listener.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.adapter.MediaScheduleAdapter;
import org.pritetix.databinding.VideoScheduleBinding;
import org.pritetix.fragment.base.BaseHomeTabFragment;
import org.pritetix.fragment.dialog.DatePickerDialogFragment;
import org.pritetix.interfaces.ScrollFadeListener;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.CenterItemFinder;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoScheduleViewModel;
import org.pritetix.viewmodel.item.VideoScheduleItemViewModel;

import timber.log.Timber;

public class VideoScheduleFragment extends BaseHomeTabFragment<VideoScheduleBinding, VideoScheduleViewModel, VideoScheduleViewModel.IVideoScheduleView>
implements SwipeRefreshLayout.OnRefreshListener, VideoScheduleViewModel.IVideoScheduleView, ScrollUpListener {
    /**
     * Holds the polling subscription. It is created in onResume and cleared in onPause and at the
     * start of startPolling.
     */
    private CompositeDisposable disposables;
    /**
     * Main-looper handler created in onViewCreated. It carries the delayed scroll attempts posted
     * by scheduleScrollAfterLayout.
     */
    private Handler handler;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Re-entry guard for tryScrollToCurrent. compareAndSet lets one run proceed, and every exit
     * path sets it back to false.
     */
    private AtomicBoolean loadingFlag;
    /**
     * Armed on any poll where currentItem can be media-scrolled. A later poll where the item is
     * broadcasting consumes it and triggers one refresh.
     */
    private boolean refreshPending;
    /**
     * True from scheduleScrollToLive until the tooltip highlight runs. The scroll-idle listener
     * only highlights while it is still set.
     */
    private boolean scrollPending;
    /**
     * The last status toast, cancelled before a new one is shown so that messages replace each
     * other instead of queueing.
     */
    private Toast toast;
    /**
     * The item last scrolled to as live. It stays null until scheduleScrollToLive finds a match,
     * and polling does nothing while it is null.
     */
    private VideoScheduleItemViewModel currentItem;

    public VideoScheduleFragment() {
        this.loadingFlag = new AtomicBoolean(false);
        this.refreshPending = false;
        this.scrollPending = false;
    }

    private void bindEmptyRetry() {
        ((VideoScheduleBinding)this.getBinding()).getRoot().findViewById(com.voanews.voaru.R.id.empty_layout_retry_button).setOnClickListener(view -> this.onEmptyRetryClick(view));
    }

    private void bindOfflineRetry() {
        ((VideoScheduleBinding)this.getBinding()).getRoot().findViewById(com.voanews.voaru.R.id.offline_layout_retry_button).setOnClickListener(
                view -> this.onOfflineRetryClick(view));
    }

    /**
     * Despite the name, this needs all of the following: a non-empty list, a host activity whose
     * canShowShowcase check passes for SCHEDULED_REMIND, a visible list, an idle scroll state and
     * at least one laid-out child. The null checks must stay ahead of the dereferences they guard.
     */
    private boolean isListScrollIdle() {
        return !((VideoScheduleViewModel)this.getViewModel()).isEmpty() &&
                this.getHostActivity() != null &&
                this.getHostActivity().canShowShowcase(ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND) &&
                this.getBinding() != null &&
                ((VideoScheduleBinding)this.getBinding()).scheduleList != null &&
                BundleUtils.isVisible(((VideoScheduleBinding)this.getBinding()).scheduleList) &&
                !(((VideoScheduleBinding)this.getBinding()).scheduleList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) && ((VideoScheduleBinding)this.getBinding()).scheduleList.getChildCount() > 0;

    }

    // Re-checks the current item every 30 seconds and refreshes when its live state changes
    private void startPolling() {
        this.disposables.clear();
        // interval(0, 30) fires at once and then every 30 s. Each tick becomes a Boolean in
        // checkItemLive and is delivered on the schedulers from applySchedulers to
        // handleLiveChange. An error is logged and ends the polling until the next onResume.
        this.disposables.add(Observable.interval(0L, 30L,
                        TimeUnit.SECONDS).flatMap(tick ->
                        this.checkItemLive((Long)tick)).compose(RxSchedulers.applySchedulers()).subscribe(live ->
                        this.handleLiveChange((Boolean)live), error ->
                logPollError((Throwable)error)));
    }

    private void scheduleScrollToLive() {
        // Set before the search for the live item, so the idle-scroll listener in
        // tryScrollToCurrent can tell that a scroll to live is under way.
        this.scrollPending = true;
        // fromIterable emits every item at once, so debounce holds only the latest match and emits
        // it on completion. The result is the last scrollable or live item in the list. With no
        // match, first() yields an empty NullableWrapper, which scrollToItem ignores.
        Observable.fromIterable(((VideoScheduleViewModel)this.getViewModel()).getItems()).filter(item ->
                isMediaScrollable((VideoScheduleItemViewModel)item)).debounce(300L,
                TimeUnit.MILLISECONDS).map(item ->
                new NullableWrapper(item)).compose(RxSchedulers.applySchedulers()).first(new NullableWrapper(
                null)).subscribe(wrapper ->
                this.scrollToItem((NullableWrapper)wrapper), error ->
                logItemError((Throwable)error));
    }

    private void onEmptyRetryClick(View view) {
        ((VideoScheduleViewModel)this.getViewModel()).loadVideoItems();
    }

    private void onOfflineRetryClick(View view) {
        ((VideoScheduleViewModel)this.getViewModel()).loadVideoItems();
    }

    private ObservableSource checkItemLive(Long tick) {
        boolean isLive;
        // True while currentItem can still be media-scrolled, is broadcasting now or is old. False
        // when none holds or no item is chosen yet.
        if(this.currentItem != null && (this.currentItem.canBeMediaScrolled() || this.currentItem.isBroadcastingNow() || this.currentItem.isOld())) {
            isLive = true;
        } else {
            isLive = false;
        }

        return Observable.just(isLive);
    }

    private void handleLiveChange(Boolean live) {
        if (this.currentItem == null) {
            return;
        }

        // false means the item left all three states, so the list is refreshed at once. true
        // refreshes only when a pending flag exists and the item is now broadcasting. Example: a
        // poll with canBeMediaScrolled true arms the flag, and a later poll with isBroadcastingNow
        // true refreshes once and clears it.
        if (!live || this.refreshPending && this.currentItem.isBroadcastingNow()) {
            this.refreshPending = false;
            this.onRefresh();
        }

        // Re-armed after the refresh check, so an item that is both media-scrollable and
        // broadcasting refreshes again on the next poll.
        if ( this.currentItem.canBeMediaScrolled() )
            this.refreshPending = true;
    }

    private static void logPollError(Throwable error) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
    }

    private static boolean isMediaScrollable(VideoScheduleItemViewModel item) {
        // Reads the item's isLive observable field directly, next to canBeMediaScrolled.
        return item.canBeMediaScrolled() || item.isLive.get();
    }

    private void scrollToItem(NullableWrapper wrapper) {
        // An empty wrapper (no match) leaves currentItem unchanged. A null binding means the view
        // is gone, so nothing is scrolled.
        if ( !wrapper.isEmpty() && this.getBinding() != null ) {
            currentItem = (VideoScheduleItemViewModel) wrapper.get();

            int index = ((VideoScheduleViewModel)this.getViewModel()).getItems().indexOf(wrapper.get());
            // indexOf returns -1 when the item is no longer in the list, and then no scroll
            // happens.
            if ( index >= 0 )
                ((VideoScheduleBinding)this.getBinding()).scheduleList.smoothScrollToPosition(index);
        }
    }

    private static void logItemError(Throwable error) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
    }

    /**
     * handler is set to null in onDestroyView, so layout callbacks after that post nothing. Each post runs
     * 300 ms later, and runs that overlap are dropped by loadingFlag.
     */
    private void scheduleScrollAfterLayout() {
        if ( this.handler != null )
            this.handler.postDelayed(() -> tryScrollToCurrent(), 300L);
    }

    private void showRemindTooltip(View view) {
        if (view != null) {
            this.getHostActivity().showShowcase(view,
                    com.voanews.voaru.R.string.tooltips_scheduled_remind_title, com.voanews.voaru.R.string.tooltips_scheduled_remind_description,
                    ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND);
        }
    }

    private static void logScrollError(Throwable error) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
    }

    private void onDatePicked(String requestKey, Bundle bundle) {
        // Other request keys are ignored. Any scroll still running is stopped before the view
        // model switches to the picked date.
        if ("REQUEST_DATE_PICKER_DATE".equals(requestKey)) {
            Date date = (Date)BundleUtils.getSerializable(bundle, "selected_date_key", Date.class);
            if (this.getBinding() != null) {
                ((VideoScheduleBinding)this.getBinding()).scheduleList.stopScroll();
            }
            ((VideoScheduleViewModel)this.getViewModel()).setSelectedDate(date);
        }
    }

    private void tryScrollToCurrent() {
        // If a run is already in progress, this call returns without doing anything.
        if (!this.loadingFlag.compareAndSet(false, true)) return;

        if (!isListScrollIdle()) {
            // The flag is released on this early exit so that a later layout pass can try again.
            this.loadingFlag.set(false);
            return;
        }

        // CenterItemFinder works on a copy of the current items rather than on the view model's
        // list.
        ObservableArrayList items = new ObservableArrayList<>();
        items.addAll(((VideoScheduleViewModel)this.getViewModel()).getItems());

        CenterItemFinder finder = CenterItemFinder.of(items);
        final View itemView = BundleUtils.findItemView(((VideoScheduleBinding)this.getBinding()).scheduleList, finder);
        // A null result means the target row is not laid out. The list jumps to the finder's
        // position, clamped so that -1 becomes 0. The resulting layout pass fires layoutListener,
        // which retries.
        if (itemView == null) {
            ((VideoScheduleBinding)this.getBinding()).scheduleList.scrollToPosition(Math.max(finder.getPosition(), 0));
            this.loadingFlag.set(false);
            return;
        }

        // If the list started moving again, a listener waits for SCROLL_STATE_IDLE and highlights
        // the row only while scrollPending is still set.
        if (((VideoScheduleBinding)this.getBinding()).scheduleList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            // Wait until scrolling stops before showing the tooltip
            ((VideoScheduleBinding)this.getBinding()).scheduleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            VideoScheduleFragment.this.scrollPending) {
                        VideoScheduleFragment.this.highlightScheduleItem(itemView);
                        VideoScheduleFragment.this.scrollPending = false;
                    }
                }
            });
        } else {
            // When the list is idle, the row is highlighted at once, regardless of scrollPending.
            highlightScheduleItem(itemView);
            this.scrollPending = false;
        }

        this.loadingFlag.set(false);
    }

    private void highlightScheduleItem(View view) {
        // Waits through RxSchedulers.observeView on the row's schedule element, then shows the
        // remind tooltip on it. The subscription goes to RxSchedulers.track, not to disposables,
        // so onPause does not clear it.
        RxSchedulers.track(
                RxSchedulers.observeView(view.findViewById(com.voanews.voaru.R.id.item_media_schedule_schedule)).compose(RxSchedulers.applySchedulers())
                        .subscribe(target -> this.showRemindTooltip((View)target), error ->
                                logScrollError((Throwable)error)));
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed and handler cleared before super.onDestroyView(), while the binding
        // is still reachable.
        if (this.layoutListener != null && this.getBinding() != null && ((VideoScheduleBinding)this.getBinding()).scheduleList != null) {
            ((VideoScheduleBinding)this.getBinding()).scheduleList.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }

        this.handler = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // disposables is created only in onResume, hence the null check.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            // Stops polling while the fragment is paused. clear keeps the container usable, but
            // onResume replaces it anyway.
            this.disposables.clear();
        }

        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.VideoScheduler);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getHostActivity().setToolbarTitle(com.voanews.voaru.R.string.media_tab_schedule);
        // A new container is made each time, so polling restarts every time onResume runs.
        this.disposables = new CompositeDisposable();
        this.startPolling();

        AnalyticsHelper.getInstance().startChartbeatView(this.getActivity(), ChartbeatHelper.ChartbeatView.VideoScheduler);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(com.voanews.voaru.R.layout.fragment_video_schedule, this.getContext());
    }

    @Override
    public boolean isScrolling() {
        // True only while the layout manager is smooth-scrolling. It is false when there is no
        // binding or no layout manager.
        return getBinding() != null && ((VideoScheduleBinding)this.getBinding()).scheduleList.getLayoutManager() != null &&
                ((VideoScheduleBinding)this.getBinding()).scheduleList.getLayoutManager().isSmoothScrolling();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        AnalyticsHelper.trackVideoScheduleScreen();
        ((VideoScheduleBinding)this.getBinding()).swipeRefresh.setOnRefreshListener(this);
        ((VideoScheduleBinding)this.getBinding()).swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this.getActivity(), com.voanews.voaru.R.color.colorAccent));

        this.handler = new Handler(Looper.getMainLooper());
        // Fires on every layout pass of the list. Each call only posts a delayed attempt, and
        // loadingFlag with isListScrollIdle drops the ones that cannot run.
        this.layoutListener = () ->
                scheduleScrollAfterLayout();

        ((VideoScheduleBinding)this.getBinding()).scheduleList.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        ((VideoScheduleBinding)this.getBinding()).scheduleList.addOnScrollListener(new ScrollFadeListener(
                ((VideoScheduleBinding)this.getBinding()).headerView, null));
        ((VideoScheduleBinding)this.getBinding()).scheduleList.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this.getActivity()));

        this.bindOfflineRetry();
        this.bindEmptyRetry();

        // The view model is told the tab is visible only when it is the one currently shown.
        if (this.getUserVisibleHint())
            ((VideoScheduleViewModel)this.getViewModel()).onViewIsVisible();
    }

    @Override
    public void onDataLoaded(Date date) {
        // Scrolling to the live item happens only for today's date on the visible tab. The
        // centre-item tooltip attempt runs after every load.
        if ( DateFormatter.isToday(date) && this.getUserVisibleHint() )
            this.scheduleScrollToLive();

        this.tryScrollToCurrent();
    }

    @Override
    public void onRefresh() {
        // Called both by swipe-to-refresh and by the polling path. The refresh is skipped once the
        // view has been destroyed.
        if ( this.getBinding() != null )
            ((VideoScheduleViewModel)this.getViewModel()).onRefresh();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SCHEDULE;
    }

    @Override
    public void setupViews() {
        if ( this.getBinding() != null )
            ((VideoScheduleBinding)this.getBinding()).scheduleList.smoothScrollToPosition(0);
    }

    @Override
    public void scrollUp() {
        // A null RecyclerView.State is passed to the layout manager's smooth scroll to the first
        // row.
        if ( this.getBinding() != null && ((VideoScheduleBinding)this.getBinding()).scheduleList.getLayoutManager() != null )
            ((VideoScheduleBinding)this.getBinding()).scheduleList.getLayoutManager().smoothScrollToPosition(((VideoScheduleBinding)this.getBinding()).scheduleList, null, 0);
    }

    @Override
    public void setAdapter(MediaScheduleAdapter adapter) {
        ((VideoScheduleBinding)this.getBinding()).scheduleList.setAdapter(adapter);
    }

    @Override
    public void showDatePicker(Date date) {
        // The dialog is shown only while the fragment is attached and has an activity.
        if (this.getActivity() == null || !this.isAdded()) {
            return;
        }

        DialogFragment dialog = DatePickerDialogFragment.newInstance(date);
        // The listener is registered on the activity's fragment manager with the activity as
        // lifecycle owner. Registering again for the same key replaces the previous listener, so
        // repeated pickers deliver once to onDatePicked.
        this.getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_DATE_PICKER_DATE", this.getActivity(), (requestKey, result) ->
                onDatePicked(requestKey, result));
        dialog.show(this.getParentFragmentManager(), "datePicker");
    }

    @Override
    public void showScheduleStatus(boolean created) {
        if (this.toast != null) {
            this.toast.cancel();
        }

        if (this.getContext() != null) {
            // created selects the notification-created message, and false selects the removed one.
            this.toast = Toast.makeText(this.getContext(), created ?
                    com.voanews.voaru.R.string.upcoming_media_notif_created :
                    com.voanews.voaru.R.string.upcoming_media_notif_removed, Toast.LENGTH_SHORT);
            this.toast.show();
        }
    }

    @Override
    public void showUnavailableEpisodeDetail(Video video) {
        // Started without a result code, so returning from this screen triggers no refresh.
        this.startActivity(
                SimpleFragmentActivity.createBuilder(this.getActivity(), UnavailableEpisodeFragment.class).setArguments(
                        UnavailableEpisodeFragment.createArguments(video)).setHideToolbar(false)
                        .setFullScreen(true).setTheme2(com.voanews.voaru.R.style.AppTheme_DarkTheme).build());
    }

    @Override
    public void watch(MediaShowWrapper wrapper) {
        // Playback starts only when this media is not already current, resuming from its saved
        // progress. The player is opened either way when the host is an RfeBaseActivity.
        if (!RfeApplication.getInstance().getMediaManager().isCurrentMedia(wrapper.getMedia())) {
            RfeApplication.getInstance().getMediaManager().playMedia(wrapper, wrapper.getMedia().getProgressInMillis());
        }

        if (this.getActivity() instanceof RfeBaseActivity) {
            ((RfeBaseActivity)this.getActivity()).openMediaPlayer();
        }
    }
}

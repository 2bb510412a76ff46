/*
 * Shows a day's audio schedule in a list, keeps the currently playable item in view, and points
 * the user at the remind feature with a one-time tooltip. While the fragment is resumed, a
 * 30-second poll checks the current item. The poll asks the view model to refresh when the item
 * stops counting as playing, or when it was scrollable on an earlier tick and is now broadcasting.
 * onPause drops that poll. When today's data arrives on a visible screen, the last playable item
 * becomes currentItem and is scrolled to. Global layout passes and data loads both lead to
 * showRemindShowcase, which waits for an idle list before anchoring the tooltip on the centred
 * row.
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

import com.voanews.voaru.R;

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
import org.pritetix.databinding.AudioScheduleBindingBase;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.fragment.dialog.DatePickerDialogFragment;
import org.pritetix.interfaces.ScrollFadeListener;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.CenterItemFinder;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.AudioScheduleViewModel;
import org.pritetix.viewmodel.item.AudioScheduleItemViewModel;

import timber.log.Timber;

/**
 * Serves as the view model's view callback and as the pull-to-refresh listener, which
 * onViewCreated registers on the refresh layout.
 */
public class AudioScheduleFragment
        extends BaseFragment<AudioScheduleBindingBase, AudioScheduleViewModel, AudioScheduleViewModel.IAudioScheduleView>
        implements
        AudioScheduleViewModel.IAudioScheduleView,
        SwipeRefreshLayout.OnRefreshListener,
        ScrollUpListener {

    /**
     * Keeps showRemindShowcase from running twice at once. It is acquired with compareAndSet on
     * entry and released on every path after that.
     */
    private AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Main-thread handler created in onViewCreated and set to null in onDestroyView.
     */
    private Handler handler;
    /**
     * Calls postShowcase on every global layout of the list. The instance is kept so onDestroyView
     * can remove the same one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set when a scroll to the current item starts. The deferred scroll listener in
     * showRemindShowcase shows the tooltip only while this is still true, and both showing paths
     * clear it.
     */
    private boolean pendingScroll = false;
    /**
     * Recreated in onResume and cleared in onPause, so it holds the polling subscription only
     * while the fragment is resumed.
     */
    private CompositeDisposable disposables;
    /**
     * True after a tick found currentItem scrollable. The next tick then refreshes if the item is
     * broadcasting now.
     */
    private boolean wasBroadcasting = false;
    /**
     * Last playable item picked by scheduleItemsUpdate. It stays null until today's data has
     * loaded while visible, and until then handleRefreshState returns early.
     */
    private AudioScheduleItemViewModel currentItem;

    /**
     * Last status toast, kept so showScheduleStatus can cancel it before showing a new one.
     */
    private Toast toast;

    private void bindEmptyRetryButton() {
        ((AudioScheduleBindingBase) getBinding()).getRoot().findViewById(R.id.empty_layout_retry_button)
                .setOnClickListener(this::onEmptyRetryClicked);
    }

    private void bindOfflineRetryButton() {
        ((AudioScheduleBindingBase) getBinding()).getRoot().findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(this::onOfflineRetryClicked);
    }

    /**
     * Every condition must hold: the items are non-empty, the host still allows this showcase id,
     * and the list is on screen, idle (state 0) and has at least one laid-out child. The binding
     * and list null checks come before any list access, so their order matters.
     */
    private boolean isReadyForShowcase() {
        return !((AudioScheduleViewModel) getViewModel()).isEmpty()
                && getHostActivity() != null
                && getHostActivity().canShowShowcase(ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND)
                && getBinding() != null
                && ((AudioScheduleBindingBase) getBinding()).recyclerView != null
                && BundleUtils.isOnScreen(((AudioScheduleBindingBase) getBinding()).recyclerView)
                && ((AudioScheduleBindingBase) getBinding()).recyclerView.getScrollState() == 0
                && ((AudioScheduleBindingBase) getBinding()).recyclerView.getChildCount() > 0;
    }

    /**
     * disposables must already be assigned, as onResume does just before calling this. Initial delay 0
     * means the first check runs at once, then every 30 seconds.
     */
    private void startPolling() {
        // Clearing first drops any earlier poll, so a second call still leaves only one
        // subscription.
        disposables.clear();
        // emitPlayingState turns each tick into a playing flag, and handleRefreshState handles it
        // after applySchedulers. An error is only logged and ends the stream, so polling stops
        // until the next onResume.
        disposables.add(Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMap(this::emitPlayingState)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleRefreshState, AudioScheduleFragment::logScheduleError));
    }

    private void scheduleItemsUpdate() {
        // Marks a scroll as pending, so a tooltip that waits for the list to stop can still appear
        // after this scroll.
        pendingScroll = true;
        // All items are emitted at once and the source then completes, so debounce passes on only
        // the last item that passes the filter. first then yields it, or an empty wrapper when
        // nothing matches. For example, if items 2 and 5 pass the filter, item 5 becomes current.
        Observable.fromIterable(((AudioScheduleViewModel) getViewModel()).getItems())
                .filter(AudioScheduleFragment::isItemPlayable)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(NullableWrapper::new)
                .compose(RxSchedulers.applySchedulers())
                .first(new NullableWrapper<>(null))
                .subscribe(this::applyCurrentItem, AudioScheduleFragment::logItemsError);
    }

    private void onEmptyRetryClicked(View v) {
        ((AudioScheduleViewModel) getViewModel()).loadAudioItems();
    }

    private void onOfflineRetryClicked(View v) {
        ((AudioScheduleViewModel) getViewModel()).loadAudioItems();
    }

    /**
     * Wraps the check in an Observable for flatMap and ignores the tick value. The result is false
     * when currentItem is null, and true while the item is scrollable, broadcasting now or old.
     */
    private ObservableSource<Boolean> emitPlayingState(Long timer) {
        return Observable.just(
                (currentItem != null && (currentItem.canBeMediaScrolled()
                        || currentItem.isBroadcastingNow()
                        || currentItem.isOld()
                )));
    }

    private void handleRefreshState(Boolean playing) {
        // Nothing is refreshed before a current item has been chosen.
        if (currentItem == null) {
            return;
        }
        // Refreshes when the item no longer counts as playing, or when it was scrollable on an
        // earlier tick and is now broadcasting. The flag is reset first, so the second case fires
        // once per transition.
        if (!playing || (wasBroadcasting && currentItem.isBroadcastingNow())) {
            wasBroadcasting = false;
            onRefresh();
        }
        // Set after the check, so the transition case can match only from the next tick on.
        if (currentItem.canBeMediaScrolled()) wasBroadcasting = true;
    }

    private static void logScheduleError(Throwable throwable) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * An item qualifies for auto-scroll if it can be media-scrolled or its isLive observable is
     * true.
     */
    private static boolean isItemPlayable(AudioScheduleItemViewModel scheduleItem) {
        return scheduleItem.canBeMediaScrolled() || scheduleItem.isLive.get();
    }

    /**
     * Ignores an empty result or a view that has been destroyed. indexOf returns -1 when the item
     * is no longer in the list, and the scroll is skipped then.
     */
    private void applyCurrentItem(NullableWrapper<AudioScheduleItemViewModel> current) {
        if (!current.isEmpty() && getBinding() != null) {
            currentItem = current.get();
            int index = ((AudioScheduleViewModel) getViewModel()).getItems().indexOf(current.get());
            if (index >= 0) {
                ((AudioScheduleBindingBase) getBinding()).recyclerView.smoothScrollToPosition(index);
            }

        }
    }

    private static void logItemsError(Throwable throwable) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * The 300 ms delay lets the layout pass finish before checking. onDestroyView nulls handler, so no new
     * posts are made after that.
     */
    private void postShowcase() {
        if (handler != null) {
            handler.postDelayed(this::showRemindShowcase, 300);
        }
    }

    private void showScheduledRemindTooltip(View view) {
        // The view comes from the layout observation in showShowcaseOn; a null view shows nothing.
        if (view != null) {
            getHostActivity().showShowcase(view,
                    R.string.tooltips_scheduled_remind_title,
                    R.string.tooltips_scheduled_remind_description,
                    ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND);
        }
    }

    private static void logLoadError(Throwable e) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(e));
    }

    /**
     * Handles only the date picker's request key and reads the picked date as a Serializable under
     * selected_date_key. Any running scroll is stopped before the view model switches dates.
     */
    private void onDatePicked(String requestKey, Bundle result) {
        if ("REQUEST_DATE_PICKER_DATE".equals(requestKey)) {
            final Date date = (Date) BundleUtils.getSerializable(result, "selected_date_key", Date.class);
            if (getBinding() != null) {
                ((AudioScheduleBindingBase) getBinding()).recyclerView.stopScroll();
            }
            ((AudioScheduleViewModel) getViewModel()).setSelectedDate(date);
        }
    }

    private void showRemindShowcase() {
        // Returns at once if another call already holds the guard.
        if (!updating.compareAndSet(false, true)) {
            return;
        }
        if (!isReadyForShowcase()) {
            updating.set(false);
            return;
        }
        final View target;
        // The finder works on its own copy of the current items, not on the view model's list.
        final ObservableArrayList<AudioScheduleItemViewModel> current = new ObservableArrayList<>();
        current.addAll(((AudioScheduleViewModel) getViewModel()).getItems());
        CenterItemFinder centerItemFinder = CenterItemFinder.create(current);
        target = BundleUtils.findChildView(((AudioScheduleBindingBase) getBinding()).recyclerView, centerItemFinder);
        // No row for the centred item is laid out yet, so the list scrolls to its position, using
        // 0 when getPosition is negative. The next layout pass calls postShowcase again, which
        // retries.
        if (target == null) {
            ((AudioScheduleBindingBase) getBinding()).recyclerView.scrollToPosition(Math.max(centerItemFinder.getPosition(), 0));
            updating.set(false);
            return;
        }
        // When the list is idle the tooltip shows now. Otherwise a listener waits for the idle
        // state, and pendingScroll lets it fire only while a scroll is still pending.
        if (((AudioScheduleBindingBase) getBinding()).recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            showShowcaseOn(target);
            pendingScroll = false;
        } else {
            // Wait until scrolling stops before showing the tooltip
            ((AudioScheduleBindingBase) getBinding()).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingScroll) {
                        showShowcaseOn(target);
                        pendingScroll = false;
                    }
                }
            });
        }
        updating.set(false);
    }

    private void showShowcaseOn(View view) {
        // Waits for the row's schedule view to be laid out before showing the tooltip on it. track
        // keeps the subscription, and errors are only logged.
        RxSchedulers.track(RxSchedulers.observeLayout(
                view.findViewById(R.id.item_media_schedule_schedule)
        ).compose(RxSchedulers.applySchedulers())
                .subscribe(this::showScheduledRemindTooltip, AudioScheduleFragment::logLoadError));
    }

    @Override
    public void onDestroyView() {
        // Removes the same listener instance added in onViewCreated, so later layout passes no
        // longer post showcase checks. Setting handler to null makes postShowcase do nothing from
        // here on.
        if (layoutListener != null
                && getBinding() != null
                && ((AudioScheduleBindingBase) getBinding()).recyclerView != null
        ) {
            ((AudioScheduleBindingBase) getBinding()).recyclerView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        }
        handler = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears rather than disposes, which stops the poll; onResume builds a new container
        // anyway.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.AudioScheduler);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().setToolbarTitle(R.string.media_tab_schedule);
        // A fresh container must exist before startPolling, which clears it and adds to it.
        disposables = new CompositeDisposable();
        startPolling();
        AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.AudioScheduler);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(
                R.layout.fragment_audio_schedule,
                getContext());
    }

    @Override
    public boolean isScrolling() {
        return getBinding() != null
                && ((AudioScheduleBindingBase) getBinding()).recyclerView.getLayoutManager() != null
                && ((AudioScheduleBindingBase) getBinding()).recyclerView.getLayoutManager().isSmoothScrolling();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.trackAudioScheduleOpened();
        ((AudioScheduleBindingBase) getBinding()).refreshLayout.setOnRefreshListener(this);
        ((AudioScheduleBindingBase) getBinding()).refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        handler = new Handler(Looper.getMainLooper());
        // Every global layout of the list calls postShowcase, which retries the tooltip after
        // scrolls and data changes.
        layoutListener = this::postShowcase;
        ((AudioScheduleBindingBase) getBinding()).recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        ((AudioScheduleBindingBase) getBinding()).recyclerView.addOnScrollListener(new ScrollFadeListener(((AudioScheduleBindingBase) getBinding()).fadeView, null));
        ((AudioScheduleBindingBase) getBinding()).recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
        bindOfflineRetryButton();
        bindEmptyRetryButton();
        // Tells the view model it is visible at creation only when the user can see the fragment.
        if (getUserVisibleHint()) {
            ((AudioScheduleViewModel) getViewModel()).onViewIsVisible();
        }
    }

    @Override
    public void listen(MediaShowWrapper media) {
        // Starts playback from the saved progress only when this media is not already current, so
        // tapping a playing item just opens the player again.
        if (!RfeApplication.getInstance().getMediaManager().isCurrentMedia(media.getMedia())) {
            RfeApplication.getInstance().getMediaManager()
                    .play(media, media.getMedia().getProgressInMillis());
        }
        if (getActivity() instanceof RfeBaseActivity) {
            ((RfeBaseActivity) getActivity()).openMediaPlayer();
        }
    }

    @Override
    public void onDataLoaded(Date date) {
        // Picking and scrolling to the current item applies only to today's schedule on a visible
        // fragment; the tooltip check runs for any date.
        if (DateFormatter.isToday(date) && getUserVisibleHint()) {
            scheduleItemsUpdate();
        }
        showRemindShowcase();
    }


    @Override
    public void onRefresh() {
        // handleRefreshState also calls this, so it is guarded against a destroyed view.
        if (getBinding() != null) {
            ((AudioScheduleViewModel) getViewModel()).onRefresh();
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO_SCHEDULE;
    }

    @Override
    public void setupViews() {
        // Both this and scrollUp return to the top. This one goes through the RecyclerView, while
        // scrollUp calls the layout manager directly with no scroll state.
        if (getBinding() != null) {
            ((AudioScheduleBindingBase) getBinding()).recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void scrollUp() {
        if (getBinding() != null && ((AudioScheduleBindingBase) getBinding()).recyclerView.getLayoutManager() != null) {
            ((AudioScheduleBindingBase) getBinding()).recyclerView.getLayoutManager()
                    .smoothScrollToPosition(((AudioScheduleBindingBase) getBinding()).recyclerView, null, 0);
        }
    }

    @Override
    public void setAdapter(MediaScheduleAdapter adapter) {
        ((AudioScheduleBindingBase) getBinding()).recyclerView.setAdapter(adapter);
    }

    @Override
    public void showDatePicker(Date selectedDate) {
        if (getActivity() != null && isAdded()) {
            final DialogFragment datePicker = DatePickerDialogFragment.newInstance(selectedDate);
            // Registers the result listener on the activity's fragment manager, with the activity
            // as lifecycle owner and under the same key that onDatePicked checks. It is set before
            // the dialog is shown so the result has a receiver.
            getActivity().getSupportFragmentManager().setFragmentResultListener(
                    "REQUEST_DATE_PICKER_DATE",
                    getActivity(),
                    this::onDatePicked
            );
            datePicker.show(getParentFragmentManager(), "datePicker");
        }
    }

    @Override
    public void showEpisodeDetail(Audio audio) {
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                .setArguments(UnavailableEpisodeFragment.createArguments(audio))
                .setHideToolbar(false).setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build()
        );
    }

    @Override
    public void showScheduleStatus(boolean waitingForPlay) {
        if (toast != null) {
            toast.cancel();
        }
        // Without a context no toast is shown, but the previous one has still been cancelled.
        if (getContext() != null) {
            toast = Toast.makeText(getContext(), waitingForPlay ? R.string.upcoming_media_notif_created : R.string.upcoming_media_notif_removed, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}

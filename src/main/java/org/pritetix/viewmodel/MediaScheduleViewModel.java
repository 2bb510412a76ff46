/*
 * Loads the schedule of one selected date and shows it through a MediaScheduleAdapter that is
 * created once and then refilled. The date starts as now; setSelectedDate and onRefresh both go
 * through loadItems, which fetches with the subclass's getSchedule, turns each programme into a
 * row with createItem and applies the result through applySchedulers. A row click reports a
 * programme without a URL as unplayable, or resolves its show into a playlist and hands it to
 * play. The view learns a day is loaded through onDataLoaded, which is skipped while the list
 * scrolls and can be sent again by onViewIsVisible.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.adapter.MediaScheduleAdapter;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.MediaItem;

import timber.log.Timber;

/**
 * Programmes scheduled on the selected day (today at first), with reminders and playback of the
 * programmes that can be played. Subclasses supply the schedule call, the row type and what the
 * view does to play a programme or show one that cannot be played.
 *
 * @param <M> media type of the schedule
 * @param <I> row type
 * @param <V> view
 */
public abstract class MediaScheduleViewModel<M extends Media, I extends MediaItem, V extends MediaScheduleViewModel.IMediaScheduleView>
        extends BaseViewModel<V> implements MediaItem.MediaItemCallback {

    public final ObservableField<String> currentSelectedDate = new ObservableField<>();
    public final ObservableBoolean isTablet = new ObservableBoolean(BundleUtils.isTablet());
    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);

    /**
     * Rows of the last successful load, read through getItems and isEmpty; a failed load leaves
     * them unchanged.
     */
    private final ObservableList<I> items = new ObservableArrayList<>();
    private MediaScheduleAdapter adapter;
    private Date selectedDate = new Date();
    /**
     * Set on the first successful load, so onViewIsVisible reports nothing before data has
     * arrived.
     */
    private boolean dataLoaded = false;

    /** The programmes scheduled on the given day. */
    protected abstract Observable<List<M>> getSchedule(Date date);

    /** The row of one programme. */
    protected abstract I createItem(M media);

    /** Plays the show of a programme that has a stream. */
    protected abstract void play(MediaShowWrapper wrapper);

    /** Shows a programme that has no stream. */
    protected abstract void showUnplayable(Media media);

    /** Called after a new date is set, before its schedule is loaded. */
    protected void onSelectedDateChanged() {
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        currentSelectedDate.set(DateFormatter.format(selectedDate));
        loadItems();
    }

    @Override
    public void onBindView(V view) {
        super.onBindView(view);
        // The adapter outlives the view, so a re-bound view gets the existing adapter back; before
        // the first non-empty load there is none to set.
        if (adapter != null) {
            view.setAdapter(adapter);
        }
    }

    protected void loadItems() {
        if (!isRefreshing.get()) {
            showProgress();
        }
        // The date is captured so the result is reported with the day it was fetched for, even if
        // selectedDate changes before the result arrives.
        final Date date = selectedDate;
        addSubscription(getSchedule(date)
                .map(this::toItems)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onItemsLoaded(result, date), this::onError));
    }

    private List<I> toItems(List<M> media) {
        List<I> result = new ArrayList<>();
        for (M item : media) {
            result.add(createItem(item));
        }
        return result;
    }

    private void onItemsLoaded(List<I> result, Date date) {
        isRefreshing.set(false);
        dataLoaded = true;
        items.clear();
        items.addAll(result);
        // An empty day clears any existing adapter and shows the empty state without calling
        // onDataLoaded.
        if (result.isEmpty()) {
            if (adapter != null) {
                adapter.clearItems();
            }
            showEmpty();
            return;
        }
        List<Object> rows = new ArrayList<>(result);
        // One plain Object is appended after the programme rows: for a day with 4 programmes the
        // adapter gets 5 rows while items keeps the 4.
        rows.add(new Object());
        if (adapter == null) {
            adapter = new MediaScheduleAdapter(rows);
            getViewOptional().setAdapter(adapter);
        } else {
            adapter.setItems(rows);
        }
        showContent();
        // While the list is scrolling onDataLoaded is skipped; onViewIsVisible can send it later.
        if (!getViewOptional().isScrolling()) {
            getViewOptional().onDataLoaded(date);
        }
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        isRefreshing.set(false);
        // A failed load shows the offline state even when rows from an earlier load are on screen.
        showOffline();
    }

    public List<I> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setSelectedDate(Date date) {
        // A null date is ignored and keeps the current day.
        if (date == null) {
            return;
        }
        selectedDate = date;
        currentSelectedDate.set(DateFormatter.format(date));
        onSelectedDateChanged();
        loadItems();
    }

    public void onChangeDate() {
        getViewOptional().showDatePicker(selectedDate);
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadItems();
    }

    public void onViewIsVisible() {
        if (dataLoaded && !items.isEmpty()) {
            getViewOptional().onDataLoaded(selectedDate);
        }
    }

    @Override
    public void onMediaItemClicked(MediaItem item) {
        final Media media = item.media.get();
        if (media == null) {
            return;
        }
        // A programme with a null or empty URL goes to showUnplayable and is not resolved into a
        // show.
        if (media.getUrl() == null || media.getUrl().isEmpty()) {
            showUnplayable(media);
            return;
        }
        // When the show id equals -1 no show is fetched and a one-item playlist is built directly.
        // Otherwise the show is fetched, and a failed fetch falls back to the same one-item
        // playlist, so that failure never reaches onPlayError.
        Observable<MediaShowWrapper> show = media.getShowId() == -1
                ? Observable.just(singleItemShow(media))
                : ContentRepository.getMediaShow(media).onErrorReturn(throwable -> singleItemShow(media));
        addSubscription(show
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::play, this::onPlayError));
    }

    private static MediaShowWrapper singleItemShow(Media media) {
        List<Media> playlist = new ArrayList<>();
        playlist.add(media);
        // The wrapper holds the media, a null show and a playlist containing only that media.
        return new MediaShowWrapper(media, null, playlist);
    }

    private void onPlayError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    @Override
    public void onScheduleChanged(boolean isScheduled) {
        getViewOptional().showScheduleStatus(isScheduled);
    }

    public interface IMediaScheduleView extends IBaseView {
        boolean isScrolling();

        void onDataLoaded(Date date);

        void setAdapter(MediaScheduleAdapter adapter);

        void showDatePicker(Date selectedDate);

        void showScheduleStatus(boolean waitingForPlay);
    }
}

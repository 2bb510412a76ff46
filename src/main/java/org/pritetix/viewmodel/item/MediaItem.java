/*
 * Builds a schedule row from a Media once, at construction. Its time checks are worked out again
 * on each call from the publish date and the duration, in seconds. A schedule click starts a
 * chain: the existing reminder is looked up, toggleReminder either schedules new work and saves a
 * reminder or cancels and removes the existing one, and onReminderChanged sets the flag, posts a
 * FlagEvent and tells the callback.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.ReminderRepository;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.ReminderStore;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.WorkScheduler;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.event.FlagEvent;

import timber.log.Timber;

/**
 * One row of a media schedule: the programme, its time range, whether it is on air and whether a
 * reminder is set for it.
 */
public class MediaItem {

    /**
     * Five minutes in milliseconds: a reminder can be set only for a programme that starts more
     * than this far ahead.
     */
    private static final long REMINDER_MIN_LEAD_MILLIS = 300000L;

    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();
    public final ObservableField<String> timeRange = new ObservableField<>();
    public final ObservableBoolean isAudio = new ObservableBoolean();
    public final ObservableBoolean isLive = new ObservableBoolean();
    public final ObservableBoolean isPlayable = new ObservableBoolean();
    public final ObservableBoolean hasReminder = new ObservableBoolean();
    public final ObservableBoolean canSetReminder = new ObservableBoolean();

    private final MediaItemCallback callback;

    public MediaItem(Media data, MediaItemCallback callback) {
        this.callback = callback;
        media.set(data);
        title.set(data.getTitle());
        image.set(data.getImage());
        isAudio.set(data.isAudio());
        isLive.set(DateFormatter.isLive(data));
        // A row is playable only when its URL is non-null and not empty.
        isPlayable.set(data.getUrl() != null && !data.getUrl().isEmpty());
        hasReminder.set(ReminderRepository.isReminderSet(data));
        canSetReminder.set(canSetReminder(data));
        if (data.getPubDate() != null) {
            // For example, a start of 14:30 and a duration of 5400 seconds give "14:30 - 16:00" in
            // the default locale; with no publish date the range stays null.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeRange.set(String.format(Locale.getDefault(), "%s - %s",
                    formatter.format(data.getPubDate()),
                    formatter.format(new Date(getEndTime()))));
        }
    }

    private long getStartTime() {
        Date pubDate = media.get().getPubDate();
        // A missing publish date counts as 0, so the slot ends one duration after the epoch: isOld
        // is then true and canBeMediaScrolled is false.
        return pubDate != null ? pubDate.getTime() : 0L;
    }

    private long getEndTime() {
        // The duration is multiplied by 1000L to turn seconds into milliseconds.
        return getStartTime() + media.get().getDuration() * 1000L;
    }

    private static boolean canSetReminder(Media data) {
        // The reminder is also refused while the programme is live.
        return data.getPubDate() != null
                && data.getPubDate().after(new Date(System.currentTimeMillis() + REMINDER_MIN_LEAD_MILLIS))
                && !DateFormatter.isLive(data);
    }

    /**
     * True while the programme's time slot runs, so the list may scroll to it.
     */
    public boolean canBeMediaScrolled() {
        long now = System.currentTimeMillis();
        // The slot is half-open: true from the start up to, but not including, the end.
        return media.get() != null && getStartTime() <= now && now < getEndTime();
    }

    /**
     * True while the programme is on air as a live stream.
     */
    public boolean isBroadcastingNow() {
        return media.get() != null && DateFormatter.isLive(media.get()) && canBeMediaScrolled();
    }

    /**
     * True once the programme's time slot has ended.
     */
    public boolean isOld() {
        return media.get() != null && getEndTime() <= System.currentTimeMillis();
    }

    public void onItemClick() {
        callback.onMediaItemClicked(this);
    }

    public void onScheduleClick() {
        Media data = media.get();
        if (data == null) {
            return;
        }
        // The subscription is kept by RxSchedulers.track; errors are only logged, and hasReminder
        // is then left as it was.
        RxSchedulers.track(ReminderRepository.getReminder(data.getId())
                .flatMap(this::toggleReminder)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onReminderChanged, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
    }

    private Observable<Boolean> toggleReminder(NullableWrapper<ScheduledMedia> wrapper) {
        Media data = media.get();
        // Three cases: no reminder and settable schedules one; no reminder and not settable emits
        // false; an existing reminder is removed.
        if (wrapper.isEmpty() && canSetReminder(data)) {
            AnalyticsHelper.trackSetReminder(data);
            ScheduledMedia scheduledMedia = new ScheduledMedia(data);
            try {
                // The work job id is stored on the reminder before it is saved, so that removing
                // it later can cancel the work. If scheduling throws IllegalStateException,
                // nothing is saved and the result is false.
                scheduledMedia.setJobId(WorkScheduler.scheduleMedia(callback.getContext(), scheduledMedia));
                return ReminderRepository.scheduleReminder(scheduledMedia);
            } catch (IllegalStateException error) {
                Timber.i(error, "Cannot create alarm for media %s", scheduledMedia.getId());
                return Observable.just(Boolean.FALSE);
            }
        } else if (wrapper.isEmpty()) {
            return Observable.just(Boolean.FALSE);
        }
        AnalyticsHelper.trackRemoveReminder(data);
        WorkScheduler.cancelScheduledMedia(callback.getContext(), wrapper.getValue().getJobId());
        // The removed reminder is written to ReminderStore before the repository deletes it.
        ReminderStore.store(ReminderStore.create(wrapper.getValue()));
        // The repository emits whether the reminder was removed; this is inverted so that a
        // removal sets hasReminder to false.
        return ReminderRepository.removeReminder(wrapper.getValue()).map(removed -> !removed);
    }

    private void onReminderChanged(Boolean value) {
        hasReminder.set(value);
        // media.get() is not null here, because onScheduleClick returns early when no media is
        // set.
        EventBus.getDefault().post(FlagEvent.of(media.get().getId(), value));
        callback.onScheduleChanged(value);
    }

    public interface MediaItemCallback {
        android.content.Context getContext();

        void onMediaItemClicked(MediaItem item);

        void onScheduleChanged(boolean isScheduled);
    }
}

/*
 * Binds one scheduled media row: it exposes observable fields for the layout, shows a popup menu
 * for program info and reminders, and toggles a reminder on or off. bind must run before showMenu
 * or toggleReminder, since both use the media and category it stores. Toggling reads the stored
 * reminder, then either schedules work and saves a new reminder, or cancels the work and removes
 * it. It then pushes the result to hasReminder, an event bus event and the listener.
 */
package org.pritetix.adapter.articlelist.live.widget;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.ReminderRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.ReminderStore;
import org.pritetix.utils.WorkScheduler;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.event.FlagEvent;

import timber.log.Timber;

public abstract class ScheduledMediaHolder extends RecyclerView.ViewHolder {

    public final ObservableField title = new ObservableField();
    public final ObservableField image = new ObservableField();
    public final ObservableField pubTimestamp = new ObservableField();
    public final ObservableBoolean firstItem = new ObservableBoolean();
    public final ObservableBoolean hasReminder = new ObservableBoolean();
    public final ObservableField timeRange = new ObservableField();

    private Media media;
    private Category category;
    /**
     * Receives program info requests and reminder state changes.
     */
    private LiveWidgetAdapter.Listener listener;

    public ScheduledMediaHolder(View itemView, LiveWidgetAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
    }

    // A reminder can only be set for media starting more than five minutes from now
    private boolean canSetReminder(Media media) {
        // A null media or a missing publish date gives false, so an unbound holder never offers a
        // reminder.
        return media != null && media.getPubDate() != null
                && media.getPubDate().after(new Date(System.currentTimeMillis() + 300000L))
                && !DateFormatter.isLive(media);
    }

    private boolean onMenuItemClick(MenuItem menuItem) {
        // Set and remove both route to toggleReminder, which decides from the stored reminder
        // rather than from which item was clicked.
        switch (menuItem.getItemId()) {
            case R.id.menu_live_widget_scheduled_item_info:
                if (category != null && category.hasProgramPage()) {
                    listener.showAbout(category, media.isAudio());
                }
                break;
            case R.id.menu_live_widget_scheduled_item_set_reminder:
            case R.id.menu_live_widget_scheduled_item_remove_reminder:
                toggleReminder();
                break;
        }

        // Returning true marks the click as handled.
        return true;
    }

    private io.reactivex.rxjava3.core.ObservableSource<Boolean> setReminder(NullableWrapper<ScheduledMedia> wrapper) {
        // Three outcomes: no reminder and one is allowed, so schedule it; no reminder and none
        // allowed, so emit false; a reminder exists, so remove it.
        if (wrapper.isEmpty() && canSetReminder(media)) {
            AnalyticsHelper.trackSetReminder(media);
            ScheduledMedia scheduledMedia = new ScheduledMedia(media);
            try {
                // The job id is stored before the reminder is persisted so that a later removal
                // can cancel that job by its id.
                scheduledMedia.setJobId(WorkScheduler.scheduleMedia(itemView.getContext(), scheduledMedia));
                return ReminderRepository.scheduleReminder(scheduledMedia);
            } catch (IllegalStateException error) {
                // A scheduling failure leaves no reminder and reports false instead of an error.
                Timber.e(error, "Cannot create alarm for media %s", scheduledMedia.getId());
                return io.reactivex.rxjava3.core.Observable.just(Boolean.FALSE);
            }
        } else if (wrapper.isEmpty()) {
            return io.reactivex.rxjava3.core.Observable.just(Boolean.FALSE);
        } else {
            AnalyticsHelper.trackRemoveReminder(media);
            WorkScheduler.cancelScheduledMedia(itemView.getContext(), wrapper.getValue().getJobId());
            // Save canceled reminder to storage for possible future reschedule
            ReminderStore.store((ReminderStore.create(wrapper.getValue())));
            // Inverting the removal result makes the emitted value read, as in the other branches,
            // as whether a reminder is now set.
            return ReminderRepository.removeReminder(wrapper.getValue())
                    .map(ScheduledMediaHolder::invert);
        }
    }

    private static Boolean invert(Boolean aBoolean) {
        return !aBoolean;
    }

    private void onReminderChanged(Boolean value) {
        hasReminder.set(value);
        // Tells other views about the change, keyed by the media id.
        EventBus.getDefault().post(FlagEvent.of(media.getId(), value));
        listener.onScheduledChanged(value);
    }

    private static void logError(Throwable error) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
    }

    private void updateTimeRange(Date startDate, long durationMillis) {
        if (startDate == null) {
            timeRange.set("");
            return;
        }
        // Uses 24-hour time in the default locale, e.g. a start of 14:30 with 5400000 ms gives
        // "14:30 - 16:00".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeRange.set(String.format(Locale.getDefault(), "%s - %s",
                formatter.format(startDate),
                formatter.format(new Date(startDate.getTime() + durationMillis))));
    }

    /**
     * isRoot marks the first scheduled row; the reminder state is read from the repository at bind
     * time, not kept from earlier binds.
     */
    public void bind(Media data, Category category, boolean isRoot) {
        title.set(data.getTitle());
        pubTimestamp.set(data.getPubDateTimestamp());
        image.set(data.getImage());
        firstItem.set(isRoot);
        this.media = data;
        this.category = category;
        hasReminder.set(ReminderRepository.isReminderSet(data));
        // Duration is multiplied by 1000, so it is treated as seconds.
        updateTimeRange(data.getPubDate(), data.getDuration() * 1000);
    }

    public void showMenu() {
        // The popup is anchored to the row's image view.
        PopupMenu popup = new PopupMenu(itemView.getContext(), itemView.findViewById(R.id.item_media_image));
        popup.getMenuInflater().inflate(R.menu.menu_live_widget_scheduled_item, popup.getMenu());

        if (category == null || !category.hasProgramPage()) {
            popup.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_info);
        }

        // At most one of set and remove survives; set is also dropped when the start time is too
        // close, already past or live.
        if (hasReminder.get()) {
            popup.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_set_reminder);
        } else {
            popup.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_remove_reminder);
            if (!canSetReminder(media)) {
                popup.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_set_reminder);
            }
        }

        // With info and both reminder items removed, no popup is shown.
        if (popup.getMenu().size() == 0) {
            return;
        }

        popup.setOnMenuItemClickListener(this::onMenuItemClick);
        popup.show();
    }

    /**
     * Works from the stored reminder rather than hasReminder, so the repository decides the
     * outcome.
     */
    public void toggleReminder() {
        if (media == null) {
            return;
        }
        // Errors are only logged; hasReminder then keeps its old value.
        ReminderRepository.getReminder(media.getId())
                .flatMap(this::setReminder)
                .subscribe(this::onReminderChanged, ScheduledMediaHolder::logError);
    }
}

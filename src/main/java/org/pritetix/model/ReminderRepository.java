/*
 * Stores reminders in two Paper books keyed by the media id as a string, one for active and one
 * for cancelled reminders. Scheduling writes the active entry and then drops any cancelled copy of
 * that id, while storeCancelled puts a reminder in the cancelled book. removeExpired sweeps both
 * books. Reads come either wrapped in an Observable or synchronously.
 */
package org.pritetix.model;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;

/**
 * Reminders of scheduled broadcasts, by media id. Each one has its MediaScheduleJob; cancelled
 * ones are kept apart so they can be scheduled again.
 */
public abstract class ReminderRepository {
    private static final String BOOK_REMINDERS = "BOOK_REMINDERS";
    private static final String BOOK_CANCELLED_REMINDERS = "BOOK_CANCELLED_REMINDERS";

    public static Observable<Boolean> scheduleReminder(ScheduledMedia scheduledMedia) {
        // The cancelled copy is deleted only after the write emits, so a failed write leaves it in
        // place; for id 42 both books use the key "42".
        return RxPaper.write(BOOK_REMINDERS, String.valueOf(scheduledMedia.getId()), scheduledMedia)
                .doOnNext(done -> Paper.book(BOOK_CANCELLED_REMINDERS).delete(String.valueOf(scheduledMedia.getId())));
    }

    public static Observable<Boolean> removeReminder(ScheduledMedia scheduledMedia) {
        return RxPaper.delete(BOOK_REMINDERS, String.valueOf(scheduledMedia.getId()));
    }

    public static Observable<NullableWrapper<ScheduledMedia>> getReminder(int mediaId) {
        // The read runs on subscription; a missing key gives a wrapper holding null rather than an
        // error.
        return Observable.fromCallable(() -> new NullableWrapper<>(Paper.book(BOOK_REMINDERS).<ScheduledMedia>read(String.valueOf(mediaId))));
    }

    public static boolean isReminderSet(Media media) {
        return media != null && Paper.book(BOOK_REMINDERS).contains(String.valueOf(media.getId()));
    }

    /**
     * Keeps a cancelled reminder so that it can be scheduled again later.
     */
    public static void storeCancelled(ScheduledMedia scheduledMedia) {
        Paper.book(BOOK_CANCELLED_REMINDERS).write(String.valueOf(scheduledMedia.getId()), scheduledMedia);
    }

    /**
     * Drops reminders, active or cancelled, of broadcasts that have already started.
     */
    public static void removeExpired() {
        // One timestamp serves the whole sweep, so every entry is compared with the same moment.
        Date now = new Date();
        for (String bookName : new String[]{BOOK_REMINDERS, BOOK_CANCELLED_REMINDERS}) {
            Book book = Paper.book(bookName);
            // A copy of the key list is iterated so that deleting entries during the loop does not
            // disturb it.
            for (String key : new ArrayList<>(book.getAllKeys())) {
                ScheduledMedia reminder = book.read(key);
                // Entries that cannot be read or have no publication date are removed as well.
                if (reminder == null || reminder.getPubDate() == null || reminder.getPubDate().before(now)) {
                    book.delete(key);
                }
            }
        }
    }

    public static ScheduledMedia readReminder(int mediaId) {
        return Paper.book(BOOK_REMINDERS).read(String.valueOf(mediaId));
    }
}

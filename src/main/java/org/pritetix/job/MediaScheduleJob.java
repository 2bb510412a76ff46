/*
 * Schedules and shows a one-off reminder notification ahead of a scheduled broadcast.
 * createWorkRequest puts only the reminder's id into the input data and delays the run until
 * reminder time. doWork reads the reminder back from ReminderRepository by that id and posts a
 * notification that opens the broadcast in HomeActivity. It then removes the stored reminder, so
 * the reminder fires once. A reminder no longer in the repository ends the work as a success
 * without notifying.
 */
package org.pritetix.job;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ReminderRepository;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.notification.ChannelNotificationBuilder;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.utils.DateFormatter;

import timber.log.Timber;

/**
 * Reminds the user of a scheduled broadcast shortly before it starts. A reminder removed in the
 * meantime shows nothing.
 */
public class MediaScheduleJob extends Worker {
    private static final String TAG = "MediaScheduleJob";
    private static final String EXTRA_MEDIA_ID = "EXTRA_MEDIA_ID";

    /**
     * How long before the start the reminder shows; reminders can only be set further ahead.
     */
    private static final long REMIND_BEFORE_MILLIS = TimeUnit.MINUTES.toMillis(5);

    public MediaScheduleJob(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static OneTimeWorkRequest createWorkRequest(ScheduledMedia scheduledMedia) {
        long start = scheduledMedia.getPubDate() != null ? scheduledMedia.getPubDate().getTime() : System.currentTimeMillis();
        // The delay is start minus five minutes minus now, floored at zero. A broadcast at 20:00
        // scheduled at 19:00 waits 55 minutes. One already within five minutes, or one with no
        // date (start = now), runs at once.
        long delay = Math.max(0, start - REMIND_BEFORE_MILLIS - System.currentTimeMillis());
        return new OneTimeWorkRequest.Builder(MediaScheduleJob.class)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putInt(EXTRA_MEDIA_ID, scheduledMedia.getId()).build())
                .addTag(TAG)
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        // -1 is read when the id is missing from the input data, and is passed to the repository
        // as is.
        int mediaId = getInputData().getInt(EXTRA_MEDIA_ID, -1);
        ScheduledMedia reminder = ReminderRepository.readReminder(mediaId);
        if (reminder == null) {
            Timber.d("Reminder %d was removed", mediaId);
            return Result.success();
        }

        Context context = getApplicationContext();
        NotificationChannelSetup channel = NotificationChannelSetup.UPCOMING_EVENT_CHANNEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 on; creating the channel on each run
        // makes sure it exists before notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.createNotificationChannel(channel.toChannel());

        Intent intent = HomeActivity.newScheduledMediaIntent(context, reminder)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the reminder id as request code, with FLAG_UPDATE_CURRENT, gives each reminder its
        // own pending intent and refreshes its extras; FLAG_IMMUTABLE keeps the intent from being
        // altered by whoever fires it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reminder.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The notification id is the reminder id, so a second notification for the same id
        // replaces the first rather than adding another.
        ChannelNotificationBuilder builder = new ChannelNotificationBuilder(channel)
                .setNotificationId(reminder.getId())
                .setContentTitle(reminder.getTitle())
                .setContentText(reminder.getPubDate() != null ? DateFormatter.formatTime(reminder.getPubDate().getTime()) : null)
                .setContentIntent(pendingIntent);
        manager.notify(builder.getNotificationId(), builder.build());

        // blockingFirst holds the worker thread until the removal emits, so the reminder is gone
        // before the work reports success.
        ReminderRepository.removeReminder(reminder).blockingFirst();
        return Result.success();
    }
}

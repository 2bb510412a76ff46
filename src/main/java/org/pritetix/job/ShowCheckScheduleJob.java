/*
 * Checks each followed show for a newer first episode and posts a notification when one appears.
 * The periodic request (every three hours) and the one-off request run the same worker under the
 * same tag, and both run only with a network connection. doWork walks the watches from
 * ShowWatchRepository, and checkShow fetches each episode list. The newest episode id seen for
 * each show is kept in a Paper book, keyed by medium and show id, so the comparison carries over
 * between runs.
 */
package org.pritetix.job;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.paperdb.Paper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.ServiceManager;
import org.pritetix.model.ShowWatchRepository;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;
import org.pritetix.notification.ChannelNotificationBuilder;
import org.pritetix.notification.NotificationChannelSetup;

import timber.log.Timber;

/**
 * Looks for new episodes of the shows the user follows and announces each one.
 */
public class ShowCheckScheduleJob extends Worker {
    private static final String TAG = "ShowCheckScheduleJob";
    private static final String BOOK_SHOW_LAST_EPISODE = "BOOK_SHOW_LAST_EPISODE";
    private static final long CHECK_INTERVAL_HOURS = 3;

    public ShowCheckScheduleJob(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private static Constraints networkConstraints() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    /**
     * The regular check.
     */
    public static PeriodicWorkRequest createWorkRequest() {
        // The period is a lower bound: WorkManager runs the work once per period at a time of its
        // choosing, and only while the network constraint holds.
        return new PeriodicWorkRequest.Builder(ShowCheckScheduleJob.class, CHECK_INTERVAL_HOURS, TimeUnit.HOURS)
                .setConstraints(networkConstraints())
                .addTag(TAG)
                .build();
    }

    /**
     * A check right now, e.g. on pull to refresh.
     */
    public static OneTimeWorkRequest buildRequest() {
        return new OneTimeWorkRequest.Builder(ShowCheckScheduleJob.class)
                .setConstraints(networkConstraints())
                .addTag(TAG)
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        for (ShowWatch watch : ShowWatchRepository.getWatches()) {
            // Catching per show means one failing request doesn't stop the remaining shows; the
            // work still ends as success, so WorkManager doesn't retry it.
            try {
                checkShow(watch);
            } catch (RuntimeException error) {
                Timber.w(error, "Show %d not checked", watch.getShow().getId());
            }
        }
        return Result.success();
    }

    /**
     * The first check of a show only records its newest episode; later checks announce an episode
     * that is newer.
     */
    private void checkShow(ShowWatch watch) {
        int showId = watch.getShow().getId();
        // blockingFirst waits on the worker thread for the first list the repository emits; the
        // two calls return differently typed lists, hence the wildcard.
        List<? extends Media> episodes = watch.isAudio()
                ? ContentRepository.getAudioEpisodes(showId, null).blockingFirst()
                : ContentRepository.getEpisodes(showId, null).blockingFirst();
        if (episodes.isEmpty()) return;

        // The first element is taken as the newest, so this relies on the repository listing
        // episodes newest first.
        Media newest = episodes.get(0);
        // Audio and video of the same show id are tracked apart, e.g. show 42 gives the keys
        // audio_42 and video_42.
        String key = (watch.isAudio() ? "audio_" : "video_") + showId;
        Integer known = Paper.book(BOOK_SHOW_LAST_EPISODE).read(key);
        // The newest id is stored before the comparison, so each new episode is announced at most
        // once, and a run with notifications off still moves the stored id on.
        Paper.book(BOOK_SHOW_LAST_EPISODE).write(key, newest.getId());
        // No notification is posted on the first check (nothing stored yet) or when the newest id
        // is unchanged; any differing id is announced.
        if (known == null || known == newest.getId()) return;

        // With push notifications off, the id is still recorded, so turning them on later doesn't
        // announce episodes already seen.
        if (ServiceManager.arePushNotificationsEnabled()) notifyNewEpisode(watch, newest);
    }

    private void notifyNewEpisode(ShowWatch watch, Media episode) {
        Context context = getApplicationContext();
        NotificationChannelSetup channel = NotificationChannelSetup.NEW_SHOW_EPISODE_CHANNEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.createNotificationChannel(channel.toChannel());

        Intent intent = HomeActivity.newShowIntent(context, watch)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code and the notification id are the show id, so a later episode of the same
        // show replaces the earlier notification and its pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, watch.getShow().getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        ChannelNotificationBuilder builder = new ChannelNotificationBuilder(channel)
                .setNotificationId(watch.getShow().getId())
                .setContentTitle(watch.getShow().getName())
                .setContentText(episode.getTitle())
                .setBigTextStyle()
                .setContentIntent(pendingIntent);
        manager.notify(builder.getNotificationId(), builder.build());
    }
}

/*
 * Turns intents built by the static factories into calls on the PlayerController, or, for the
 * notification's toggle and close, into calls on the application's media manager. The onPlayer*
 * methods, updatePlaybackState and releasePlayback move the service into or out of the foreground.
 * The foreground flag records whether startForeground succeeded, so later starts only re-post the
 * notification under the same id. The media manager is told when the service is created and
 * destroyed, and when playback completes or is released.
 */
package org.pritetix.mediaplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.mediaplayer.player.PlayerController;
import org.pritetix.model.entity.base.Media;
import org.pritetix.notification.NotificationChannelSetup;

import timber.log.Timber;

/**
 * Keeps playback alive while the app is in the background: it owns the {@link PlayerController}
 * and shows the "now playing" notification while media plays. Commands come from
 * {@link org.pritetix.mediaplayer.manager.PlaybackManager} as intents; the media to play is the
 * manager's current media.
 */
public class PlaybackService extends Service {

    public enum State {
        NEW, PREPARING, PLAYING, PAUSED, COMPLETED
    }

    public static final String ACTION_PLAY = "org.pritetix.mediaplayer.PLAY";
    public static final String ACTION_PAUSE = "org.pritetix.mediaplayer.PAUSE";
    public static final String ACTION_RESUME = "org.pritetix.mediaplayer.RESUME";
    public static final String ACTION_SEEK = "org.pritetix.mediaplayer.SEEK";
    public static final String ACTION_STOP = "org.pritetix.mediaplayer.STOP";
    /** The notification's play/pause: toggles the manager's playback. */
    public static final String ACTION_TOGGLE = "org.pritetix.mediaplayer.TOGGLE";
    /** The notification's close: stops the manager's playback and clears what it played. */
    public static final String ACTION_CLOSE = "org.pritetix.mediaplayer.CLOSE";
    /**
     * Extra key shared by play and seek intents, holding a position in milliseconds; its text
     * equals MediaTools.P_PLAYER_POSITION.
     */
    private static final String EXTRA_POSITION = "P_PLAYER_POSITION";

    private PlayerController controller;
    /**
     * Set only after startForeground returns and cleared by leaveForeground. It decides whether
     * leaving calls stopForeground or only cancels the notification.
     */
    private boolean foreground;

    /**
     * The position is not handed to the controller; onStartCommand stores it on the media manager
     * as a pending seek.
     */
    public static Intent createPlayIntent(Context context, int positionMs) {
        return new Intent(context, PlaybackService.class)
                .setAction(ACTION_PLAY)
                .putExtra(EXTRA_POSITION, positionMs);
    }

    /**
     * Carries only an action. Pause, resume, stop, toggle and close use it, and so does
     * commandIntent for the notification's buttons.
     */
    public static Intent createCommandIntent(Context context, String action) {
        return new Intent(context, PlaybackService.class).setAction(action);
    }

    public static Intent createSeekIntent(Context context, int positionMs) {
        return createCommandIntent(context, ACTION_SEEK).putExtra(EXTRA_POSITION, positionMs);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller is created before the manager hears of the service, so getController
        // already returns it during onServiceCreated.
        controller = new PlayerController(this);
        RfeApplication.getInstance().getMediaManager().onServiceCreated(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an intent without an action is ignored. START_NOT_STICKY on every path
        // asks the system not to recreate the service after it is killed.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        switch (intent.getAction()) {
            case ACTION_PLAY:
                Media media = RfeApplication.getInstance().getMediaManager().getCurrentMedia();
                // The seek is stored before load is called; a missing extra gives 0, the start of
                // the media.
                RfeApplication.getInstance().getMediaManager().setPendingSeek(intent.getIntExtra(EXTRA_POSITION, 0));
                controller.load(media);
                break;
            case ACTION_PAUSE:
                controller.pause();
                break;
            case ACTION_RESUME:
                controller.resume();
                break;
            case ACTION_SEEK:
                // A missing extra seeks to 0.
                controller.seek(intent.getIntExtra(EXTRA_POSITION, 0));
                break;
            case ACTION_STOP:
                // With no player there is nothing for the controller to stop, so the service stops
                // itself instead.
                if (controller.getPlayer() != null) {
                    controller.stop();
                } else {
                    stopSelf();
                }
                break;
            case ACTION_TOGGLE:
                RfeApplication.getInstance().getMediaManager().togglePlayback();
                break;
            case ACTION_CLOSE:
                RfeApplication.getInstance().getMediaManager().stopAll();
                break;
        }
        return START_NOT_STICKY;
    }

    public PlayerController getController() {
        return controller;
    }

    /**
     * The notification is built again on each call. The first call promotes the service with the
     * MEDIA_CHANNEL ordinal as notification id, and later calls re-post under that id, replacing
     * it. If the system refuses either, the RuntimeException is only logged and playback goes on
     * without a notification; foreground then stays false, so the next call tries startForeground
     * again.
     */
    public void onPlayerStarting() {
        Notification notification = buildNotification();
        try {
            if (!foreground) {
                startForeground(NotificationChannelSetup.MEDIA_CHANNEL.ordinal(), notification);
                foreground = true;
            } else {
                notificationManager().notify(NotificationChannelSetup.MEDIA_CHANNEL.ordinal(), notification);
            }
        } catch (RuntimeException error) {
            Timber.w(error, "Cannot show the playback notification");
        }
    }

    public void onPlayerStopped() {
        leaveForeground(true);
    }

    public void onPlayerCompleted() {
        RfeApplication.getInstance().getMediaManager().onPlaybackCompleted();
    }

    /**
     * Only a state that is neither playing nor buffering leaves the foreground. The notification
     * is detached rather than removed, so it stays shown but no longer keeps the service in the
     * foreground.
     */
    public void updatePlaybackState(boolean playing, boolean buffering, int positionMs) {
        if (!playing && !buffering) {
            leaveForeground(false);
        }
    }

    /**
     * The notification is removed before the controller is released, and the manager is told last;
     * a null controller is skipped.
     */
    public void releasePlayback() {
        leaveForeground(true);
        if (controller != null) {
            controller.release();
        }
        RfeApplication.getInstance().getMediaManager().onPlaybackReleased();
    }

    @Override
    public void onDestroy() {
        // Leaves the foreground and removes the notification before the manager is told the
        // service is gone.
        leaveForeground(true);
        RfeApplication.getInstance().getMediaManager().onServiceDestroyed(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * In the foreground, stopForeground either removes the notification or detaches it and leaves
     * it shown. Otherwise only a removal needs work: a notification left by an earlier detach is
     * cancelled by its id, and a detach request does nothing.
     */
    private void leaveForeground(boolean removeNotification) {
        if (foreground) {
            ServiceCompat.stopForeground(this, removeNotification
                    ? ServiceCompat.STOP_FOREGROUND_REMOVE : ServiceCompat.STOP_FOREGROUND_DETACH);
            foreground = false;
        } else if (removeNotification) {
            notificationManager().cancel(NotificationChannelSetup.MEDIA_CHANNEL.ordinal());
        }
    }

    /**
     * The "now playing" notification: the media's title and show, a tap opens the player, and its
     * actions play or pause and close the playback.
     */
    private Notification buildNotification() {
        // From Android O a notification needs a channel; creating one that already exists again
        // does not fail, so this runs on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(NotificationChannelSetup.MEDIA_CHANNEL.toChannel());
        }
        Media media = controller.getMedia();
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent across builds;
        // Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, MediaPlayerActivity.createIntent(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationChannelSetup.MEDIA_CHANNEL.getChannelId())
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setOnlyAlertOnce(true)
                .setContentIntent(contentIntent)
                .addAction(android.R.drawable.ic_media_pause, getString(R.string.player_play_pause), commandIntent(ACTION_TOGGLE))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.close), commandIntent(ACTION_CLOSE));
        // Without media the notification has neither title nor text; the show line is added only
        // when the media has one.
        if (media != null) {
            builder.setContentTitle(media.getTitle());
            if (media.getShowTitle() != null) {
                builder.setContentText(media.getShowTitle());
            }
        }
        return builder.build();
    }

    /**
     * Each action gets its own request code, and FLAG_UPDATE_CURRENT reuses the matching
     * PendingIntent when the notification is rebuilt.
     */
    private PendingIntent commandIntent(String action) {
        return PendingIntent.getService(this, action.hashCode(), createCommandIntent(this, action),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

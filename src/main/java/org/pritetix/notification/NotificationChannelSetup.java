/*
 * Lists the app's notification channels, each holding string resource ids for its name and
 * description plus an Android importance level, and turns one into a NotificationChannel through
 * toChannel. A constant's name doubles as its channel id. Its ordinal is the default notification
 * id in ChannelNotificationBuilder, so renaming or reordering constants changes both.
 */
package org.pritetix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.voanews.voaru.R;

import org.pritetix.utils.ResourceUtils;

public enum NotificationChannelSetup {
    ARTICLE_CHANNEL(R.string.notif_channel_article_name, R.string.notif_channel_article_description,
            NotificationManager.IMPORTANCE_MAX),
    NEW_SHOW_EPISODE_CHANNEL(R.string.notif_channel_new_episodes_name,
            R.string.notif_channel_new_episodes_description, NotificationManager.IMPORTANCE_MAX),
    UPCOMING_EVENT_CHANNEL(R.string.notif_channel_upcoming_name,
            R.string.notif_channel_upcoming_description, NotificationManager.IMPORTANCE_MAX),
    /**
     * The media and downloading channels use one string resource for both name and description,
     * and a low importance.
     */
    MEDIA_CHANNEL(R.string.media_now_playing, R.string.media_now_playing, NotificationManager.IMPORTANCE_LOW),
    DOWNLOADING_CHANNEL(R.string.offline_download_content_notification_title,
            R.string.offline_download_content_notification_title, NotificationManager.IMPORTANCE_LOW);

    private final int mChannelName;
    private final int mDescription;
    private final int mImportance;

    NotificationChannelSetup(int pChannelName, int pDescription, int pImportance) {
        mChannelName = pChannelName;
        mDescription = pDescription;
        mImportance = pImportance;
    }

    public String getChannelId() {
        // Android keys channels by this id, so a renamed constant registers as a new channel
        // rather than updating the old one.
        return name();
    }

    public int getChannelName() {
        return mChannelName;
    }

    public int getDescription() {
        return mDescription;
    }

    public int getImportance() {
        return mImportance;
    }

    public NotificationChannel toChannel() {
        // The resource ids are resolved to text only here, when the channel object is built.
        String channelName = ResourceUtils.getString(mChannelName);
        String description = ResourceUtils.getString(mDescription);

        NotificationChannel channel = new NotificationChannel(getChannelId(), channelName, mImportance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setDescription(description);
        return channel;
    }
}

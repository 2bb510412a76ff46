/*
 * Wraps a NotificationCompat.Builder for one NotificationChannelSetup channel, so callers can
 * chain setters and then call build. Title, text and large icon go straight into the wrapped
 * builder. They are also kept in fields, because the alert defaults and the expanded style are
 * applied only inside build, using those fields and the user's vibrate-only setting. The
 * notification id starts as the channel's ordinal, can be overridden, and is read back through
 * getNotificationId.
 */
package org.pritetix.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import androidx.core.app.NotificationCompat;

import com.voanews.voaru.R;

import org.pritetix.misc.NotificationSettings;
import org.pritetix.utils.ResourceUtils;

import timber.log.Timber;

public class ChannelNotificationBuilder {
    private int notificationId;
    private final NotificationCompat.Builder builder;

    /**
     * Title and text are kept here as well as in the builder so that the BIG_TEXT style can reuse
     * them when build runs.
     */
    private CharSequence contentTitle;
    private CharSequence contentText;
    private CharSequence summaryText;

    private Bitmap largeIcon;

    /**
     * Expanded style chosen by the caller; it starts as NORMAL, which makes applyStyle clear any
     * style on the builder.
     */
    private NotificationStyle style;
    private boolean defaultsEnabled;

    public ChannelNotificationBuilder(NotificationChannelSetup pChannel) {
        Context ctx = ResourceUtils.getAppContext();
        builder = new NotificationCompat.Builder(ctx, pChannel.getChannelId());
        builder.setChannelId(pChannel.getChannelId());

        // The default id is the channel's ordinal, e.g. ARTICLE_CHANNEL gives 0 and MEDIA_CHANNEL
        // gives 3, so every notification built for one channel shares an id unless
        // setNotificationId is called.
        notificationId = pChannel.ordinal();

        initDefaults();
    }

    private void applyDefaults() {
        int defaultFlags = NotificationCompat.DEFAULT_ALL;
        // Vibrate-only is honoured only while defaultsEnabled is true; otherwise every default
        // (sound, vibration, lights) is requested.
        if (defaultsEnabled && NotificationSettings.getInstance().isVibrateOnly()) {
            defaultFlags = NotificationCompat.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaultFlags);
    }

    private void applyStyle() {
        NotificationCompat.Style style = null;

        // NORMAL has no case, so style stays null and setStyle(null) removes any style from the
        // builder.
        switch (this.style) {
            case BIG_PICTURE:
                if (largeIcon != null) {
                    // Passing a null icon to bigLargeIcon hides the large icon in the expanded
                    // view, so only the big picture shows it.
                    style = new NotificationCompat.BigPictureStyle().bigLargeIcon((Icon) null).bigPicture(largeIcon);
                } else {
                    Timber.w("Notification style 'BIG_PICTURE' cannot be applied due missing large icon");
                }
                break;
            case BIG_TEXT:
                // The expanded text reuses the stored collapsed title and text.
                style = new NotificationCompat.BigTextStyle().setBigContentTitle(contentTitle).bigText(contentText).setSummaryText(summaryText);
                break;
        }

        builder.setStyle(style);
    }

    private void initDefaults() {
        this.builder.setSmallIcon(R.drawable.ic_stat_notification);
        this.builder.setLargeIcon((Bitmap) null);
        this.builder.setOnlyAlertOnce(false);
        this.builder.setAutoCancel(true);
        this.builder.setCategory(null);

        this.defaultsEnabled = true;
        this.style = NotificationStyle.NORMAL;
    }

    public Notification build() {
        // Defaults and style are applied only here, so setter calls can come in any order before
        // build.
        applyDefaults();
        applyStyle();
        return builder.build();
    }

    public int getNotificationId() {
        return notificationId;
    }


    public ChannelNotificationBuilder setContentIntent(PendingIntent pendingIntent) {
        this.builder.setContentIntent(pendingIntent);
        return this;
    }


    public ChannelNotificationBuilder setContentText(CharSequence text) {
        this.contentText = text;
        this.builder.setContentText(text);
        return this;
    }

    public ChannelNotificationBuilder setContentTitle(String title) {
        this.contentTitle = title;
        this.builder.setContentTitle(title);
        return this;
    }

    public ChannelNotificationBuilder setLargeIcon(Bitmap bitmap) {
        this.largeIcon = bitmap;
        this.builder.setLargeIcon(bitmap);
        return this;
    }


    public ChannelNotificationBuilder setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public ChannelNotificationBuilder setBigTextStyle() {
        this.style = NotificationStyle.BIG_TEXT;
        return this;
    }
}

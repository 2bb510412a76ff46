package org.pritetix.misc;

import android.content.Context;
import android.media.AudioManager;

import org.pritetix.utils.ResourceUtils;

/**
 * The device's sound settings as they apply to the app's notifications.
 */
public class NotificationSettings {
    private static NotificationSettings instance;

    public static synchronized NotificationSettings getInstance() {
        if (instance == null) instance = new NotificationSettings();
        return instance;
    }

    /**
     * True when the user has put the device's ringer on vibrate.
     */
    public boolean isVibrateOnly() {
        Context context = ResourceUtils.getAppContext();
        if (context == null) return false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }
}

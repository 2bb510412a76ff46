/*
 * Stores app settings and one-time flags through static getters and setters over a private
 * SharedPreferences file named app_preferences, which is reached through the application context
 * from ResourceUtils. Each setting has one key. Several public methods are aliases that read or
 * write the same key, so the autoplay getters, the proxy getters and the notification-prompt
 * getters always agree. Writes go through apply: the in-memory value changes at once, so a read
 * straight after a write already returns the new value, while the disk write happens in the
 * background.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.pritetix.leanback.utils.AutoPlay;
import org.pritetix.model.ServiceManager;
import org.pritetix.utils.proxy.ProxyConnection;

/**
 * The app's settings and one-time flags, kept in the default SharedPreferences file.
 */
public abstract class AppPreferences {
    /**
     * One file holds every key below; MODE_PRIVATE limits it to this app.
     */
    private static final String PREFERENCES_NAME = "app_preferences";

    private static final String KEY_MEDIA_AUTO_PLAY = "KEY_MEDIA_AUTO_PLAY";
    private static final String KEY_PROXY_CONNECTION = "KEY_PROXY_CONNECTION";
    private static final String KEY_PROXY_DIALOG_SHOWN = "KEY_PROXY_DIALOG_SHOWN";
    private static final String KEY_ONBOARDING_DONE = "KEY_ONBOARDING_DONE";
    private static final String KEY_NOTIFICATIONS_ASKED = "KEY_NOTIFICATIONS_ASKED";
    private static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";
    private static final String KEY_TRACKING_ENABLED = "KEY_TRACKING_ENABLED";
    private static final String KEY_SETUP_COMPLETED = "KEY_SETUP_COMPLETED";
    private static final String KEY_SETTINGS_OPENED = "KEY_SETTINGS_OPENED";
    private static final String KEY_UPDATE_REMIND_TIME = "KEY_UPDATE_REMIND_TIME";
    private static final String KEY_NIGHT_MODE = "KEY_NIGHT_MODE";
    private static final String KEY_SERVICE_LOCALE = "KEY_SERVICE_LOCALE";
    private static final String KEY_RTL = "KEY_RTL";
    private static final String KEY_AUTO_DOWNLOAD_ASKED = "KEY_AUTO_DOWNLOAD_ASKED";
    private static final String KEY_AUTO_DOWNLOAD_ENABLED = "KEY_AUTO_DOWNLOAD_ENABLED";
    private static final String KEY_APP_LAUNCH_COUNT = "KEY_APP_LAUNCH_COUNT";
    /**
     * A showcase key is this prefix followed by the tooltip id, e.g. id 7 gives KEY_SHOWCASE_7, so
     * each tooltip has its own flag.
     */
    private static final String KEY_SHOWCASE_PREFIX = "KEY_SHOWCASE_";

    /**
     * Depends on ResourceUtils already holding the application context; each call looks the
     * preferences object up again instead of caching it.
     */
    public static SharedPreferences getPreferences() {
        return getPreferences(ResourceUtils.getAppContext());
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    private static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    // Media autoplay, shared by the phone player and the TV settings

    public static boolean isMediaAutoPlay() {
        // Reads true when the key has never been written, so autoplay starts on.
        return getBoolean(KEY_MEDIA_AUTO_PLAY, true);
    }

    public static void setMediaAutoPlay(boolean autoPlay) {
        putBoolean(KEY_MEDIA_AUTO_PLAY, autoPlay);
    }

    /**
     * isAutoplayEnabled and isNextScreenEnabled read the same stored flag, so the next screen
     * cannot be switched on or off apart from autoplay.
     */
    public static boolean isAutoplayEnabled() {
        return isMediaAutoPlay();
    }

    public static boolean isNextScreenEnabled() {
        return isMediaAutoPlay();
    }

    public static AutoPlay getAutoPlay() {
        return isMediaAutoPlay() ? AutoPlay.ON : AutoPlay.OFF;
    }

    public static AutoPlay getAutoplayMode() {
        return getAutoPlay();
    }

    public static void setAutoPlay(AutoPlay autoPlay) {
        // Any AutoPlay value other than ON is saved as false and reads back as OFF.
        setMediaAutoPlay(autoPlay == AutoPlay.ON);
    }

    // Proxy

    public static ProxyConnection getProxyConnection() {
        // Saved as the enum's int value. When there is no entry yet, AUTO's value is used, so a
        // fresh install reads AUTO.
        return ProxyConnection.fromValue(getPreferences().getInt(KEY_PROXY_CONNECTION, ProxyConnection.AUTO.getValue()));
    }

    public static ProxyConnection getProxyMode() {
        return getProxyConnection();
    }

    public static void setProxyConnection(ProxyConnection connection) {
        getPreferences().edit().putInt(KEY_PROXY_CONNECTION, connection.getValue()).apply();
    }

    /**
     * Only AUTO counts as enabled; every other ProxyConnection reads as disabled.
     */
    public static boolean isProxyEnabled() {
        return getProxyConnection() == ProxyConnection.AUTO;
    }

    public static void setProxyEnabled(boolean enabled) {
        // Writes only AUTO or OFF, so any other mode saved through setProxyConnection is
        // overwritten.
        setProxyConnection(enabled ? ProxyConnection.AUTO : ProxyConnection.OFF);
    }

    public static boolean isProxyAutoReconnectEnabled() {
        return isProxyEnabled();
    }

    public static boolean isProxyDialogShown() {
        return getBoolean(KEY_PROXY_DIALOG_SHOWN, false);
    }

    /**
     * One-way flag: no method here sets it back to false.
     */
    public static void setProxyDialogShown() {
        putBoolean(KEY_PROXY_DIALOG_SHOWN, true);
    }

    // Onboarding and launch state

    public static boolean isOnboardingDone() {
        return getBoolean(KEY_ONBOARDING_DONE, false);
    }

    public static void setOnboardingDone(boolean done) {
        putBoolean(KEY_ONBOARDING_DONE, done);
    }

    /**
     * True until the notifications prompt has been answered once.
     */
    public static boolean shouldShowNotifications() {
        // Inverts the asked flag. That flag defaults to false, so this returns true on a fresh
        // install and turns false once resetLaunchState has run.
        return !getBoolean(KEY_NOTIFICATIONS_ASKED, false);
    }

    public static boolean needsNotificationsOnboarding() {
        return shouldShowNotifications();
    }

    /**
     * Ends the launch sequence: the notifications prompt and the first-launch flag are done.
     */
    public static void resetLaunchState() {
        // Both keys go through one editor and one apply, so they are saved together.
        getPreferences().edit()
                .putBoolean(KEY_NOTIFICATIONS_ASKED, true)
                .putBoolean(KEY_FIRST_LAUNCH, false)
                .apply();
    }

    public static boolean isFirstLaunch() {
        // Defaults to false, so it reads true only after setFirstLaunch(true).
        return getBoolean(KEY_FIRST_LAUNCH, false);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        putBoolean(KEY_FIRST_LAUNCH, firstLaunch);
    }

    public static void markAppLaunched() {
        // Reads the current count, 0 when absent, and saves it plus one; the first call stores 1.
        getPreferences().edit().putInt(KEY_APP_LAUNCH_COUNT, getPreferences().getInt(KEY_APP_LAUNCH_COUNT, 0) + 1).apply();
    }

    public static void setSetupCompleted(boolean completed) {
        putBoolean(KEY_SETUP_COMPLETED, completed);
    }

    public static void setSettingsOpened(boolean opened) {
        putBoolean(KEY_SETTINGS_OPENED, opened);
    }

    public static void setUpdateRemindTime(long time) {
        getPreferences().edit().putLong(KEY_UPDATE_REMIND_TIME, time).apply();
    }

    public static long getUpdateRemindTime() {
        // Returns 0 when no remind time has been saved.
        return getPreferences().getLong(KEY_UPDATE_REMIND_TIME, 0L);
    }

    // Analytics consent

    public static boolean isTrackingEnabled() {
        // Reads true when the key has never been written.
        return getBoolean(KEY_TRACKING_ENABLED, true);
    }

    public static boolean isAnalyticsEnabled() {
        return isTrackingEnabled();
    }

    // Notifications

    public static boolean shouldShowForegroundNotifications() {
        // Nothing is stored here; ServiceManager is asked on every call.
        return ServiceManager.arePushNotificationsEnabled();
    }

    // Reading

    public static boolean isNightMode() {
        return getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(boolean nightMode) {
        putBoolean(KEY_NIGHT_MODE, nightMode);
    }

    public static void setServiceLocale(String locale) {
        // Passing null removes the key, so getServiceLocale returns null afterwards.
        getPreferences().edit().putString(KEY_SERVICE_LOCALE, locale).apply();
    }

    /**
     * Takes a context because the locale is needed while the application's base context is being
     * attached, before ResourceUtils is set up.
     */
    public static String getServiceLocale(Context context) {
        // Returns null when no locale is saved; BundleUtils.getLocale then falls back to the
        // default Locale.
        return getPreferences(context).getString(KEY_SERVICE_LOCALE, null);
    }

    public static void setRtl(boolean rtl) {
        putBoolean(KEY_RTL, rtl);
    }

    public static boolean isRtl() {
        // BundleUtils.isRtl forwards to this flag.
        return getBoolean(KEY_RTL, false);
    }

    // Offline downloads

    public static boolean isAutoDownloadAsked() {
        return getBoolean(KEY_AUTO_DOWNLOAD_ASKED, false);
    }

    public static void markAutoDownloadAsked() {
        putBoolean(KEY_AUTO_DOWNLOAD_ASKED, true);
    }

    public static boolean isAutoDownloadEnabled() {
        return getBoolean(KEY_AUTO_DOWNLOAD_ENABLED, false);
    }

    public static void setAutoDownloadEnabled(boolean enabled) {
        putBoolean(KEY_AUTO_DOWNLOAD_ENABLED, enabled);
    }

    // Showcase tooltips

    public static boolean hasShowcaseState(int id) {
        // True once any value has been written, so a tooltip reset to false still has state here,
        // unlike with isShowcaseShown.
        return getPreferences().contains(KEY_SHOWCASE_PREFIX + id);
    }

    public static boolean isShowcaseShown(int id) {
        return getBoolean(KEY_SHOWCASE_PREFIX + id, false);
    }

    public static void setShowcaseShown(int id) {
        putBoolean(KEY_SHOWCASE_PREFIX + id, true);
    }

    public static void resetShowcase(int id) {
        // Writes false rather than removing the key, so hasShowcaseState stays true afterwards.
        putBoolean(KEY_SHOWCASE_PREFIX + id, false);
    }
}

package org.pritetix.utils;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.pritetix.model.entity.base.Media;

public abstract class DateFormatter {
    /**
     * Values below this many milliseconds are lengths of time; larger ones are points in time.
     */
    private static final long EPOCH_THRESHOLD_MS = 100_000_000_000L;

    public static boolean isToday(Date date) {
        if (date == null) return false;
        return DateUtils.isToday(date.getTime());
    }

    /**
     * "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * A playback position is shown as elapsed time, a timestamp as the time of day (with the date
     * when it is not today).
     */
    public static String formatTime(long millis) {
        if (millis < EPOCH_THRESHOLD_MS) return formatDuration(millis);
        Date date = new Date(millis);
        if (DateUtils.isToday(millis)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        if (date == null) return "";
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
    }

    public static String format(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(date);
    }

    public static String getTimestamp(Date date) {
        if (date == null) return "";
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Live while flagged so, or while now falls between the start and the end of the broadcast.
     */
    public static boolean isLive(Media media) {
        if (media == null) return false;
        if (media.isLive()) return true;
        Date start = media.getPubDate();
        if (start == null) return false;
        long now = System.currentTimeMillis();
        return now >= start.getTime() && now < start.getTime() + TimeUnit.SECONDS.toMillis(media.getDuration());
    }

    public static int getDuration(Media media) {
        return media == null ? 0 : media.getDuration();
    }

    /**
     * Seconds since the broadcast started, between 0 and the media's duration.
     */
    public static int getLiveProgress(Media media) {
        if (media == null || media.getPubDate() == null) return 0;
        long elapsed = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - media.getPubDate().getTime());
        return (int) Math.max(0, Math.min(media.getDuration(), elapsed));
    }

    /**
     * The broadcast's time span, e.g. "14:30 - 16:00".
     */
    public static String formatLiveTime(Media media) {
        if (media == null || media.getPubDate() == null) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date start = media.getPubDate();
        Date end = new Date(start.getTime() + TimeUnit.SECONDS.toMillis(media.getDuration()));
        return formatter.format(start) + " - " + formatter.format(end);
    }
}

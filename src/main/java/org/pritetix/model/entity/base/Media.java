/*
 * Base of every playable item. It holds fields read from JSON plus a playback position in
 * milliseconds. Subclasses say whether they are audio or video and may override isLive. Playback
 * prefers a non-empty downloaded file over the stream URL, and the progress getters turn the
 * position into a percent, a resume point or text.
 */
package org.pritetix.model.entity.base;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import org.pritetix.utils.BundleUtils;

/**
 * An audio or video item: an episode of a show, a clip, a scheduled broadcast or a live stream.
 * Durations are in seconds, progress in milliseconds.
 */
public abstract class Media extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    /** Progress this close to the end (ms) counts as finished: playback then starts over. */
    private static final int END_LIMIT_MILLIS = 10000;

    private int id;
    private String title;
    private String introduction;
    private String image;
    private String url;
    @SerializedName("download_url")
    private String downloadUrl;
    private int duration;
    @SerializedName("pub_date")
    private Date pubDate;
    @SerializedName("show_id")
    private int showId = -1;
    @SerializedName("show_title")
    private String showTitle;
    @SerializedName("player_image")
    private boolean playerImage;
    private boolean live;
    private int progressInMillis;

    public Media() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The downloaded copy when there is one, otherwise the stream; null when there is neither (an
     * empty url is no stream).
     */
    public String getPlaybackUrl() {
        File offlineFile = getOfflineFile();
        // An empty file is not played; the stream URL is used instead.
        if (offlineFile != null && offlineFile.exists() && offlineFile.length() > 0) {
            return offlineFile.toURI().toString();
        }
        return url == null || url.isEmpty() ? null : url;
    }

    public String getDownloadUrl() {
        // A null or empty download_url falls back to the stream url.
        return downloadUrl != null && !downloadUrl.isEmpty() ? downloadUrl : url;
    }

    public File getOfflineFile() {
        return BundleUtils.getOfflineFile(this);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Progress in percent of the duration.
     */
    public int getProgress() {
        if (duration <= 0) return 0;
        // For example, 90000 ms of a 180 s item gives 9000000 / 180000 = 50. The long cast keeps
        // the product from overflowing int, and progress past the end is capped at 100.
        return (int) Math.min(100, (long) progressInMillis * 100 / (duration * 1000L));
    }

    public int getProgressInMillis() {
        return progressInMillis;
    }

    public void setProgressInMillis(int progressInMillis) {
        this.progressInMillis = progressInMillis;
    }

    public int getProgressInMillsWithLimitBeforeEnd() {
        // Progress within 10 s of the end resumes from 0: for a 300 s item, anything from 290000
        // ms on gives 0. With an unknown duration, the stored progress is kept.
        if (duration > 0 && progressInMillis >= duration * 1000L - END_LIMIT_MILLIS) {
            return 0;
        }
        return progressInMillis;
    }

    public String getFormattedProgress() {
        // Shows whole seconds only, so 61500 ms shows as 1:01.
        return formatSeconds(progressInMillis / 1000);
    }

    public String getFormattedDuration() {
        return formatSeconds(duration);
    }

    private static String formatSeconds(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale; 3725 s becomes 1:02:05, and
            // 125 s becomes 2:05.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public Date getPubDate() {
        return pubDate;
    }

    public long getPubDateTimestamp() {
        // A missing date gives 0, which sorts before any real timestamp in ascending order.
        return pubDate != null ? pubDate.getTime() : 0;
    }

    public int getShowId() {
        return showId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public abstract boolean isAudio();

    public abstract boolean isVideo();

    public boolean isLive() {
        return live;
    }

    public boolean hasPlayerImage() {
        // The flag alone is not enough; there must also be a non-empty image.
        return playerImage && image != null && !image.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an audio and a video item with the same id
        // differ; hashCode mixes in the class name to match.
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((Media) o).id;
    }

    @Override
    public int hashCode() {
        return 31 * getClass().getSimpleName().hashCode() + id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", title=" + title + "}";
    }
}

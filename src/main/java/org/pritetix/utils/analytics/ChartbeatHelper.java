/*
 * Reports screen views to the Chartbeat tracker, keeping one current view in static fields that
 * every caller shares. trackView closes the previous view before opening a new one, leaveView
 * closes the current view only when the caller names it, and onServiceChanged resends the current
 * view; all three are static synchronized, so the two fields change together. Every id sent to the
 * tracker first passes through qualify.
 */
package org.pritetix.utils.analytics;

import android.content.Context;

import com.chartbeat.androidsdk.Tracker;

import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;

import timber.log.Timber;

/**
 * Tells Chartbeat which view the user is on. One view is active at a time; entering a new one
 * leaves the previous one.
 */
public abstract class ChartbeatHelper {

    /**
     * Each constant pairs the id sent to the tracker, before the service prefix is added, with the
     * readable title sent alongside it.
     */
    public enum ChartbeatView {
        About("about", "About"),
        Audio("audio", "Audio"),
        AudioPrograms("audio-programs", "Audio Programs"),
        AudioScheduler("audio-scheduler", "Audio Scheduler"),
        Bookmarks("bookmarks", "Bookmarks"),
        BreakingNews("breaking-news", "Breaking News"),
        FavoriteAudio("favorite-audio", "Favorite Audio"),
        FavoriteVideo("favorite-video", "Favorite Video"),
        LatestVideos("latest-videos", "Latest Videos"),
        Live("live", "Live"),
        MyNewsCategory("my-news-category", "My news Category"),
        MyNewsDate("my-news-date", "My news Date"),
        MyNewsSettings("my-news-settings", "My news Settings"),
        MyNewsSettingsCategory("my-news-settings-category", "My news Settings Category"),
        MyNewsSettingsLanguage("my-news-settings-language", "My news Settings Language"),
        MyNewsSettingsOrder("my-news-settings-order", "My news Settings Order"),
        Privacy("privacy", "Privacy"),
        Search("search", "Search"),
        Settings("settings", "Settings"),
        SettingsLanguage("settings-language", "Settings Language"),
        SettingsRegion("settings-region", "Settings Region"),
        Terms("terms", "Terms"),
        TopStories("top-stories", "Top Stories"),
        TvAbout("tv-about", "TV About"),
        TvAudio("tv-audio", "TV Audio"),
        TvBookmarks("tv-bookmarks", "TV Bookmarks"),
        TvHome("tv-home", "TV Home"),
        TvPrivacy("tv-privacy", "TV Privacy"),
        TvSearch("tv-search", "TV Search"),
        TvSettings("tv-settings", "TV Settings"),
        TvSettingsAutoPlay("tv-settings-auto-play", "TV Settings Auto Play"),
        TvSettingsLanguage("tv-settings-language", "TV Settings Language"),
        TvSettingsProxy("tv-settings-proxy", "TV Settings Proxy"),
        TvSettingsRegion("tv-settings-region", "TV Settings Region"),
        TvVideo("tv-video", "TV Video"),
        Video("video", "Video"),
        VideoPrograms("video-programs", "Video Programs"),
        VideoScheduler("video-scheduler", "Video Scheduler");

        private final String viewId;
        private final String title;

        ChartbeatView(String viewId, String title) {
            this.viewId = viewId;
            this.title = title;
        }

        public String getViewId() {
            return viewId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The unqualified view last passed to trackView, or null before any view and after leaveView;
     * the title is kept so onServiceChanged can resend it.
     */
    private static String currentViewId;
    private static String currentTitle;

    /**
     * Views are kept apart per service, so the same screen in two languages counts as two views.
     */
    private static String qualify(String viewId) {
        Service service = ServiceRegistry.getCurrentService();
        // Example: service code "en" and view "top-stories" give "en/top-stories"; with no current
        // service the bare id is used.
        return service != null ? service.getServiceCode() + "/" + viewId : viewId;
    }

    static synchronized void trackView(Context context, String viewId, String title) {
        // A null context or id is ignored and the current view stays as it was.
        if (context == null || viewId == null) return;
        // Re-entering the same view skips the leave call but is still tracked again below; qualify
        // runs now, so the prefix is the service current at this call.
        if (currentViewId != null && !currentViewId.equals(viewId)) {
            Tracker.userLeftView(qualify(currentViewId));
        }
        currentViewId = viewId;
        currentTitle = title;
        Timber.d("Chartbeat view %s", viewId);
        Tracker.trackView(context, qualify(viewId), title);
    }

    static synchronized void leaveView(String viewId) {
        // Only the view currently tracked can be left; a different id, as when a newer screen has
        // already taken over, does nothing.
        if (viewId == null || !viewId.equals(currentViewId)) return;
        Tracker.userLeftView(qualify(viewId));
        currentViewId = null;
        currentTitle = null;
    }

    /**
     * The view the user is on is reported again under the newly chosen service.
     */
    public static synchronized void onServiceChanged(Context context) {
        // Nothing is sent when no view is active; the view is not left under the old prefix first.
        if (currentViewId != null) {
            Tracker.trackView(context, qualify(currentViewId), currentTitle);
        }
    }
}

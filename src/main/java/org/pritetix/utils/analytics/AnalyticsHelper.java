/*
 * Builds analytics event records and Chartbeat view enter and leave calls. Each public static log
 * or track method passes an event name and key/value pairs to logEvent. When tracking is on,
 * logEvent adds the current service code and screen name and writes the record to the debug log
 * through Timber. The instance methods, reached through getInstance, are paired start and stop
 * names that lead into four enter/leave pairs, for plain views, articles, categories and media.
 * Entering needs tracking on and ResourceUtils initialised, while leaving is sent regardless. init
 * should run first, since it sets the context that isEnabled checks.
 */
package org.pritetix.utils.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ResourceUtils;

import timber.log.Timber;

/**
 * The app's analytics: named events with their parameters, and the screen the user is on, which
 * goes to Chartbeat. Nothing is recorded while the user has turned tracking off.
 */
public class AnalyticsHelper {
    /**
     * Created lazily by getInstance. The object holds no state of its own; it only groups the
     * Chartbeat methods.
     */
    private static AnalyticsHelper instance;
    /**
     * Shared by all events on every thread. setScreenContext sets it, and it is added as "screen"
     * to each event while it is not null.
     */
    private static String screenContext;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized AnalyticsHelper getInstance() {
        if (instance == null) instance = new AnalyticsHelper();
        return instance;
    }

    public static void init(Context context) {
        // Until ResourceUtils is initialised, getAppContext stays null and isEnabled reports
        // false, so nothing is logged or entered.
        ResourceUtils.init(context);
        // Creates the singleton early, so later getInstance calls return it at once.
        getInstance();
    }

    private static boolean isEnabled() {
        // Both conditions are read on every call, so turning tracking off takes effect on the next
        // event.
        return ResourceUtils.getAppContext() != null && AppPreferences.isTrackingEnabled();
    }

    /**
     * Varargs logger behind every event method. It returns before building anything when tracking
     * is off.
     */
    private static void logEvent(String event, Object... keyValues) {
        if (!isEnabled()) return;
        // LinkedHashMap keeps insertion order: service, then screen, then the caller's pairs. A
        // caller key equal to "service" or "screen" replaces that value in its place, as
        // trackDrawerScreen does with "screen".
        Map<String, Object> params = new LinkedHashMap<>();
        // Uses the registry's current service at the moment of the event; the key is left out when
        // there is none.
        Service service = ServiceRegistry.getCurrentService();
        if (service != null) params.put("service", service.getServiceCode());
        if (screenContext != null) params.put("screen", screenContext);
        // Reads keyValues as alternating key and value. The i + 1 bound drops a trailing key with
        // no value, so ("a", 1, "b") yields only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Keys go through String.valueOf, so a null key becomes "null"; values go through
            // describe.
            params.put(String.valueOf(keyValues[i]), describe(keyValues[i + 1]));
        }
        // The record ends here as a debug log line, for example "Analytics event bookmark_article
        // {screen=home, article=42 Floods}".
        Timber.d("Analytics event %s %s", event, params);
    }

    /**
     * Turns entities into "id name" text; for example, an Article with id 42 and title "Floods"
     * becomes "42 Floods". Any other value, including booleans, strings and null, is returned
     * unchanged, so a null entity is recorded as a null value rather than skipped.
     */
    private static Object describe(Object value) {
        // String concatenation turns a null title into "null", giving for example "42 null".
        if (value instanceof Article) return ((Article) value).getId() + " " + ((Article) value).getTitle();
        if (value instanceof Media) return ((Media) value).getId() + " " + ((Media) value).getTitle();
        if (value instanceof Category) return ((Category) value).getId() + " " + ((Category) value).getName();
        return value;
    }

    /**
     * Names the screen that later events come from; null clears it.
     */
    public static void setScreenContext(String context) {
        // Static, so the last screen to call this names the events from every screen.
        screenContext = context;
    }

    /**
     * Each logging method below passes its event name and, where it has any, alternating key/value
     * arguments; none of them adds logic of its own.
     */
    public static void altEventFeedback() {
        logEvent("feedback");
    }

    public static void logArticleOpened(Article article, String authors) {
        // Uses the same event name as trackArticleOpened, but also carries an "authors" parameter.
        logEvent("article_opened", "article", article, "authors", authors);
    }

    public static void logAudioOpened() {
        logEvent("audio_opened");
    }

    public static void logBookmarkArticle(Article article) {
        logEvent("bookmark_article", "article", article);
    }

    public static void logBookmarkMedia(Media media) {
        logEvent("bookmark_media", "media", media);
    }

    public static void logBookmarksOpened() {
        logEvent("bookmarks_opened");
    }

    public static void logContinueWatchingOpened() {
        logEvent("continue_watching_opened");
    }

    public static void logEpisodeWatch(Media episode) {
        logEvent("episode_watch", "episode", episode);
    }

    public static void logLanguageAdded(String language) {
        logEvent("language_added", "language", language);
    }

    public static void logLanguageRemoved(String language) {
        logEvent("language_removed", "language", language);
    }

    public static void logMyShowsOpened() {
        logEvent("my_shows_opened");
    }

    public static void logOfflineDownload(Media media) {
        logEvent("offline_download", "media", media);
    }

    /**
     * logSearchNoResults and trackSearchNoResults record identical events, as do logSearchResults
     * and trackSearchResults.
     */
    public static void logSearchNoResults(String query) {
        logEvent("search_no_results", "query", query);
    }

    public static void logSearchResultClick(String query, String title) {
        logEvent("search_result_click", "query", query, "title", title);
    }

    public static void logSearchResults(String query) {
        logEvent("search_results", "query", query);
    }

    public static void logSelectLanguagesNext() {
        logEvent("select_languages_next");
    }

    public static void logSelectLanguagesOpened() {
        logEvent("select_languages_opened");
    }

    public static void logShowsOpened() {
        logEvent("shows_opened");
    }

    public static void logVideoShowOpened(Category show) {
        logEvent("video_show_opened", "show", show);
    }

    public static void trackAboutUsScreen() {
        logEvent("about_us_screen");
    }

    public static void trackAllShowsOpened() {
        logEvent("all_shows_opened");
    }

    public static void trackArticleOpened(Article article) {
        logEvent("article_opened", "article", article);
    }

    public static void trackAudio() {
        logEvent("audio");
    }

    public static void trackAudioBookmarksOpened() {
        logEvent("audio_bookmarks_opened");
    }

    public static void trackAudioComplete(Media media) {
        logEvent("audio_complete", "media", media);
    }

    public static void trackAudioContinueListeningOpened() {
        logEvent("audio_continue_listening_opened");
    }

    public static void trackAudioListen(Media episode) {
        logEvent("audio_listen", "episode", episode);
    }

    public static void trackAudioPause(Media media) {
        logEvent("audio_pause", "media", media);
    }

    public static void trackAudioPaused(Media media) {
        logEvent("audio_paused", "media", media);
    }

    public static void trackAudioPlay(Media media) {
        logEvent("audio_play", "media", media);
    }

    /**
     * The three progress methods differ only in event name; each one carries the media as "id
     * title".
     */
    public static void trackAudioProgress10(Media media) {
        logEvent("audio_progress_1_0", "media", media);
    }

    public static void trackAudioProgress50(Media media) {
        logEvent("audio_progress_5_0", "media", media);
    }

    public static void trackAudioProgress90(Media media) {
        logEvent("audio_progress_9_0", "media", media);
    }

    public static void trackAudioScheduleOpened() {
        logEvent("audio_schedule_opened");
    }

    public static void trackAudioScreen() {
        logEvent("audio_screen");
    }

    public static void trackAudioShowEpisodes(Category show) {
        logEvent("audio_show_episodes", "show", show);
    }

    public static void trackAudioShowScreen(Category show) {
        logEvent("audio_show_screen", "show", show);
    }

    public static void trackAutoPlayChanged(Media media, boolean hasNext, boolean autoPlay) {
        // Both overloads log "auto_play_changed". This one adds the media and hasNext, so a
        // record's parameters show which overload made it. The booleans are stored as Boolean
        // values unchanged.
        logEvent("auto_play_changed", "media", media, "hasNext", hasNext, "autoPlay", autoPlay);
    }

    public static void trackAutoPlayChanged(boolean autoPlay) {
        logEvent("auto_play_changed", "autoPlay", autoPlay);
    }

    public static void trackAutoPlaySettingsScreen() {
        logEvent("auto_play_settings_screen");
    }

    public static void trackBookmark(Media media) {
        logEvent("bookmark", "media", media);
    }

    public static void trackBookmarkAdded(Media media) {
        logEvent("bookmark_added", "media", media);
    }

    public static void trackBookmarks() {
        logEvent("bookmarks");
    }

    public static void trackCategoriesConfirmed() {
        logEvent("categories_confirmed");
    }

    public static void trackCategoriesOrderScreen() {
        logEvent("categories_order_screen");
    }

    public static void trackCategoriesSelectScreen() {
        logEvent("categories_select_screen");
    }

    public static void trackCategoriesSettingsOpened() {
        logEvent("categories_settings_opened");
    }

    public static void trackCategoryDeselected(Category category) {
        logEvent("category_deselected", "category", category);
    }

    public static void trackCategoryFeedOpened(String categoryName) {
        logEvent("category_feed_opened", "categoryName", categoryName);
    }

    public static void trackCategorySelected(Category category) {
        logEvent("category_selected", "category", category);
    }

    public static void trackDrawerScreen(String screen, String title, String section, String pageName) {
        // Its "screen" key replaces the value from setScreenContext for this event only. For
        // example, after setScreenContext("home"), trackDrawerScreen("search", ...) records
        // screen=search, and the next event gets home again.
        logEvent("drawer_screen", "screen", screen, "title", title, "section", section, "pageName", pageName);
    }

    public static void trackEditMyNewsScreen() {
        logEvent("edit_my_news_screen");
    }

    public static void trackEpisodes(Category show) {
        logEvent("episodes", "show", show);
    }

    public static void trackFirstLaunch() {
        logEvent("first_launch");
    }

    public static void trackFirstLaunchAccepted() {
        logEvent("first_launch_accepted");
    }

    public static void trackFirstLaunchDeclined() {
        logEvent("first_launch_declined");
    }

    public static void trackGetStarted() {
        logEvent("get_started");
    }

    public static void trackHome() {
        logEvent("home");
    }

    public static void trackLatestVideosScreen() {
        logEvent("latest_videos_screen");
    }

    public static void trackLiveBlog(Article article) {
        logEvent("live_blog", "article", article);
    }

    public static void trackMediaBookmarked(Media media) {
        logEvent("media_bookmarked", "media", media);
    }

    public static void trackMediaPlay(Media media, String showTitle) {
        // showTitle is a plain string and is stored as given; only the media goes through
        // describe.
        logEvent("media_play", "media", media, "showTitle", showTitle);
    }

    public static void trackMyNews() {
        logEvent("my_news");
    }

    public static void trackMyNewsOpened() {
        logEvent("my_news_opened");
    }

    /**
     * Records the same event as logMyShowsOpened.
     */
    public static void trackMyShowsOpened() {
        logEvent("my_shows_opened");
    }

    public static void trackNoAudioEpisodes() {
        logEvent("no_audio_episodes");
    }

    public static void trackNoEpisodes() {
        logEvent("no_episodes");
    }

    public static void trackNotificationsResult(boolean enabled) {
        // The boolean result is stored as it is, true or false.
        logEvent("notifications_result", "enabled", enabled);
    }

    public static void trackNotificationsShown() {
        logEvent("notifications_shown");
    }

    public static void trackPhotoGalleryScreen(Article article, String authors) {
        logEvent("photo_gallery_screen", "article", article, "authors", authors);
    }

    public static void trackPlayback(Media media, boolean audio, boolean autoPlay) {
        // audio and autoPlay are recorded as separate Boolean parameters next to the described
        // media.
        logEvent("playback", "media", media, "audio", audio, "autoPlay", autoPlay);
    }

    public static void trackPlayerClosed(Media media) {
        logEvent("player_closed", "media", media);
    }

    public static void trackPrivacyScreen() {
        logEvent("privacy_screen");
    }

    public static void trackProxyAutoEnabled() {
        logEvent("proxy_auto_enabled");
    }

    public static void trackProxyAutoSelected() {
        logEvent("proxy_auto_selected");
    }

    public static void trackProxyDisabled() {
        logEvent("proxy_disabled");
    }

    public static void trackProxyOffSelected() {
        logEvent("proxy_off_selected");
    }

    public static void trackProxySettingsScreen() {
        logEvent("proxy_settings_screen");
    }

    public static void trackRemoveReminder(Media media) {
        logEvent("remove_reminder", "media", media);
    }

    public static void trackResumeWatching(Media media) {
        logEvent("resume_watching", "media", media);
    }

    public static void trackSearchNoResults(String query) {
        logEvent("search_no_results", "query", query);
    }

    public static void trackSearchResults(String query) {
        logEvent("search_results", "query", query);
    }

    public static void trackSearchScreen() {
        logEvent("search_screen");
    }

    public static void trackSetReminder(Media media) {
        logEvent("set_reminder", "media", media);
    }

    public static void trackSettingsScreen() {
        logEvent("settings_screen");
    }

    public static void trackShowChecked(Category show, String type) {
        // type is a free string recorded as given, next to the show's "id name".
        logEvent("show_checked", "show", show, "type", type);
    }

    public static void trackTermsScreen() {
        logEvent("terms_screen");
    }

    public static void trackTvBookmarksView() {
        logEvent("tv_bookmarks_view");
    }

    public static void trackTvHome() {
        logEvent("tv_home");
    }

    public static void trackTvSettingsView() {
        logEvent("tv_settings_view");
    }

    public static void trackTvVideoView() {
        logEvent("tv_video_view");
    }

    public static void trackVideo() {
        logEvent("video");
    }

    public static void trackVideoBookmarksOpened() {
        logEvent("video_bookmarks_opened");
    }

    public static void trackVideoComplete(Media media) {
        logEvent("video_complete", "media", media);
    }

    public static void trackVideoContinueWatchingOpened() {
        logEvent("video_continue_watching_opened");
    }

    public static void trackVideoLatest() {
        logEvent("video_latest");
    }

    public static void trackVideoPause(Media media) {
        logEvent("video_pause", "media", media);
    }

    public static void trackVideoPaused(Media media) {
        logEvent("video_paused", "media", media);
    }

    public static void trackVideoPlay(Media media) {
        logEvent("video_play", "media", media);
    }

    public static void trackVideoProgress10(Media media) {
        logEvent("video_progress_1_0", "media", media);
    }

    public static void trackVideoProgress50(Media media) {
        logEvent("video_progress_5_0", "media", media);
    }

    public static void trackVideoProgress90(Media media) {
        logEvent("video_progress_9_0", "media", media);
    }

    public static void trackVideoScheduleScreen() {
        logEvent("video_schedule_screen");
    }

    public static void trackVideoScreen() {
        logEvent("video_screen");
    }

    public static void trackVideoSelected(Media video) {
        logEvent("video_selected", "video", video);
    }

    public static void trackWatch(Category show, String type) {
        // Has the same parameter shape as trackShowChecked, under a different event name.
        logEvent("watch", "show", show, "type", type);
    }

    public static void trackWatchFromBeginning(Media media) {
        logEvent("watch_from_beginning", "media", media);
    }

    /**
     * Falls back to the application context when the argument is null, which happens when the
     * one-argument start methods pass no context.
     */
    private static Context contextOr(Context context) {
        return context != null ? context : ResourceUtils.getAppContext();
    }

    private void enterView(Context context, ChartbeatHelper.ChartbeatView view) {
        // A null view is ignored. The context passed to ChartbeatHelper is not null here, because
        // a null argument falls back to the app context, and isEnabled has already required that
        // context to exist.
        if (isEnabled() && view != null) ChartbeatHelper.trackView(contextOr(context), view.getViewId(), view.getTitle());
    }

    private void leaveView(ChartbeatHelper.ChartbeatView view) {
        // Not gated by isEnabled, so a view entered before tracking was turned off is still left.
        if (view != null) ChartbeatHelper.leaveView(view.getViewId());
    }

    private void enterArticle(Context context, Article article) {
        // Articles are keyed by articleViewId, the same id that leaveArticle builds, so each
        // enter/leave pair names one view.
        if (isEnabled() && article != null) ChartbeatHelper.trackView(contextOr(context), articleViewId(article), article.getTitle());
    }

    private void leaveArticle(Article article) {
        if (article != null) ChartbeatHelper.leaveView(articleViewId(article));
    }

    private void enterCategory(Context context, Category category) {
        // Categories use "category/" plus the id, so id 12 gives "category/12", with the name as
        // title.
        if (isEnabled() && category != null) ChartbeatHelper.trackView(contextOr(context), "category/" + category.getId(), category.getName());
    }

    private void leaveCategory(Category category) {
        if (category != null) ChartbeatHelper.leaveView("category/" + category.getId());
    }

    private void enterMedia(Context context, Media media) {
        // Media ids are prefixed by kind, so an audio item and a video with the same id stay
        // separate views.
        if (isEnabled() && media != null) ChartbeatHelper.trackView(contextOr(context), mediaViewId(media), media.getTitle());
    }

    private void leaveMedia(Media media) {
        if (media != null) ChartbeatHelper.leaveView(mediaViewId(media));
    }

    private static String articleViewId(Article article) {
        // The URL is preferred; without one, an article with id 7 becomes "article/7".
        return article.getUrl() != null ? article.getUrl() : "article/" + article.getId();
    }

    private static String mediaViewId(Media media) {
        // For example, an audio item with id 7 gives "audio/7", and a video with id 7 gives
        // "video/7".
        return (media.isAudio() ? "audio/" : "video/") + media.getId();
    }

    /**
     * From here the public instance methods are aliases. The names that start, resume or enter
     * call enterView, and those that stop, pause or leave call leaveView; trackChartbeatView and
     * trackResume enter, while trackPause and trackPageView leave.
     */
    public void enterChartbeatView(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void leaveChartbeatView(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void onViewResumed(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void onViewPaused(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void startChartbeatTracking(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void stopChartbeatTracking(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void startChartbeatView(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void startChartbeatView(ChartbeatHelper.ChartbeatView view) {
        // Passes no context, so contextOr supplies the application context.
        enterView(null, view);
    }

    public void stopChartbeatView(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void stopChartbeatView(Context context, ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void startChartbeatViewTracking(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void stopChartbeatViewTracking(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void startPageView(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void trackPageView(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void startTrackingScreen(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void stopTrackingScreen(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void startTrackingView(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void stopTrackingView(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    public void trackChartbeatView(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void trackResume(Context context, ChartbeatHelper.ChartbeatView view) {
        enterView(context, view);
    }

    public void trackPause(ChartbeatHelper.ChartbeatView view) {
        leaveView(view);
    }

    /**
     * All the article pairs reach enterArticle and leaveArticle: onArticleResumed/onArticlePaused,
     * the start/stop ArticleTracking pair, the start/stop ChartbeatArticle pair and the start/stop
     * TrackingArticle pair.
     */
    public void onArticleResumed(Context context, Article article) {
        enterArticle(context, article);
    }

    public void onArticlePaused(Article article) {
        leaveArticle(article);
    }

    public void startArticleTracking(Context context, Article article) {
        enterArticle(context, article);
    }

    public void stopArticleTracking(Article article) {
        leaveArticle(article);
    }

    public void startChartbeatArticle(Article article) {
        // No context is passed, so the application context is used.
        enterArticle(null, article);
    }

    public void stopChartbeatArticle(Context context, Article article) {
        leaveArticle(article);
    }

    public void startTrackingArticle(Context context, Article article) {
        enterArticle(context, article);
    }

    public void stopTrackingArticle(Article article) {
        leaveArticle(article);
    }

    /**
     * Shows are Categories, so the show and category methods share "category/<id>" view ids.
     * Starting a show and stopping the same object as a category therefore leave the same view.
     */
    public void startAudioShowTracking(Context context, Category show) {
        enterCategory(context, show);
    }

    public void stopAudioShowTracking(Category show) {
        leaveCategory(show);
    }

    public void startChartbeatShow(Category show) {
        enterCategory(null, show);
    }

    public void stopChartbeatShow(Context context, Category show) {
        leaveCategory(show);
    }

    public void startTrackingShow(Context context, Category show) {
        enterCategory(context, show);
    }

    public void stopTrackingShow(Category show) {
        leaveCategory(show);
    }

    public void startTrackingCategory(Context context, Category category) {
        enterCategory(context, category);
    }

    public void stopTrackingCategory(Category category) {
        leaveCategory(category);
    }

    public void trackCategoryResume(Context context, Category category) {
        enterCategory(context, category);
    }

    public void trackCategoryPause(Category category) {
        leaveCategory(category);
    }

    public void trackCategoryScreenStart(Context context, Category category) {
        enterCategory(context, category);
    }

    public void trackCategoryScreenStop(Category category) {
        leaveCategory(category);
    }

    /**
     * Playing enters the "audio/" or "video/" view of the media, and stopping leaves it without
     * needing a context.
     */
    public void onMediaPlaying(Context context, Media media) {
        enterMedia(context, media);
    }

    public void onMediaStopped(Media media) {
        leaveMedia(media);
    }
}

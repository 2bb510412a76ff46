package org.pritetix.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import org.pritetix.model.HomeContent;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The content API of a service, relative to {@link org.pritetix.model.entity.Service#getServiceUrl()}.
 * Calls taking an ETag send it as If-None-Match (null sends none); an unchanged answer is a 304
 * with no body, to be served from the copy cached with {@link ApiResponse}. Dates in query
 * parameters are "yyyy-MM-dd" in the device's time zone; a null date means the latest items.
 */
public interface RfeRestInterface {
    String MEDIA_TYPE_AUDIO = "audio";
    String MEDIA_TYPE_VIDEO = "video";

    /** The news categories of the service. */
    @GET("categories")
    Observable<Response<List<Category>>> getCategories(@Header("If-None-Match") String etag);

    /** The newest articles of a category, newest first; -1001 gives breaking news, -1002 top stories. */
    @GET("categories/{categoryId}/articles")
    Observable<Response<List<Article>>> getCategoryArticles(@Path("categoryId") int categoryId, @Header("If-None-Match") String etag);

    /** The articles of a feed given by its full URL (the testing page of the config). */
    @GET
    Observable<List<Article>> getArticlesFromUrl(@Url String url);

    /** One article (list form), e.g. to find out how a link should be shown. */
    @GET("articles/{articleId}")
    Observable<Article> getArticle(@Path("articleId") int articleId);

    /** A native article with its body blocks, authors and related articles. */
    @GET("articles/{articleId}/detail")
    Observable<Response<ArticleDetail>> getArticleDetail(@Path("articleId") int articleId, @Header("If-None-Match") String etag);

    /** Articles whose title contains every word of the query, newest first. */
    @GET("search")
    Observable<List<Article>> searchArticles(@Query("q") String query);

    /** Audio items whose title contains every word of the query, newest first. */
    @GET("search/media?type=" + MEDIA_TYPE_AUDIO)
    Observable<List<Audio>> searchAudio(@Query("q") String query);

    /** Video items whose title contains every word of the query, newest first. */
    @GET("search/media?type=" + MEDIA_TYPE_VIDEO)
    Observable<List<Video>> searchVideos(@Query("q") String query);

    /** What is live now for a set (ALL, AUDIO_PAGE, VIDEO_PAGE), with today's schedule. */
    @GET("live")
    Observable<Response<LiveDataWrapper>> getLiveData(@Query("set") String liveDataSet, @Header("If-None-Match") String etag);

    /** The audio shows of the service. */
    @GET("shows?type=" + MEDIA_TYPE_AUDIO)
    Observable<Response<List<Category>>> getAudioShows(@Header("If-None-Match") String etag);

    /** The video shows of the service (on TV: the video categories). */
    @GET("shows?type=" + MEDIA_TYPE_VIDEO)
    Observable<Response<List<Category>>> getVideoShows(@Header("If-None-Match") String etag);

    /** One show. */
    @GET("shows/{showId}")
    Observable<Category> getShow(@Path("showId") int showId);

    /** The episodes of an audio show, newest first; with a date only those published that day. */
    @GET("shows/{showId}/episodes")
    Observable<List<Audio>> getAudioEpisodes(@Path("showId") int showId, @Query("date") String date);

    /** The episodes of a video show, newest first; with a date only those published that day. */
    @GET("shows/{showId}/episodes")
    Observable<List<Video>> getVideoEpisodes(@Path("showId") int showId, @Query("date") String date);

    /** The episodes of any show, audio or video, newest first (a playlist for the player). */
    @GET("shows/{showId}/episodes")
    Observable<List<Media>> getEpisodes(@Path("showId") int showId, @Query("date") String date);

    /** The short audio clips of a show, newest first; with a date only that day's. */
    @GET("shows/{showId}/clips")
    Observable<List<Audio>> getShowAudioClips(@Path("showId") int showId, @Query("date") String date);

    /** The short video clips of a show, newest first; with a date only that day's. */
    @GET("shows/{showId}/clips")
    Observable<List<Video>> getShowVideoClips(@Path("showId") int showId, @Query("date") String date);

    /** The newest videos of all shows. */
    @GET("videos/latest")
    Observable<List<Video>> getLatestVideos();

    /** The audio broadcast schedule of a day (today without a date), in time order. */
    @GET("schedule?type=" + MEDIA_TYPE_AUDIO)
    Observable<List<Audio>> getAudioSchedule(@Query("date") String date);

    /** The video broadcast schedule of a day (today without a date), in time order. */
    @GET("schedule?type=" + MEDIA_TYPE_VIDEO)
    Observable<List<Video>> getVideoSchedule(@Query("date") String date);

    /** The rows of the TV home screen. */
    @GET("home")
    Observable<Response<HomeContent>> getHomeContent(@Header("If-None-Match") String etag);

    /** The app configuration: testing page and recommended update. */
    @GET("config")
    Observable<Response<Config>> getConfig(@Header("If-None-Match") String etag);

    /** An HTML page of the service ("about-us", "privacy-policy"). */
    @GET("pages/{name}")
    Observable<ResponseBody> getPage(@Path("name") String name);
}

/*
 * Gives reactive access to the content server and to locally kept playback progress. Most listing
 * calls either go straight to the API inside Observable.defer, so the request is made on each
 * subscription, or go through cached. cached keeps each answer in one Paper book and its ETag in
 * another, under a key made from the service id and a name. Playback progress lives in a third
 * book keyed by media kind and id. saveProgress writes it, and the continue-watching calls read it
 * back newest first, leaving out finished media.
 */
package org.pritetix.model;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.api.ApiResponse;
import org.pritetix.api.RfeApiFactory;
import org.pritetix.api.RfeRestInterface;
import org.pritetix.database.RxPaper;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import retrofit2.HttpException;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Shows, episodes, schedules and media of the content server, and the media the user has started.
 * Answers that the server marks with an ETag are kept in Paper and served again on a 304 or when
 * the network fails.
 */
public abstract class ContentRepository {
    /**
     * Three books: kept answers, their ETags, and playback progress; the first two share keys.
     */
    private static final String BOOK_API_CACHE = "BOOK_API_CACHE";
    private static final String BOOK_API_ETAGS = "BOOK_API_ETAGS";
    private static final String BOOK_MEDIA_PROGRESS = "BOOK_MEDIA_PROGRESS";

    /**
     * Media played this close to its end counts as finished and leaves the continue-watching list.
     */
    private static final float FINISHED_PROGRESS = 0.98f;

    /**
     * One API request that takes the ETag to send, or null when there is no kept copy, and yields
     * the raw Retrofit response so its status and headers can be read.
     */
    interface CachedCall<T> {
        Observable<Response<T>> call(RfeRestInterface api, String etag);
    }

    // Cache by ETag

    /**
     * Asks the server with the ETag of the kept copy. A 304 answers with that copy, a 200 replaces
     * it; when the server cannot be reached the kept copy is served if there is one.
     */
    static <T> Observable<T> cached(Service service, String key, CachedCall<T> call) {
        // Service 5 and key "home" give "5_home"; a null service maps to 0, and the same key is
        // used in the ETag book.
        String cacheKey = (service != null ? service.getId() : 0) + "_" + key;
        // Deferred so the kept copy is read afresh on each subscription, not when the Observable
        // is built.
        return Observable.defer(() -> {
            T kept = Paper.book(BOOK_API_CACHE).read(cacheKey);
            // An ETag is sent only when a copy exists to answer a 304 with.
            String etag = kept != null ? Paper.book(BOOK_API_ETAGS).read(cacheKey) : null;
            return call.call(RfeApiFactory.getApiForService(service), etag)
                    .map(response -> {
                        // A 304 without a kept copy falls through to the next check and fails with
                        // HttpException, because Retrofit counts only 2xx codes as successful.
                        if (response.code() == 304 && kept != null) return kept;
                        if (!response.isSuccessful() || response.body() == null) throw new HttpException(response);
                        ApiResponse apiResponse = new ApiResponse(response);
                        NullableWrapper<T> entry = apiResponse.toCacheEntry();
                        Paper.book(BOOK_API_CACHE).write(cacheKey, entry.get());
                        // Without an ETag the old one is dropped, so the next request asks without
                        // one and gets a full answer.
                        if (apiResponse.getEtag() != null) Paper.book(BOOK_API_ETAGS).write(cacheKey, apiResponse.getEtag());
                        else Paper.book(BOOK_API_ETAGS).delete(cacheKey);
                        return entry.get();
                    })
                    .onErrorResumeNext(error -> {
                        // Only network failures fall back to the kept copy; an HttpException from
                        // the server, such as a 500, is passed on.
                        if (kept != null && error instanceof IOException) {
                            Timber.d("Offline, serving kept %s", cacheKey);
                            return Observable.just(kept);
                        }
                        return Observable.error(error);
                    });
        });
    }

    static String formatDate(Date date) {
        // A null date passes through as null. The pattern uses Locale.US so the digits do not
        // change with the device locale. A new formatter is built on each call.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    static RfeRestInterface api() {
        return RfeApiFactory.getApi();
    }

    // Shows

    public static Observable<List<Category>> getAudioShows() {
        return cached(ServiceRegistry.getCurrentService(), "audio_shows", RfeRestInterface::getAudioShows);
    }

    public static Observable<List<Category>> getVideoShows() {
        return cached(ServiceRegistry.getCurrentService(), "video_shows", RfeRestInterface::getVideoShows);
    }

    public static Observable<List<Category>> getMyAudioShows() {
        return Observable.fromCallable(() -> ShowWatchRepository.getWatchedShows(true));
    }

    public static Observable<List<Category>> getMyShows() {
        return Observable.fromCallable(() -> ShowWatchRepository.getWatchedShows(false));
    }

    public static Observable<List<Category>> getVideoCategories() {
        return getVideoShows();
    }

    public static Observable<List<Category>> getAudioCategories() {
        return getAudioShows();
    }

    public static Observable<HomeContent> getHomeContent() {
        return cached(ServiceRegistry.getCurrentService(), "home", RfeRestInterface::getHomeContent);
    }

    // Episodes and clips

    public static Observable<List<Audio>> getAudioEpisodes(int showId, Date date) {
        // Deferred so the API and the date string are taken at subscription time.
        return Observable.defer(() -> api().getAudioEpisodes(showId, formatDate(date)));
    }

    public static Observable<List<Video>> getEpisodes(int showId, Date date) {
        return Observable.defer(() -> api().getVideoEpisodes(showId, formatDate(date)));
    }

    public static Observable<List<Video>> getCategoryVideos(int categoryId, Date date) {
        return getEpisodes(categoryId, date);
    }

    public static Observable<List<Audio>> getShowAudioClips(int showId, Date date) {
        return Observable.defer(() -> api().getShowAudioClips(showId, formatDate(date)));
    }

    public static Observable<List<Video>> getShowVideoClips(int showId, Date date) {
        return Observable.defer(() -> api().getShowVideoClips(showId, formatDate(date)));
    }

    public static Observable<List<Video>> getLatestVideos() {
        return Observable.defer(() -> api().getLatestVideos());
    }

    /**
     * The media with its show and the show's episodes, as a playlist for the player.
     */
    public static Observable<MediaShowWrapper> getMediaShow(Media media) {
        return Observable.defer(() -> {
            RfeRestInterface api = api();
            // zip pairs the show with its episodes once both requests have answered; if either
            // request fails, the whole result fails.
            return Observable.zip(api.getShow(media.getShowId()), api.getEpisodes(media.getShowId(), null),
                    (show, episodes) -> new MediaShowWrapper(media, show, episodes));
        });
    }

    // Schedules

    public static Observable<List<Audio>> getAudioSchedule(Date date) {
        return Observable.defer(() -> api().getAudioSchedule(formatDate(date)));
    }

    public static Observable<List<Video>> getVideoSchedule(Date date) {
        return Observable.defer(() -> api().getVideoSchedule(formatDate(date)));
    }

    /**
     * Today's audio schedule (reminders of type 0).
     */
    public static Observable<List<Audio>> getScheduledByTypeZero() {
        return getAudioSchedule(null);
    }

    /**
     * Today's video schedule (reminders of any other type).
     */
    public static Observable<List<Video>> getScheduledByOtherType() {
        return getVideoSchedule(null);
    }

    // Search

    public static Single<List<Video>> searchVideos(String query) {
        // first turns the stream into a Single that yields an empty list when the search completes
        // without emitting.
        return Single.defer(() -> api().searchVideos(query).first(Collections.emptyList()));
    }

    public static Single<List<Audio>> searchAudio(String query) {
        return Single.defer(() -> api().searchAudio(query).first(Collections.emptyList()));
    }

    // Started media (continue watching / listening)

    private static String progressKey(Media media) {
        // Audio 7 and video 7 get "audio_7" and "video_7", so equal ids of the two kinds do not
        // share an entry.
        return (media.isAudio() ? "audio_" : "video_") + media.getId();
    }

    /**
     * Remembers how far the media has been played.
     */
    public static Observable<Boolean> saveProgress(Media media, long positionMillis) {
        // The position is set on the media before the media is stored with its progress.
        media.setProgressInMillis((int) positionMillis);
        // Duration is taken in seconds and the ratio is capped at 1: 90,000 ms of a 100 s media
        // gives 0.9. With no known duration the progress is 0.
        float progress = media.getDuration() > 0 ? Math.min(1f, positionMillis / (media.getDuration() * 1000f)) : 0f;
        return RxPaper.write(BOOK_MEDIA_PROGRESS, progressKey(media), new MediaProgressWrapper(media, progress));
    }

    /**
     * Started, unfinished media, the most recently played first.
     */
    private static List<MediaProgressWrapper> readStartedMedia() {
        Book book = Paper.book(BOOK_MEDIA_PROGRESS);
        List<String> keys = new ArrayList<>(book.getAllKeys());
        // Sorted by last write, newest first, since each saveProgress rewrites the entry.
        Collections.sort(keys, (first, second) -> Long.compare(book.lastModified(second), book.lastModified(first)));
        List<MediaProgressWrapper> started = new ArrayList<>();
        for (String key : keys) {
            MediaProgressWrapper wrapper = book.read(key);
            // At 0.98 or more the entry stays in the book but is not listed; 0.97 is still shown.
            if (wrapper != null && wrapper.getMedia() != null && wrapper.getProgress() < FINISHED_PROGRESS) {
                started.add(wrapper);
            }
        }
        return started;
    }

    public static Observable<List<MediaProgressWrapper>> loadContinueWatching() {
        return Observable.fromCallable(ContentRepository::readStartedMedia);
    }

    public static Observable<List<MediaProgressWrapper>> getRecentMedia(int count) {
        // Takes the first count entries, or all of them when there are fewer; the copy detaches
        // the result from the subList view of the full list.
        return loadContinueWatching().map(list -> new ArrayList<>(list.subList(0, Math.min(count, list.size()))));
    }

    public static Observable<List<ContinueWatchingItemViewModel>> fetchContinueWatchingItems(ContinueWatchingItemViewModel.ICallback callback, ItemFilter filter) {
        return loadContinueWatching().map(list -> {
            List<ContinueWatchingItemViewModel> items = new ArrayList<>();
            for (MediaProgressWrapper wrapper : list) {
                // AUDIO keeps only audio and VIDEO keeps only video; any other filter keeps
                // everything.
                if (filter == ItemFilter.AUDIO && !wrapper.getMedia().isAudio()) continue;
                if (filter == ItemFilter.VIDEO && !wrapper.getMedia().isVideo()) continue;
                items.add(new ContinueWatchingItemViewModel(wrapper, callback));
            }
            // The list ends with the placeholder row the view model expects, as bookmark lists do.
            if (!items.isEmpty()) items.add(new ContinueWatchingItemViewModel());
            return items;
        });
    }

    public static Observable<Boolean> removeContinueWatchingItem(Media media) {
        return RxPaper.delete(BOOK_MEDIA_PROGRESS, progressKey(media));
    }

    /**
     * Writes the wrapper under the same key that removeContinueWatchingItem deletes, so a removed
     * entry can be put back.
     */
    public static Observable<Boolean> restoreContinueWatchingItem(MediaProgressWrapper wrapper) {
        return RxPaper.write(BOOK_MEDIA_PROGRESS, progressKey(wrapper.getMedia()), wrapper);
    }
}

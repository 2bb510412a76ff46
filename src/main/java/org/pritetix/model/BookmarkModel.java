/*
 * Stores bookmarks and saved native article details in Paper key-value books, and exposes them as
 * RxJava Observables, synchronous checks and per-bookmark LiveData. Bookmark saves and removals
 * pass through saveBookmark and removeBookmark. These first push the new state to any LiveData
 * handed out by bookmarkStatus, then write or delete the record keyed by the bookmark's id. Saving
 * offline also stores a native article's detail, or enqueues WorkManager downloads for media, and
 * deleting offline data removes those again. The switches and filters read bookmark types as
 * integers: 1 article, 2 audio, 3 video, 4 gallery.
 */
package org.pritetix.model;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.database.RxPaper;
import org.pritetix.misc.EmptyObserver;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.service.DownloadService;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.FileUtils;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

public abstract class BookmarkModel {

    // Live bookmark state per bookmark id, updated when bookmarks are saved or removed
    private static Map<String, MutableLiveData> bookmarkLiveData = new HashMap<>();

    /**
     * A video article with an attached video is keyed by its video bookmark, the same choice
     * isArticleSaved makes. An existing LiveData for that id is reused, so all observers of one
     * bookmark share one instance, and it is refreshed from the stored state on every call.
     */
    public static LiveData bookmarkStatus(Article article) {
        Bookmark bookmark = article.isVideo() && article.getArticleVideo() != null ? new Bookmark(article.getArticleVideo()) : new Bookmark(article, false);

        MutableLiveData bookmarkStatusLiveData;
        boolean isBookmarkSaved = isBookmarkSaved(bookmark);

        if (!bookmarkLiveData.containsKey(bookmark.getId())) {
            bookmarkStatusLiveData = new MutableLiveData(isBookmarkSaved);
        } else {
            bookmarkStatusLiveData = bookmarkLiveData.get(bookmark.getId());
        }

        // setValue is synchronous, so on a reused LiveData, current observers see the stored state
        // at once; LiveData requires this call on the main thread.
        bookmarkStatusLiveData.setValue(isBookmarkSaved);
        bookmarkLiveData.put(bookmark.getId(), bookmarkStatusLiveData);

        return bookmarkStatusLiveData;
    }

    // Inserts the continue-watching row at the third position, or at the end when the list is shorter
    private static List addContinueWatchingItems(BookmarkItemViewModel.BookmarkItemViewModelCallback callback, ContinueWatchingItemViewModel.ICallback continueWatchingItemViewModelICallback, List vms, List articleVms) {
        if (articleVms != null && !articleVms.isEmpty()) {
            // With no bookmarks, an empty-layout row is added first, so the continue-watching row
            // lands at index 1 beneath it, not at the top.
            if (vms.isEmpty()) vms.add(new BookmarkItemViewModel(R.layout.empty_layout_bookmarks_continue_watching, callback));

            // Example: with 5 bookmark rows the row goes to index 2, after two bookmarks; with
            // exactly 2 rows, size is not above 2, so it is appended as the third.
            if (vms.size() > 2)
                vms.add(2, new BookmarkItemViewModel(articleVms, continueWatchingItemViewModelICallback, callback));
            else vms.add(new BookmarkItemViewModel(articleVms, continueWatchingItemViewModelICallback, callback));
        }
        return vms;
    }

    private static void addEmptyPlaceholder(List vms) {
        // The trailing no-argument item is added only when the list has at least one row, so an
        // empty result stays empty.
        if (!vms.isEmpty()) vms.add(new BookmarkItemViewModel());
    }

    private static BookmarkItemViewModel createBookmarkItem(BookmarkItemViewModel.BookmarkItemViewModelCallback callback, boolean showCheckMark, Bookmark bookmark) {
        return new BookmarkItemViewModel(bookmark, callback, showCheckMark);
    }

    private static BookmarkItemViewModel createSimpleBookmarkItem(BookmarkItemViewModel.BookmarkItemViewModelCallback callback, Bookmark bookmark) {
        return new BookmarkItemViewModel(bookmark, callback);
    }

    private static boolean hasType(int type, Bookmark bookmark) {
        return bookmark.getType() == type;
    }

    /**
     * The success flags are ignored; these pass-throughs only make the write streams emit the
     * entity instead of a Boolean.
     */
    private static ArticleDetail returnDetail(ArticleDetail articleDetail, Boolean success, Boolean calendarSuccess) {
        return articleDetail;
    }

    private static ArticleDetail returnDetailOnSuccess(ArticleDetail articleDetail, Boolean success) {
        return articleDetail;
    }

    private static Bookmark returnBookmark(Bookmark bookmark, Boolean success) {
        return bookmark;
    }

    /**
     * Runs inside saveBookmarkOffline's flatMap, so the blocking detail load and write happen on
     * the subscribing thread at subscription time. The bookmark is written only after the detail
     * is stored, and it is marked native.
     */
    private static ObservableSource<Bookmark> prepareArticleBookmark(Article article) {
        timber.log.Timber.d("BookmarkModel starting");
        if (article.isNativeArticle()) {
            // Loads the article detail and stores it synchronously before the bookmark is written
            saveNativeArticle((ArticleDetail) ArticleModel.loadArticleDetail(article).blockingFirst()).blockingFirst();
        }
        timber.log.Timber.d("BookmarkModel done");

        return BookmarkModel.saveArticleBookmark(article, true);
    }

    private static void logAudioRemoveError(Throwable throwable) {
        timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    private static void logVideoRemoveError(Throwable throwable) {
        timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    private static void logGalleryRemoveError(Throwable throwable) {
        timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    private static void logArticleRemoveError(Throwable throwable) {
        timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    public static Observable loadNativeArticleBookmark(Article article) {
        // Keyed by the native article id, unlike loadArticleBookmark, which uses the bookmark id.
        return RxPaper.read("BOOK_NATIVE_ARTICLES", Integer.toString(ArticleModel.getNativeArticleId(article)));
    }

    public static Observable loadArticleBookmark(Article article) {
        return RxPaper.read("BOOK_BOOKMARKS", new Bookmark(article, false).getId());
    }

    public static Observable<List<Bookmark>> loadAllBookmarks() {
        return RxPaper.readAll("BOOK_BOOKMARKS", true);
    }

    public static Observable loadBookmarksByFilter(ItemFilter filter) {
        // Only AUDIO and VIDEO narrow the list, to types 2 and 3; NONE and any other filter return
        // every bookmark.
        switch (filter) {
            case AUDIO:
                return BookmarkModel.loadBookmarksOfType(2);
            case VIDEO:
                return BookmarkModel.loadBookmarksOfType(3);
            case NONE:
            default:
                return loadAllBookmarks();
        }
    }

    public static Observable loadBookmarkItems(BookmarkItemViewModel.BookmarkItemViewModelCallback callback, ContinueWatchingItemViewModel.ICallback continueWatchingItemViewModelICallback) {
        // Both sides are collected into one list each and then zipped, so a single combined list
        // is emitted. Continue-watching is capped at 10 articles, and the trailing placeholder is
        // added after the insertion.
        return loadAllBookmarks()
                .flatMap(bookmarks -> Observable.fromIterable((Iterable) bookmarks))
                .map(bookmark -> BookmarkModel.createSimpleBookmarkItem(callback, (Bookmark) bookmark))
                .toList()
                .toObservable()
                .zipWith(ContentRepository.loadContinueWatching()
                                          .flatMap(articles -> Observable.fromIterable((Iterable) articles))
                                          .take(10L)
                                          .toList()
                                          .toObservable(),
                    (vms, articleVms) -> BookmarkModel.addContinueWatchingItems(callback, continueWatchingItemViewModelICallback, (List) vms, (List) articleVms))
                .doOnNext(vms -> BookmarkModel.addEmptyPlaceholder((List) vms));
    }

    public static Observable loadFilteredBookmarkItems(BookmarkItemViewModel.BookmarkItemViewModelCallback callback,
                                              ContinueWatchingItemViewModel.ICallback continueWatchingItemViewModelICallback,
                                              ItemFilter filter,
                                              boolean showCheckMark) {
        // NONE gives the full layout with continue-watching and placeholder, and ignores
        // showCheckMark; other filters give bare rows that honour showCheckMark.
        if (filter == ItemFilter.NONE) return loadBookmarkItems(callback, continueWatchingItemViewModelICallback);

        return BookmarkModel.loadBookmarksByFilter(filter)
                            .flatMap(bookmarks -> Observable.fromIterable((Iterable) bookmarks))
                            .map(bookmark -> BookmarkModel.createBookmarkItem(callback, showCheckMark, (Bookmark) bookmark))
                            .toList()
                            .toObservable();
    }

    public static Observable<List<Bookmark>> loadBookmarksOfType(int type) {
        return loadAllBookmarks()
                .flatMap(bookmarks -> Observable.fromIterable((Iterable) bookmarks))
                .filter(bookmark -> BookmarkModel.hasType(type, (Bookmark) bookmark))
                .toList()
                .toObservable();
    }

    public static Observable saveNativeArticle(ArticleDetail articleDetail) {
        return BookmarkModel.saveNativeArticleCached(articleDetail, false);
    }

    public static Observable saveNativeArticleCached(ArticleDetail articleDetail, boolean cache) {
        // Built before the cache decision, so both branches subscribe the same article write.
        Observable articleSave = RxPaper.write("BOOK_NATIVE_ARTICLES", Integer.toString(articleDetail.getId()), articleDetail);

        // when caching, the time of caching is stored alongside the article
        return cache ? Observable.zip(RxPaper.write("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS",
                                                 Integer.toString(articleDetail.getId()),
                                                 Calendar.getInstance().getTimeInMillis()),
                            articleSave, (success, fileSuccess) -> returnDetail(articleDetail, (Boolean) success, (Boolean) fileSuccess))
                     : articleSave.map(success -> returnDetailOnSuccess(articleDetail, (Boolean) success));
    }

    public static Observable<Bookmark> saveArticle(Article article) {
        return saveArticleBookmark(article, false);
    }

    public static Observable<Bookmark> saveArticleBookmark(Article article, boolean isNative) {

        // A video article is saved as a video bookmark carrying the article's title, and isNative
        // is not used on that path.
        if (article.isVideo()) return BookmarkModel.saveVideoBookmarkWithTitle(article.getArticleVideo(), article.getTitle());

        Bookmark articleBookark = new Bookmark(article, isNative);
        return saveBookmark(articleBookark);
    }

    public static Observable<Bookmark> saveAudioBookmark(Audio audio) {
        Bookmark audioBookmark = new Bookmark(audio);
        return saveBookmark(audioBookmark);
    }

    public static Observable<Bookmark> saveBookmark(Bookmark bookmark) {
        // Observers get true as soon as this method is called, before the returned write is
        // subscribed or finished.
        MutableLiveData liveData = bookmarkLiveData.get(bookmark.getId());

        if (liveData != null) liveData.postValue(true);

        return RxPaper.write("BOOK_BOOKMARKS", bookmark.getId(), bookmark).map(success -> returnBookmark(bookmark, (Boolean) success));
    }

    public static Observable<Bookmark> saveVideoBookmark(Video video) {
        return saveVideoBookmarkWithTitle(video, null);
    }

    private static Observable<Bookmark> saveVideoBookmarkWithTitle(Video video, String title) {
        Bookmark videoBookmark = new Bookmark(video, title);
        return saveBookmark(videoBookmark);
    }

    public static Observable<Bookmark> saveMediaBookmark(Media media) {
        // Any Media that is not a Video is cast to Audio, so another subtype raises
        // ClassCastException.
        if (media instanceof Video) return saveBookmark(new Bookmark((Video) media));
        else return saveAudioBookmark((Audio) media);
    }

    public static Observable<Bookmark> saveBookmarkOffline(Activity activity,Bookmark bookmark) {
        int type = bookmark.getType();

        switch (type) {
            case 1:
                // Wrapping the article in just and flatMap defers prepareArticleBookmark's
                // blocking work until subscription.
                return Observable.just(bookmark.getArticle())
                        .flatMap(article -> BookmarkModel.prepareArticleBookmark((Article) article));
            case 2:
            case 3:
            case 4:
            // Media and gallery downloads need a context for WorkManager, so types 2 to 4 fail
            // without an activity.
            if(activity!=null) {
                WorkRequest workRequest = null;
                // The offline file is set on the bookmark before the work request is built. If
                // none of the three checks match, no download is enqueued but the bookmark is
                // still saved.
                if (bookmark.isAudio()) {
                    bookmark.setOfflineFile(BundleUtils.getOfflineFile(bookmark.getAudio()));
                    workRequest = DownloadService.createMediaWork(bookmark.getAudio(), bookmark.getAudio().getOfflineFile());
                } else if (bookmark.isVideo()) {
                    bookmark.setOfflineFile(BundleUtils.getOfflineFile(bookmark.getVideo()));
                    workRequest = DownloadService.createMediaWork(bookmark.getVideo(), bookmark.getVideo().getOfflineFile());
                } else if (bookmark.isPhotoGallery()) {
                    bookmark.setOfflineFile(BundleUtils.getGalleryOfflineFile(bookmark.getGallery()
                                                                  .getId()));
                    workRequest = DownloadService.createGalleryWork(bookmark.getGallery(), bookmark.getGallery()
                                                                                                    .getOfflineFile());
                }

                // The download is enqueued as soon as this method runs, independent of when the
                // returned save is subscribed.
                if (workRequest != null) WorkManager.getInstance(activity)
                                                    .enqueue(workRequest);
                return saveBookmark(bookmark);
            }else{
                return Observable.error(new IllegalArgumentException("Activity cannot be null for saving this type of bookmark"));
            }
            default:
                return Observable.error(new IllegalArgumentException("Bookmark with unknown type."));
        }
    }

    public static void deleteOfflineFile(Bookmark bookmark) {
        // Types other than 1 to 4 fall through and do nothing.
        switch (bookmark.getType()) {
            case 1:
                // For articles, the in-memory content is cleared and the stored native detail is
                // deleted in the background, with errors only logged.
                bookmark.getArticle().setContent(null);
                removeNativeArticle(Integer.toString(bookmark.getArticle()
                                                             .getId())).doOnError(throwable -> logArticleRemoveError((Throwable) throwable))
                        .subscribe(new EmptyObserver());
                break;
            case 2:
                FileUtils.delete(bookmark.getAudio()
                                    .getOfflineFile());
                bookmark.setOfflineFile(null);
                // If the bookmark is still stored, it is saved again with the offline file cleared,
                // so the stored record no longer points at the deleted file.
                if (isBookmarkSaved(bookmark)) saveBookmark(bookmark).doOnError(throwable -> logAudioRemoveError((Throwable) throwable)).subscribeWith(new EmptyObserver());
                break;
            case 3:
                FileUtils.delete(bookmark.getVideo()
                                    .getOfflineFile());
                bookmark.setOfflineFile(null);
                // Same re-save rule as audio, so a stored video record does not keep the deleted
                // path.
                if (isBookmarkSaved(bookmark)) saveBookmark(bookmark).doOnError(throwable -> logVideoRemoveError((Throwable) throwable)).subscribeWith(new EmptyObserver());
                break;
            case 4:
                FileUtils.delete(bookmark.getGallery()
                                    .getOfflineFile());
                bookmark.setOfflineFile(null);
                // Same re-save rule as audio, applied to the gallery's offline file.
                if (isBookmarkSaved(bookmark)) saveBookmark(bookmark).doOnError(throwable -> logGalleryRemoveError((Throwable) throwable)).subscribeWith(new EmptyObserver());
                break;
        }
    }

    public static void clearCache() {
        // LiveData already handed out stays with its observers but is no longer found here, so
        // later saves and removals do not update it; the next bookmarkStatus call creates a fresh
        // one.
        bookmarkLiveData.clear();
    }

    private static Observable<Boolean> removeNativeArticle(String articleId) {
        return RxPaper.delete("BOOK_NATIVE_ARTICLES", articleId);
    }

    public static Observable<Boolean> removeArticleBookmark(Article article) {

        // Mirrors saveArticleBookmark: video articles are removed through their video bookmark.
        if (article.isVideo()) return removeVideoBookmark(article.getArticleVideo());

        Bookmark articleBookark = new Bookmark(article, false);
        return removeBookmark(articleBookark);
    }

    public static Observable<Boolean> removeAudioBookmark(Audio audio) {
        Bookmark audioBookmark = new Bookmark(audio);
        // The stored record is read first, so removeBookmark sees its saved offline state and can
        // delete the file; a freshly built Bookmark would not carry it.
        return RxPaper.read("BOOK_BOOKMARKS", audioBookmark.getId())
                      .flatMap(stored -> BookmarkModel.removeBookmark((Bookmark) stored));
    }

    public static Observable<Boolean> removeBookmark(Bookmark bookmark) {
        MutableLiveData liveData = bookmarkLiveData.get(bookmark.getId());

        // Observers get false immediately, before the delete runs.
        if (liveData != null) liveData.postValue(false);

        // The offline cleanup runs once the delete emits, whatever its Boolean value.
        return RxPaper.delete("BOOK_BOOKMARKS", bookmark.getId()).doOnNext(success -> {
            if (bookmark.isSavedToOffline()) {
                deleteOfflineFile(bookmark);
            }
        });
    }

    public static Observable<Boolean> removeVideoBookmark(Video video) {
        Bookmark videoBookmark = new Bookmark(video);
        return RxPaper.read("BOOK_BOOKMARKS", videoBookmark.getId())
                      .flatMap(stored -> BookmarkModel.removeBookmark((Bookmark) stored));
    }

    public static Observable<Boolean> removeMediaBookmark(Media media) {
        // Builds a fresh Bookmark instead of reading the stored one, so offline cleanup depends
        // only on that new object's state. Non-Video media is cast to Audio.
        if (media instanceof Video) return removeBookmark(new Bookmark((Video) media));
        else return removeBookmark(new Bookmark((Audio) media));
    }

    public static boolean isNativeArticleSaved(Article article) {
        // Synchronous check against the native article book, keyed like loadNativeArticleBookmark.
        return Paper.book("BOOK_NATIVE_ARTICLES")
                    .contains(Integer.toString(ArticleModel.getNativeArticleId(article)));
    }

    public static boolean isArticleSaved(Article article) {

        if (article.isVideo() && article.getArticleVideo() != null) return isVideoSaved(article.getArticleVideo());

        Bookmark articleBookmark = new Bookmark(article, false);

        return isBookmarkSaved(articleBookmark);
    }

    public static boolean isAudioSaved(Audio audio) {
        Bookmark audioBookmark = new Bookmark(audio);

        return isBookmarkSaved(audioBookmark);
    }

    private static boolean isBookmarkSaved(Bookmark bookmark) {
        // A synchronous read of the Paper book, used by the save, delete and status paths to
        // decide by the current stored record.
        return Paper.book("BOOK_BOOKMARKS")
                    .contains(bookmark.getId());
    }

    public static boolean isVideoSaved(Video video) {
        Bookmark articleBookark = new Bookmark(video);

        return isBookmarkSaved(articleBookark);
    }

    public static boolean isMediaSaved(Media state) {
        // Any Media that is not a Video is treated as Audio by the cast.
        if (state instanceof Video) return isVideoSaved((Video) state);
        else return isAudioSaved((Audio) state);
    }

}

package org.pritetix.model;

import android.app.Activity;

import androidx.lifecycle.d0;
import androidx.lifecycle.h0;
import androidx.work.WorkManager;
import androidx.work.x;

import com.akaita.java.rxjava2debug.b;
import com.voanews.voaru.R;

import io.paperdb.Paper;
import io.reactivex.rxjava3.core.l;
import io.reactivex.rxjava3.core.o;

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
    private static Map<String, h0> bookmarkLiveData = new HashMap<>();

    public static d0 bookmarkStatus(Article article) {
        // A video article is keyed by its video bookmark, the same id that saveArticleBookmark
        // writes and removeArticleBookmark deletes.
        Bookmark bookmark = article.isVideo() && article.getArticleVideo() != null ? new Bookmark(article.getArticleVideo()) : new Bookmark(article, false);

        h0 bookmarkStatusLiveData;
        boolean isBookmarkSaved = isBookmarkSaved(bookmark);

        // The holder is reused per id, so observers from earlier calls keep receiving updates.
        // Storing it in the map is what lets saveBookmark and removeBookmark reach it later.
        if (!bookmarkLiveData.containsKey(bookmark.getId())) {
            bookmarkStatusLiveData = new h0(isBookmarkSaved);
        } else {
            bookmarkStatusLiveData = bookmarkLiveData.get(bookmark.getId());
        }

        // For a reused holder this refreshes its value from storage on every call, replacing
        // whatever an earlier save or remove left in it.
        bookmarkStatusLiveData.setValue(isBookmarkSaved);
        bookmarkLiveData.put(bookmark.getId(), bookmarkStatusLiveData);

        return bookmarkStatusLiveData;
    }

    // Inserts the continue-watching row at the third position, or at the end when the list is shorter
    private static List addContinueWatchingItems(BookmarkItemViewModel.BookmarkItemViewModelCallback callback, ContinueWatchingItemViewModel.ICallback continueWatchingItemViewModelICallback, List vms, List articleVms) {
        if (articleVms != null && !articleVms.isEmpty()) {
            // With no bookmarks, an empty-state row goes first, so the continue-watching row is
            // never the only row. Whenever the list holds two or more rows it ends up at index 2.
            // With 5 bookmarks it is inserted after the first two. With 2 bookmarks it is
            // appended, which is also index 2.
            if (vms.isEmpty()) vms.add(new BookmarkItemViewModel(R.layout.empty_layout_bookmarks_continue_watching, callback));

            if (vms.size() > 2)
                vms.add(2, new BookmarkItemViewModel(articleVms, continueWatchingItemViewModelICallback, callback));
            else vms.add(new BookmarkItemViewModel(articleVms, continueWatchingItemViewModelICallback, callback));
        }
        return vms;
    }

    /**
     * The trailing placeholder is only added to a non-empty list, so an empty result stays empty.
     */
    private static void addEmptyPlaceholder(List vms) {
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

    private static ArticleDetail returnDetail(ArticleDetail articleDetail, Boolean success, Boolean calendarSuccess) {
        return articleDetail;
    }

    private static ArticleDetail returnDetailOnSuccess(ArticleDetail articleDetail, Boolean success) {
        return articleDetail;
    }

    private static Bookmark returnBookmark(Bookmark bookmark, Boolean success) {
        return bookmark;
    }

    private static o prepareArticleBookmark(Article article) {
        timber.log.a.d("BookmarkModel starting");
        if (article.isNativeArticle()) {
            // Loads the article detail and stores it synchronously before the bookmark is written
            saveNativeArticle((ArticleDetail) ArticleModel.loadArticleDetail(article).a()).a();
        }
        timber.log.a.d("BookmarkModel done");

        // Passing true marks the bookmark as native. Video articles take the video path, where the
        // flag is not used.
        return BookmarkModel.saveArticleBookmark(article, true);
    }

    private static void logAudioRemoveError(Throwable throwable) {
        timber.log.a.h(b.c(throwable));
    }

    private static void logVideoRemoveError(Throwable throwable) {
        timber.log.a.h(b.c(throwable));
    }

    private static void logGalleryRemoveError(Throwable throwable) {
        timber.log.a.h(b.c(throwable));
    }

    private static void logArticleRemoveError(Throwable throwable) {
        timber.log.a.h(b.c(throwable));
    }

    public static l loadNativeArticleBookmark(Article article) {
        // The key must match saveNativeArticleCached, which uses the detail id as a decimal
        // string.
        return RxPaper.read("BOOK_NATIVE_ARTICLES", Integer.toString(ArticleModel.getNativeArticleId(article)));
    }

    public static l loadArticleBookmark(Article article) {
        return RxPaper.read("BOOK_BOOKMARKS", new Bookmark(article, false).getId());
    }

    public static l loadAllBookmarks() {
        return RxPaper.readAll("BOOK_BOOKMARKS", true);
    }

    /**
     * Only AUDIO and VIDEO filter by type (2 and 3). Every other filter returns all bookmarks,
     * including articles and galleries.
     */
    public static l loadBookmarksByFilter(ItemFilter filter) {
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

    public static l loadBookmarkItems(BookmarkItemViewModel.BookmarkItemViewModelCallback callback, ContinueWatchingItemViewModel.ICallback continueWatchingItemViewModelICallback) {
        return loadAllBookmarks()
                .F(bookmarks -> l.N((Iterable) bookmarks))
                .S(bookmark -> BookmarkModel.createSimpleBookmarkItem(callback, (Bookmark) bookmark))
                .n0()
                .k()
                .v0(ContentRepository.loadContinueWatching()
                                          .F(articles -> l.N((Iterable) articles))
                                          .l0(10L)
                                          .n0()
                                          .k(),
                    (vms, articleVms) -> BookmarkModel.addContinueWatchingItems(callback, continueWatchingItemViewModelICallback, (List) vms, (List) articleVms))
                .u(vms -> BookmarkModel.addEmptyPlaceholder((List) vms));
    }

    public static l loadFilteredBookmarkItems(BookmarkItemViewModel.BookmarkItemViewModelCallback callback,
                                              ContinueWatchingItemViewModel.ICallback continueWatchingItemViewModelICallback,
                                              ItemFilter filter,
                                              boolean showCheckMark) {
        // NONE falls through to the full list with the continue-watching row. In that case
        // showCheckMark is not used.
        if (filter == ItemFilter.NONE) return loadBookmarkItems(callback, continueWatchingItemViewModelICallback);

        return BookmarkModel.loadBookmarksByFilter(filter)
                            .F(bookmarks -> l.N((Iterable) bookmarks))
                            .S(bookmark -> BookmarkModel.createBookmarkItem(callback, showCheckMark, (Bookmark) bookmark))
                            .n0()
                            .k();
    }

    public static l loadBookmarksOfType(int type) {
        return loadAllBookmarks()
                .F(bookmarks -> l.N((Iterable) bookmarks))
                .B(bookmark -> BookmarkModel.hasType(type, (Bookmark) bookmark))
                .n0()
                .k();
    }

    public static l saveNativeArticle(ArticleDetail articleDetail) {
        return BookmarkModel.saveNativeArticleCached(articleDetail, false);
    }

    /**
     * The article and its caching time, in epoch milliseconds, are stored under the same id key in
     * separate books. Either way the result is articleDetail, whatever the write flags were.
     */
    public static l saveNativeArticleCached(ArticleDetail articleDetail, boolean cache) {
        l articleSave = RxPaper.write("BOOK_NATIVE_ARTICLES", Integer.toString(articleDetail.getId()), articleDetail);

        // when caching, the time of caching is stored alongside the article
        return cache ? l.t0(RxPaper.write("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS",
                                                 Integer.toString(articleDetail.getId()),
                                                 Calendar.getInstance().getTimeInMillis()),
                            articleSave, (success, fileSuccess) -> returnDetail(articleDetail, (Boolean) success, (Boolean) fileSuccess))
                     : articleSave.S(success -> returnDetailOnSuccess(articleDetail, (Boolean) success));
    }

    public static l saveArticle(Article article) {
        return saveArticleBookmark(article, false);
    }

    public static l saveArticleBookmark(Article article, boolean isNative) {

        // Video articles become video bookmarks carrying the article title, so isNative has no
        // effect for them.
        if (article.isVideo()) return BookmarkModel.saveVideoBookmarkWithTitle(article.getArticleVideo(), article.getTitle());

        Bookmark articleBookark = new Bookmark(article, isNative);
        return saveBookmark(articleBookark);
    }

    public static l saveAudioBookmark(Audio audio) {
        Bookmark audioBookmark = new Bookmark(audio);
        return saveBookmark(audioBookmark);
    }

    public static l saveBookmark(Bookmark bookmark) {
        // Only ids already registered by bookmarkStatus get an update. The holder is set to true
        // before the write is started.
        h0 liveData = bookmarkLiveData.get(bookmark.getId());

        if (liveData != null) liveData.postValue(true);

        return RxPaper.write("BOOK_BOOKMARKS", bookmark.getId(), bookmark).S(success -> returnBookmark(bookmark, (Boolean) success));
    }

    public static l saveVideoBookmark(Video video) {
        return saveVideoBookmarkWithTitle(video, null);
    }

    private static l saveVideoBookmarkWithTitle(Video video, String title) {
        Bookmark videoBookmark = new Bookmark(video, title);
        return saveBookmark(videoBookmark);
    }

    public static l saveMediaBookmark(Media media) {
        // Any Media that is not a Video must be an Audio. Another subtype throws
        // ClassCastException.
        if (media instanceof Video) return saveBookmark(new Bookmark((Video) media));
        else return saveAudioBookmark((Audio) media);
    }

    /**
     * Type 1 stores the native article and then bookmarks it. Types 2 to 4 need an activity to
     * enqueue the download and fail with IllegalArgumentException without one. Any other type
     * fails as well.
     */
    public static l saveBookmarkOffline(Activity activity,Bookmark bookmark) {
        int type = bookmark.getType();

        switch (type) {
            case 1:
                return l.R(bookmark.getArticle())
                        .F(article -> BookmarkModel.prepareArticleBookmark((Article) article));
            case 2:
            case 3:
            case 4:
            if(activity!=null) {
                x workRequest = null;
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

                // If the bookmark is none of audio, video or gallery, nothing is enqueued, but the
                // bookmark is still saved.
                if (workRequest != null) WorkManager.g(activity)
                                                    .c(workRequest);
                return saveBookmark(bookmark);
            }else{
                return l.A(new IllegalArgumentException("Activity cannot be null for saving this type of bookmark"));
            }
            default:
                return l.A(new IllegalArgumentException("Bookmark with unknown type."));
        }
    }

    /**
     * Errors here are only logged and results are not returned. An unknown type does nothing.
     */
    public static void deleteOfflineFile(Bookmark bookmark) {
        switch (bookmark.getType()) {
            case 1:
                // Articles clear their in-memory content and drop the stored native article. The
                // bookmark record itself is not rewritten.
                bookmark.getArticle().setContent(null);
                removeNativeArticle(Integer.toString(bookmark.getArticle()
                                                             .getId())).t(throwable -> logArticleRemoveError((Throwable) throwable))
                        .subscribe(new EmptyObserver());
                break;
            case 2:
                FileUtils.delete(bookmark.getAudio()
                                    .getOfflineFile());
                bookmark.setOfflineFile(null);
                // The bookmark is saved again with the offline file cleared, so the stored record
                // no longer points at the deleted file.
                saveBookmark(bookmark).t(throwable -> logAudioRemoveError((Throwable) throwable)).j0(new EmptyObserver());
                break;
            case 3:
                FileUtils.delete(bookmark.getVideo()
                                    .getOfflineFile());
                bookmark.setOfflineFile(null);
                saveBookmark(bookmark).t(throwable -> logVideoRemoveError((Throwable) throwable)).j0(new EmptyObserver());
                break;
            case 4:
                FileUtils.delete(bookmark.getGallery()
                                    .getOfflineFile());
                bookmark.setOfflineFile(null);
                saveBookmark(bookmark).t(throwable -> logGalleryRemoveError((Throwable) throwable)).j0(new EmptyObserver());
                break;
        }
    }

    public static void clearCache() {
        // Holders handed out earlier stop receiving save and remove updates until bookmarkStatus
        // registers new ones.
        bookmarkLiveData.clear();
    }

    private static l removeNativeArticle(String articleId) {
        return RxPaper.delete("BOOK_NATIVE_ARTICLES", articleId);
    }

    public static l removeArticleBookmark(Article article) {

        if (article.isVideo()) return removeVideoBookmark(article.getArticleVideo());

        Bookmark articleBookark = new Bookmark(article, false);
        return removeBookmark(articleBookark);
    }

    public static l removeAudioBookmark(Audio audio) {
        Bookmark audioBookmark = new Bookmark(audio);
        // The stored bookmark, not the freshly built one, is passed on, so removeBookmark checks
        // the offline state recorded when it was saved.
        return RxPaper.read("BOOK_BOOKMARKS", audioBookmark.getId())
                      .F(stored -> BookmarkModel.removeBookmark((Bookmark) stored));
    }

    public static l removeBookmark(Bookmark bookmark) {
        h0 liveData = bookmarkLiveData.get(bookmark.getId());

        if (liveData != null) liveData.postValue(false);

        if (bookmark.isSavedToOffline()) {
            deleteOfflineFile(bookmark);
        }

        return RxPaper.delete("BOOK_BOOKMARKS", bookmark.getId());
    }

    public static l removeVideoBookmark(Video video) {
        Bookmark videoBookmark = new Bookmark(video);
        // As for audio, the stored record is removed, so its saved offline state decides whether
        // files are deleted.
        return RxPaper.read("BOOK_BOOKMARKS", videoBookmark.getId())
                      .F(stored -> BookmarkModel.removeBookmark((Bookmark) stored));
    }

    public static l removeMediaBookmark(Media media) {
        // This removes by the id of a freshly built bookmark, without reading the stored one
        // first.
        if (media instanceof Video) return removeBookmark(new Bookmark((Video) media));
        else return removeBookmark(new Bookmark((Audio) media));
    }

    public static boolean isNativeArticleSaved(Article article) {
        // This checks storage on the calling thread.
        return Paper.book("BOOK_NATIVE_ARTICLES")
                    .contains(Integer.toString(ArticleModel.getNativeArticleId(article)));
    }

    public static boolean isArticleSaved(Article article) {

        // This uses the same keying as bookmarkStatus, so both agree on whether a video article is
        // saved.
        if (article.isVideo() && article.getArticleVideo() != null) return isVideoSaved(article.getArticleVideo());

        Bookmark articleBookmark = new Bookmark(article, false);

        return isBookmarkSaved(articleBookmark);
    }

    public static boolean isAudioSaved(Audio audio) {
        Bookmark audioBookmark = new Bookmark(audio);

        return isBookmarkSaved(audioBookmark);
    }

    private static boolean isBookmarkSaved(Bookmark bookmark) {
        return Paper.book("BOOK_BOOKMARKS")
                    .contains(bookmark.getId());
    }

    public static boolean isVideoSaved(Video video) {
        Bookmark articleBookark = new Bookmark(video);

        return isBookmarkSaved(articleBookark);
    }

    public static boolean isMediaSaved(Media state) {
        if (state instanceof Video) return isVideoSaved((Video) state);
        else return isAudioSaved((Audio) state);
    }

}

/*
 * Drives the native article screen: it loads the article's detail through ArticleModel, wraps it
 * in a new ArticleDetailAdapter and tells the view whether the content is live or an offline copy.
 * On a load error it falls back to the copy saved with the bookmark if one exists, otherwise it
 * shows the offline state. It also toggles the article's bookmark and forwards taps from the
 * adapter to the view. Each adapter is released before it is replaced and again in onDestroy.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import org.pritetix.adapter.ArticleDetailAdapter;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * Native article screen: loads the article's content blocks and shows them through an
 * {@link ArticleDetailAdapter}. Without network the copy saved with the bookmark is shown.
 */
public class ArticleDetailViewModel extends BaseViewModel<ArticleDetailViewModel.IArticleDetailView> implements ArticleDetailAdapter.ArticleDetailListener {

    public static final String ARG_ARTICLE = "arg_article";

    /**
     * Holds the adapter for the latest loaded detail and is replaced on every successful load.
     */
    public final ObservableField<ArticleDetailAdapter> detailAdapter = new ObservableField<>();
    /**
     * True during a pull-to-refresh; while set, loads skip the full progress state, and each load
     * outcome, online, offline or failed, clears it.
     */
    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);

    private Article article;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        article = arguments != null ? BundleUtils.getParcelable(arguments, ARG_ARTICLE, Article.class) : null;
        // Without an article there is nothing to load, so the screen is closed and no request
        // starts.
        if (article == null) {
            getViewOptional().finish();
            return;
        }
        loadArticle(article);
    }

    public Article getArticle() {
        return article;
    }

    public void loadArticle(Article toLoad) {
        if (toLoad == null) {
            return;
        }
        // Stored before loading so the error fallback and the new adapter work on this article.
        article = toLoad;
        if (!isRefreshing.get()) {
            showProgress();
        }
        addSubscription(ArticleModel.loadArticleDetail(toLoad)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(detail -> onArticleDetailLoaded((ArticleDetail) detail, false), this::onLoadError));
    }

    private void onLoadError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        // The original error is logged first; the saved copy is loaded only when one exists, and a
        // failure there also ends in the offline state.
        if (BookmarkModel.isNativeArticleSaved(article)) {
            addSubscription(BookmarkModel.loadNativeArticleBookmark(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(detail -> onArticleDetailLoaded((ArticleDetail) detail, true), error -> onOfflineError((Throwable) error)));
        } else {
            onOfflineError(throwable);
        }
    }

    private void onOfflineError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        isRefreshing.set(false);
        showOffline();
    }

    private void onArticleDetailLoaded(ArticleDetail detail, boolean offline) {
        isRefreshing.set(false);
        // The previous adapter, for example from before a refresh, is released before the new one
        // takes its place.
        if (detailAdapter.get() != null) {
            detailAdapter.get().release();
        }
        detailAdapter.set(new ArticleDetailAdapter(article, detail, this));
        showContent();
        // offline is true only for the copy read from the bookmark store, so the view shows its
        // offline marker; a live load hides it.
        if (offline) {
            getViewOptional().onOfflineArticleLoaded(article);
        } else {
            getViewOptional().hideOfflineContentTopBar();
            getViewOptional().onArticleLoaded();
        }
    }

    public void onBookmarkArticle() {
        if (article == null) {
            return;
        }
        // Toggles: a saved article is removed, otherwise it is saved; the analytics event is
        // logged when the save starts, not when it succeeds.
        if (BookmarkModel.isArticleSaved(article)) {
            addSubscription(BookmarkModel.removeArticleBookmark(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> onBookmarkStateChanged(), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        } else {
            addSubscription(BookmarkModel.saveArticleBookmark(article, true)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> {
                        // The view receives the new bookmark first, then both change callbacks.
                        getViewOptional().onBookmarkSaved((Bookmark) bookmark);
                        onBookmarkStateChanged();
                    }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            AnalyticsHelper.logBookmarkArticle(article);
        }
    }

    private void onBookmarkStateChanged() {
        getViewOptional().onBookmarkChanged();
        getViewOptional().onArticleBookmarkStateChanged();
    }

    @Override
    public void showGallery(int galleryPosition) {
        // The adapter callbacks add the current article where the view needs it to open the
        // gallery or photo.
        getViewOptional().showGallery(article, galleryPosition);
    }

    @Override
    public void showPhoto(Photo photo) {
        getViewOptional().showPhoto(article, photo);
    }

    @Override
    public void showVideo(Video video) {
        getViewOptional().showVideo(video);
    }

    @Override
    public void showRelatedArticle(Article related) {
        getViewOptional().showRelatedArticle(related);
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the base class tears down.
        if (detailAdapter.get() != null) {
            detailAdapter.get().release();
        }
        super.onDestroy();
    }

    public interface IArticleDetailView extends IBaseView {
        void finish();

        void onArticleBookmarkStateChanged();

        void onArticleLoaded();

        void onBookmarkChanged();

        void onBookmarkSaved(Bookmark bookmark);

        void onOfflineArticleLoaded(Article article);

        void showGallery(Article article, int galleryPosition);

        void showVideo(Video video);

        void showPhoto(Article article, Photo galleryPhoto);

        void showRelatedArticle(Article article);

        void onContentReset();

        void hideOfflineContentTopBar();

        boolean isHiddenMiniPlayer();

        void setHiddenMiniPlayer();
    }
}

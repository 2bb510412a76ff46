/*
 * Holds the state around an article shown as a web page: the article comes from the creation
 * arguments, and the view reports loading, success and failure back through onArticleLoading,
 * onArticleLoaded and loadOfflineArticle. isRefreshing tracks a pull-to-refresh so that a refresh
 * does not also show the full progress state. Bookmark taps save or remove the article through
 * BookmarkModel and then notify the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * Article shown as its web page (live blogs and articles without a native layout). The page
 * itself loads in the view's WebView; this model keeps the article, its bookmark and the loading
 * state, and falls back to a saved copy when the page cannot load.
 */
public class LiveBlogViewModel extends BaseViewModel<LiveBlogViewModel.ILiveBlogView> {

    public static final String ARG_ARTICLE = "arg_article";

    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);

    private Article article;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // A null argument bundle leaves article null and ends in the same close as a missing
        // article.
        if (arguments != null) {
            article = arguments.getParcelable(ARG_ARTICLE);
        }
        // Without an article there is nothing to load, so the screen finishes.
        if (article == null) {
            getViewOptional().finish();
        }
    }

    public Article getArticle() {
        return article;
    }

    public String getArticleUrl() {
        return article != null ? article.getUrl() : null;
    }

    public void onArticleLoading() {
        // During a pull-to-refresh the refresh indicator is already visible, so the progress state
        // is shown only for a load that is not a refresh.
        if (!isRefreshing.get()) {
            showProgress();
        }
    }

    public void onArticleLoaded() {
        isRefreshing.set(false);
        showContent();
        getViewOptional().onArticleLoaded();
    }

    /**
     * The page could not load: a native copy saved with the bookmark is opened instead, else the
     * offline state is shown.
     */
    public void loadOfflineArticle(Article offlineArticle) {
        isRefreshing.set(false);
        // Both a non-null copy and a saved native version are required; a plain bookmark without
        // native content falls back to the offline state.
        if (offlineArticle != null && BookmarkModel.isNativeArticleSaved(offlineArticle)) {
            getViewOptional().showOfflineBookmark(offlineArticle);
        } else {
            showOffline();
        }
    }

    public void onBookmarkArticle() {
        if (article == null) {
            return;
        }
        // Bookmarking toggles: a saved article is removed, otherwise it is saved. Failures are
        // only logged, so the view gets no callback on error.
        if (BookmarkModel.isArticleSaved(article)) {
            addSubscription(BookmarkModel.removeArticleBookmark(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> onBookmarkStateChanged(), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        } else {
            addSubscription(BookmarkModel.saveArticleBookmark(article, false)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved((Bookmark) bookmark);
                        onBookmarkStateChanged();
                    }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            // The analytics event is logged when the save starts, not when it completes.
            AnalyticsHelper.logBookmarkArticle(article);
        }
    }

    /**
     * Both view callbacks fire after a completed save as well as after a completed removal.
     */
    private void onBookmarkStateChanged() {
        getViewOptional().onBookmarkChanged();
        getViewOptional().onArticleBookmarkStateChanged();
    }

    public interface ILiveBlogView extends IBaseView {
        void finish();

        void hideOfflineContentTopBar();

        void onArticleBookmarkStateChanged();

        void onArticleLoaded();

        void onBookmarkChanged();

        void onBookmarkSaved(Bookmark bookmark);

        void onOfflineArticleLoaded(Article offlineArticle);

        void showOfflineBookmark(Article offlineArticle);

        void showVideo(Video video);
    }
}

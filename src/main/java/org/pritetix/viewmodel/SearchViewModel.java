/*
 * Turns the search view's text into searches and shows the results through an ArticleAdapter.
 * observeSearchView wraps the view's query listener in an Observable that trims the text and waits
 * for a 500 ms pause. It then drops repeats and empty text before calling refresh. refresh cancels
 * any running search and starts a new one; onResults fills or creates the adapter and picks the
 * empty or content state. onError shows the offline state, and retrySearch can then repeat the
 * last query. Row taps, bookmark toggles and category picks come back through ArticleListener.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.adapter.ArticleAdapter;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * Article search: the query typed in the search view is searched after a short pause, and the
 * results are listed as article rows.
 */
public class SearchViewModel extends BaseViewModel<SearchViewModel.ISearchView> implements ArticleAdapter.ArticleListener {

    private static final long QUERY_DEBOUNCE_MILLIS = 500L;

    /**
     * Created with the first results and reused after that.
     */
    public final ObservableField<ArticleAdapter> adapter = new ObservableField<>();
    /**
     * True from the start of a search until its results or its error arrive.
     */
    public final ObservableBoolean isSearching = new ObservableBoolean(false);

    /**
     * Trimmed text of the last search started; retrySearch runs it again.
     */
    private String lastQuery;
    /**
     * The current listener chain; calling observeSearchView again replaces it.
     */
    private Disposable searchViewSubscription;
    /**
     * The running search, kept so a newer query can dispose it.
     */
    private Disposable searchSubscription;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        showContent();
    }

    public void observeSearchView(SearchView searchView) {
        if (searchView == null) {
            return;
        }
        if (searchViewSubscription != null) {
            // Disposing the old chain runs its cancellable, which removes the listener from the
            // search view it was set on.
            searchViewSubscription.dispose();
        }
        searchViewSubscription = Observable.<String>create(emitter -> {
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // A submit sends the same text that typing already sent. After the
                            // debounce, distinctUntilChanged drops it when it matches the last
                            // query passed on, so a submit alone does not repeat a search.
                            emitter.onNext(query);
                            getViewOptional().hideSoftKeyboard();
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            emitter.onNext(newText);
                            return true;
                        }
                    });
                    // On dispose the listener is removed, so the view no longer feeds a dead
                    // emitter.
                    emitter.setCancellable(() -> searchView.setOnQueryTextListener(null));
                })
                .map(String::trim)
                .debounce(QUERY_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter(query -> !query.isEmpty())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::refresh, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
        addSubscription(searchViewSubscription);
    }

    public void refresh(String query) {
        // Null or blank text is ignored, so retrySearch before any search does nothing, because
        // lastQuery is still null.
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        lastQuery = query.trim();
        if (searchSubscription != null) {
            // The previous search is dropped, so its results cannot arrive after those of a newer
            // query.
            searchSubscription.dispose();
        }
        isSearching.set(true);
        showProgress();
        searchSubscription = ArticleModel.searchArticles(lastQuery)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onResults, this::onError);
        addSubscription(searchSubscription);
    }

    public void retrySearch() {
        refresh(lastQuery);
    }

    private void onResults(List<Article> articles) {
        isSearching.set(false);
        // Copied, so the adapter holds its own list rather than the one from the model.
        List<Article> results = new ArrayList<>(articles);
        // The first results create the adapter, and later ones replace its rows.
        if (adapter.get() == null) {
            adapter.set(new ArticleAdapter(results, this));
        } else {
            adapter.get().replaceArticles(results);
        }
        // Each result set is tracked once, as empty or not; setupViews runs on every result set
        // that has rows.
        if (results.isEmpty()) {
            AnalyticsHelper.trackSearchNoResults(lastQuery);
            showEmpty();
        } else {
            AnalyticsHelper.trackSearchResults(lastQuery);
            showContent();
            getViewOptional().setupViews();
        }
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        isSearching.set(false);
        showOffline();
    }

    @Override
    public void onArticleClicked(Article article) {
        // A video article without a video object opens as an article.
        if (article.isVideo() && article.getArticleVideo() != null) {
            getViewOptional().showVideo(article.getArticleVideo());
        } else {
            getViewOptional().showArticleDetail(article);
        }
    }

    @Override
    public void onBookmarkArticle(Article article) {
        // The removal's result is ignored, and the view is not told about it.
        if (BookmarkModel.isArticleSaved(article)) {
            addSubscription(BookmarkModel.removeArticleBookmark(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        } else {
            addSubscription(BookmarkModel.saveArticle(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> getViewOptional().onBookmarkSaved((Bookmark) bookmark), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            // Logged as soon as the save starts, whatever its result.
            AnalyticsHelper.logBookmarkArticle(article);
        }
    }

    @Override
    public void onCategorySelected(Category category) {
        getViewOptional().showCategoryArticles(category);
    }

    public interface ISearchView extends IBaseView {
        void hideSoftKeyboard();

        void onBookmarkSaved(Bookmark bookmark);

        void setupViews();

        void showArticleDetail(Article article);

        void showCategoryArticles(Category category);

        void showVideo(Video video);
    }
}

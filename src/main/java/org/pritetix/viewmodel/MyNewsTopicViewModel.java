/*
 * Loads the user's "my news" articles, grouped per category, and shows them in a sectioned list
 * with bookmark toggling. loadMyNews fetches articles for the current language code, maps them
 * into category and article pairs, and hands the DataResult to onNext, which splits into network
 * and offline paths that both end in onDataLoaded. The adapter is created on the first non-empty
 * load and reused afterwards, and onBindView reattaches it when a view binds again. onResume
 * reloads whenever the shown content or empty state no longer matches whether saved articles
 * exist.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import org.pritetix.adapter.MyNewsSectionAdapter;
import org.pritetix.database.ArticleDatabaseMapper;
import org.pritetix.misc.DataResult;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.ArticleStore;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.MyNewsCategoriesAdapterListener;
import org.pritetix.viewmodel.item.MyNewsSectionHeaderItemViewModel;

import timber.log.Timber;

public class MyNewsTopicViewModel extends BaseViewModel<MyNewsTopicViewModel.IMyNewsView> implements MyNewsCategoriesAdapterListener, MyNewsSectionHeaderItemViewModel.CategorySelectedListener {

    private static final int MOBILE_TITLE_MAX_LINES = 3;
    private static final int TABLET_TITLE_MAX_LINES = 5;
    /**
     * Row count multiplied by the item minimum width in pixels; with a width of 150 px the value
     * passed to the adapter is 300.
     */
    private static final int NUMBER_OF_ROWS = 2;

    public final ObservableField<MyNewsSectionAdapter> adapter = new ObservableField<>();
    /**
     * Has no initial value, so onCreate sets it to false before loadMyNews reads it; unboxing null
     * in !isRefreshing.get() would throw.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();
    /**
     * Read once when the view model is created.
     */
    public final ObservableField<Boolean> isTablet = new ObservableField<>(BundleUtils.isTablet());

    @Override
    public void onBindView(IMyNewsView iView) {
        super.onBindView(iView);

        // When a view binds again, the existing adapter is reattached to the new recycler view
        // instead of waiting for another load.
        if (adapter.get() != null) {
            adapter.get().setMaxItemsPerSection(NUMBER_OF_ROWS * BundleUtils.getDimenPx(R.dimen.item_article_min_width));
            getViewOptional().setUpRecyclerView(adapter.get());
        }
    }

    @Override
    public void onBookmarkArticle(Article article) {
        if (!BookmarkModel.isArticleSaved(article)) {
            // Tracked through RxSchedulers.track, not addSubscription; the saved bookmark is cast
            // and passed to the view, failures are only logged.
            RxSchedulers.track(BookmarkModel.saveArticle(article)
                    .compose(RxSchedulers.ioScheduler())
                    .subscribe(bookmark -> getViewOptional().onBookmarkSaved((Bookmark) bookmark), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
            );

            AnalyticsHelper.logBookmarkArticle(article);
        } else {
            // Removal results are ignored; only errors are logged.
            RxSchedulers.track(BookmarkModel.removeArticleBookmark(article)
                    .compose(RxSchedulers.ioScheduler())
                    .subscribe(o -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
            );
        }
    }

    @Override
    public void onCategorySelected(Category category) {
        // Passes a new Category carrying just the id, name and service of the selected one.
        getViewOptional().openCategoryDetail(new Category(category.getId(), category.getName(), category.getService()));
    }

    public void onRefresh() {
        // Set before loading so loadMyNews skips the full progress view and the swipe indicator
        // shows instead.
        isRefreshing.set(true);

        loadMyNews();
    }

    private void onDataLoaded(List<Pair<Category, List<Article>>> mappedArticleList) {
        if (!mappedArticleList.isEmpty()) {
            // The first non-empty result creates the adapter with 5 title lines on tablets and 3
            // on phones; later results only replace its items.
            if (adapter.get() == null) {
                int maxTitleLines = BundleUtils.isTablet() ? TABLET_TITLE_MAX_LINES : MOBILE_TITLE_MAX_LINES;
                adapter.set(new MyNewsSectionAdapter(mappedArticleList, this, this, maxTitleLines, NUMBER_OF_ROWS * BundleUtils.getDimenPx(R.dimen.item_article_min_width)));
                getViewOptional().setUpRecyclerView(adapter.get());
            } else {
                adapter.get().setItems(mappedArticleList);
            }
            showContent();
        } else {
            showEmpty();
        }

        isRefreshing.set(false);
    }

    /**
     * Success means network data; otherwise the payload is cached data and is shown with the
     * offline notice.
     */
    private void onNext(DataResult dataResult) {
        if (dataResult.isSuccess()) {
            onNetworkNext((List<Pair<Category, List<Article>>>) dataResult.getData());
        } else {
            onOfflineNext((List<Pair<Category, List<Article>>>) dataResult.getData());
        }
    }

    private void onError(Throwable throwable) {
        onLoadingError(throwable);
    }

    private void onLoadingError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
        isRefreshing.set(false);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        isRefreshing.set(false);
        loadMyNews();
    }

    private void onNetworkNext(List<Pair<Category, List<Article>>> mappedArticleList) {
        onDataLoaded(mappedArticleList);
        getViewOptional().onOnlineDataLoaded();
    }

    private void onOfflineNext(List<Pair<Category, List<Article>>> mappedArticleList) {
        onDataLoaded(mappedArticleList);
        getViewOptional().onOfflineData();
    }

    public void loadMyNews() {
        // Progress replaces the content only for a first or non-swipe load; a swipe refresh keeps
        // the list visible.
        if (!isRefreshing.get()) {
            showProgress();
        }

        // Fetches on the io scheduler, maps the stored articles into category groups, then routes
        // the result to onNext or onError.
        addSubscription(ArticleModel.getArticles(BundleUtils.getLanguageCode())
                .compose(RxSchedulers.ioScheduler())
                .flatMap(ArticleDatabaseMapper::mapArticles)
                .subscribe(this::onNext, this::onError)
        );
    }

    @Override
    public void onArticleSelected(Article article) {
        getViewOptional().openArticle(article);
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload when the shown state no longer matches whether saved items exist
        boolean hasFavoriteArticles = ArticleStore.getSavedArticles().size() != 0;
        // For example, content shown with no saved articles left reloads to reach the empty state,
        // and an empty screen reloads once any saved article exists.
        if ((getStatefulLayoutOptional().getState().equals("content") && !hasFavoriteArticles)
                || (getStatefulLayoutOptional().getState().equals("empty") && hasFavoriteArticles)) {
            loadMyNews();
        }
    }

    public interface IMyNewsView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void setUpRecyclerView(MyNewsSectionAdapter adapter);

        void onOfflineData();

        void onOnlineDataLoaded();

        void openArticle(Article article);

        void onBookmarkSaved(Bookmark bookmark);

        void openCategoryDetail(Category category);

        @Override
        void removeViewModel();
    }
}

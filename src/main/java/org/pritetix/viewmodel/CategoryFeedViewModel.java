/*
 * Loads the articles of the category passed in the arguments and shows them as a single section in
 * an ArticleListAdapter, reusing that adapter on each reload. A failed load keeps any list already
 * shown and only reports offline data to the view. It also toggles the category in the user's
 * selected categories, bookmarks or shares single articles and passes taps to the view.
 * isRefreshing separates pull-to-refresh, which keeps the list visible, from the first load with
 * its progress state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.ArticleListAdapter;
import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.ArticleStore;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

import timber.log.Timber;

/**
 * Articles of one category (ARG_CATEGORY), with its lead article on top; the category can be
 * added to or removed from the user's categories.
 */
public class CategoryFeedViewModel extends BaseViewModel<CategoryFeedViewModel.ICategoryListView>
        implements CategoryFeedAdapter.ArticleActionListener, SectionHeaderItemViewModel.CategorySelectedListener {

    public static final String ARG_CATEGORY = "ARG_CATEGORY";

    public final ObservableField<ArticleListAdapter> adapter = new ObservableField<>();
    /**
     * Set by onRefresh; while true, loads skip the progress state, and every load result clears
     * it.
     */
    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);

    private Category category;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            category = BundleUtils.getParcelable(arguments, ARG_CATEGORY, Category.class);
        }
        // Without a category there is nothing to request, so the empty state is shown and the
        // title is not set.
        if (category != null) {
            getViewOptional().setCategoryNameAsTitle(category.getName());
            loadCategoryArticles();
        } else {
            showEmpty();
        }
    }

    public Category getCategory() {
        return category;
    }

    public void loadCategoryArticles() {
        if (category == null) {
            return;
        }
        if (!isRefreshing.get()) {
            showProgress();
        }
        addSubscription(ArticleModel.getCategoryArticles(category)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onArticlesLoaded, this::onError));
    }

    private void onArticlesLoaded(List<Article> articles) {
        isRefreshing.set(false);
        // An empty result still tells the view that online data arrived, but the adapter, if one
        // exists, is not updated and keeps its old items.
        if (articles.isEmpty()) {
            showEmpty();
            getViewOptional().onOnlineDataLoaded();
            return;
        }
        // The adapter takes categorised sections; here there is exactly one, e.g. 12 articles
        // become the single pair of this category and a copy of those 12 articles.
        List<Pair<Category, List<Article>>> sections = new ArrayList<>();
        sections.add(new Pair<>(category, new ArrayList<>(articles)));
        CategoriesDataWrapper data = new CategoriesDataWrapper(sections, null);
        // Created once; later loads replace its data so the bound list keeps the same adapter.
        if (adapter.get() == null) {
            adapter.set(new ArticleListAdapter(data, this, null, this));
        } else {
            adapter.get().setCategories(data);
        }
        showContent();
        getViewOptional().onOnlineDataLoaded();
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        isRefreshing.set(false);
        // With no adapter nothing has been shown yet, so the full offline state is used; otherwise
        // the loaded list stays and the view is only told the data is offline.
        if (adapter.get() == null) {
            showOffline();
        } else {
            getViewOptional().onOfflineData();
        }
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadCategoryArticles();
    }

    /**
     * Adds the category to the user's categories, or removes it when it is there already.
     */
    public void onSelectCategory() {
        if (category == null) {
            return;
        }
        // The direction is decided from the selection at tap time and captured, so the callback
        // reports the change that was requested; e.g. a category not yet selected gives select
        // true and calls selectCategory.
        final boolean select = !ArticleStore.getSelectedCategories().contains(category);
        addSubscription((select ? ArticleStore.selectCategory(category) : ArticleStore.deselectCategory(category))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> getViewOptional().categorySelectChanged(select, category), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
    }

    @Override
    public void onAddCategories() {
        // Same toggle as onSelectCategory, so a category already selected is removed.
        onSelectCategory();
    }

    @Override
    public void onArticleSelected(Article article) {
        getViewOptional().showArticleDetail(article);
    }

    @Override
    public void onBookmarkArticle(Article article) {
        // Toggles: a saved article is removed, otherwise saved; the analytics event is logged when
        // the save starts, not when it succeeds.
        if (BookmarkModel.isArticleSaved(article)) {
            addSubscription(BookmarkModel.removeArticleBookmark(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> getViewOptional().onBookmarkChanged(), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        } else {
            addSubscription(BookmarkModel.saveArticle(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved((Bookmark) bookmark);
                        getViewOptional().onBookmarkChanged();
                    }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            AnalyticsHelper.logBookmarkArticle(article);
        }
    }

    @Override
    public void onShareArticle(Article article) {
        ShareHelper.shareArticle(getActivity(), article);
    }

    @Override
    public void onCategorySelected(Category selected) {
        // Both header callbacks ignore their argument and only ask the view to set its views up
        // again.
        getViewOptional().setupViews();
    }

    @Override
    public void onTitleSelected(String title) {
        getViewOptional().setupViews();
    }

    public interface ICategoryListView extends IBaseView {
        void setupViews();

        void setCategoryNameAsTitle(String categoryName);

        void categorySelectChanged(boolean selected, Category category);

        void showArticleDetail(Article article);

        void onBookmarkChanged();

        void onBookmarkSaved(Bookmark bookmark);

        void onOfflineData();

        void onOnlineDataLoaded();
    }
}

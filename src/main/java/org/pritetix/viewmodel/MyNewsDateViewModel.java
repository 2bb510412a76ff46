/*
 * Loads articles for the app's language code, maps them into category sections and shows them in
 * one MyNewsAdapter, created on the first non-empty result. Each result carries a success flag:
 * its data is shown either way, and the view is then told whether it was loaded online or is
 * offline data. Refresh reuses loadMyNews with isRefreshing set, and bookmark taps toggle saving
 * through BookmarkModel.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.List;

import org.pritetix.adapter.MyNewsAdapter;
import org.pritetix.database.ArticleDatabaseMapper;
import org.pritetix.misc.DataResult;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.MyNewsCategoriesAdapterListener;

import timber.log.Timber;

/**
 * My News page with the newest articles of the followed categories in a grid.
 */
public class MyNewsDateViewModel extends BaseViewModel<MyNewsDateViewModel.IMyNewsView> implements MyNewsCategoriesAdapterListener {

    private static final int MOBILE_TITLE_MAX_LINES = 3;
    private static final int TABLET_TITLE_MAX_LINES = 5;

    public final ObservableField<MyNewsAdapter> adapter = new ObservableField<>();
    /**
     * A boxed Boolean, so reads compare with Boolean.TRUE to treat a null value as false.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>(false);
    public final ObservableField<Boolean> isTablet = new ObservableField<>(BundleUtils.isTablet());

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        loadMyNews();
    }

    @Override
    public void onBindView(IMyNewsView view) {
        super.onBindView(view);
        // The adapter outlives the view, so a re-bound view gets the existing adapter back.
        if (adapter.get() != null) {
            view.setUpRecyclerView(adapter.get());
        }
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadMyNews();
    }

    public void loadMyNews() {
        // During a pull-to-refresh the indicator is already visible, so the progress state is
        // shown only for other loads.
        if (!Boolean.TRUE.equals(isRefreshing.get())) {
            showProgress();
        }
        addSubscription(ArticleModel.getArticles(BundleUtils.getLanguageCode())
                .flatMap(ArticleDatabaseMapper::mapArticles)
                .compose(RxSchedulers.ioScheduler())
                .subscribe(this::onNext, this::onError));
    }

    @SuppressWarnings("unchecked")
    private void onNext(DataResult result) {
        // Only the List type is checked at run time; the element type of the cast is not.
        onDataLoaded((List<Pair<Category, List<Article>>>) result.getData());
        // Offline data is shown as well; the flag only picks which view callback follows.
        if (result.isSuccess()) {
            getViewOptional().onOnlineDataLoaded();
        } else {
            getViewOptional().onOfflineData();
        }
    }

    private void onDataLoaded(List<Pair<Category, List<Article>>> sections) {
        // A null or empty section list shows the empty state and leaves any existing adapter as it
        // is.
        if (sections == null || sections.isEmpty()) {
            showEmpty();
        } else {
            if (adapter.get() == null) {
                // Titles get 5 lines on tablets and 3 on phones, fixed when the adapter is first
                // built.
                int maxTitleLines = BundleUtils.isTablet() ? TABLET_TITLE_MAX_LINES : MOBILE_TITLE_MAX_LINES;
                adapter.set(new MyNewsAdapter(sections, this, maxTitleLines));
                getViewOptional().setUpRecyclerView(adapter.get());
            } else {
                adapter.get().setItems(sections);
            }
            showContent();
        }
        // Cleared after both branches, so the indicator also stops on an empty result.
        isRefreshing.set(false);
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        // A failed load shows the offline state even over content from an earlier load.
        showOffline();
        isRefreshing.set(false);
    }

    @Override
    public void onArticleSelected(Article article) {
        getViewOptional().openArticle(article);
    }

    @Override
    public void onBookmarkArticle(Article article) {
        // Toggle: an unsaved article is saved, with the analytics event logged when the save
        // starts; a saved one is removed. Failures are only logged.
        if (!BookmarkModel.isArticleSaved(article)) {
            addSubscription(BookmarkModel.saveArticle(article)
                    .compose(RxSchedulers.ioScheduler())
                    .subscribe(bookmark -> getViewOptional().onBookmarkSaved((Bookmark) bookmark), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            AnalyticsHelper.logBookmarkArticle(article);
        } else {
            addSubscription(BookmarkModel.removeArticleBookmark(article)
                    .compose(RxSchedulers.ioScheduler())
                    .subscribe(result -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        }
    }

    @Override
    public void onCategorySelected(Category category) {
        // The category handed to the view is built from only the tapped category's id, name and
        // service.
        getViewOptional().openCategoryDetail(new Category(category.getId(), category.getName(), category.getService()));
    }

    public interface IMyNewsView extends IBaseView {
        void setUpRecyclerView(MyNewsAdapter adapter);

        void onBookmarkSaved(Bookmark bookmark);

        void onOfflineData();

        void onOnlineDataLoaded();

        void openArticle(Article article);

        void openCategoryDetail(Category category);
    }
}

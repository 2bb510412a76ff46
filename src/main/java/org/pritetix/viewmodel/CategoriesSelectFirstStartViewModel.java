/*
 * Loads every category from ArticleStore into a selectable grid adapter and saves each select or
 * deselect to the store as soon as the adapter reports it, with no separate confirm step. The same
 * screen serves first start and settings; firstStart holds which, read from the arguments, and
 * onNextClicked logs the confirmation and hands navigation to the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.CategorySelectAdapter;
import org.pritetix.model.ArticleStore;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * Category picker shown at first start (ARG_FIRST_START) and from settings: a grid of all
 * categories; each tap selects or deselects one right away.
 */
public class CategoriesSelectFirstStartViewModel extends BaseViewModel<CategoriesSelectFirstStartViewModel.ISelectCategoriesView>
        implements CategorySelectAdapter.CategorySelectListener {

    public static final String ARG_FIRST_START = "ARG_FIRST_START";

    public final ObservableBoolean firstStart = new ObservableBoolean(false);
    public final ObservableField<CategorySelectAdapter> adapter = new ObservableField<>();

    /**
     * Owned here and refilled in place on each load; this same list object is given to the adapter
     * when it is created and on every update.
     */
    private final List<CategoryItemWrapper> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            firstStart.set(arguments.getBoolean(ARG_FIRST_START, false));
        }
        loadCategories();
    }

    public List<CategoryItemWrapper> getCategories() {
        return categories;
    }

    public void loadCategories() {
        showProgress();
        addSubscription(ArticleStore.getAllCategories()
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onCategoriesLoaded, this::onError));
    }

    private void onCategoriesLoaded(List<CategoryItemWrapper> loaded) {
        categories.clear();
        categories.addAll(loaded);
        // The adapter is built on the first load and only given the refreshed list afterwards, so
        // a reload keeps the same adapter bound.
        if (adapter.get() == null) {
            adapter.set(new CategorySelectAdapter(categories, this));
        } else {
            adapter.get().setItems(categories);
            adapter.get().notifyDataSetChanged();
        }
        // An empty result shows the empty state rather than an empty grid.
        if (categories.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
    }

    @Override
    public void onItemSelected(Category category) {
        // Each tap is written to the store at once; the result is ignored and a failure is only
        // logged.
        addSubscription(ArticleStore.selectCategory(category)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
    }

    @Override
    public void onItemDeselected(Category category) {
        addSubscription(ArticleStore.deselectCategory(category)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
    }

    public void onOrderCategoriesSelect() {
        getViewOptional().goToCategoriesOrder();
    }

    public void onNextClicked() {
        // The analytics event is logged before the view navigates on.
        AnalyticsHelper.trackCategoriesConfirmed();
        getViewOptional().goNext();
    }

    public interface ISelectCategoriesView extends IBaseView {
        void goNext();

        void goToCategoriesOrder();
    }
}

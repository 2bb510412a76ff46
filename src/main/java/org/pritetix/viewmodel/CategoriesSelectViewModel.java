/*
 * Builds the category picker from every category in the article store and writes the user's
 * choices back to it. Creating the model calls loadCategories, and onDataLoaded turns the result
 * into one flat list: a header row, then for each language a title row followed by one row per
 * service holding that service's categories, then a trailing empty row. The list and the adapter
 * are created once and then refilled in place, so later loads only need notifyDataSetChanged.
 * Confirming, or going on to ordering, first saves every category's selection state and only then
 * calls the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.pritetix.adapter.SectionedCategoryAdapter;
import org.pritetix.model.ArticleStore;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

public class CategoriesSelectViewModel extends BaseViewModel<CategoriesSelectViewModel.ICategoriesSelectView> implements
    SectionedCategoryAdapter.CategorySelectionListener {
    /**
     * The adapter is built around this exact list instance, so it is cleared and refilled, never
     * reassigned; a new list would leave the adapter showing the old rows.
     */
    private List<SectionedCategoryAdapter.CategoryListItem> mData = new ArrayList<>();

    public final ObservableField<SectionedCategoryAdapter> adapter = new ObservableField<>();

    @Override
    public void onBindView(final ICategoriesSelectView view) {
        super.onBindView(view);
        if (adapter.get() != null) {
            // Covers a view bound after data has already arrived; before the first load the
            // adapter is null and onDataLoaded does this setup instead.
            getViewOptional().setUpRecyclerView(adapter.get());
        }
    }

    private void onDataLoaded(final List<CategoryItemWrapper> categoryItems) {
        mData.clear();
        // LinkedHashMap keeps first-seen order, so sections follow the store's order: categories
        // from services A (en), B (ru), C (en) give en: A, C, then ru: B.
        HashMap<Service, List<CategoryItemWrapper>> servicesMap = new LinkedHashMap<>();
        HashMap<Language, List<Service>> languagesMap = new LinkedHashMap<>();
        List<Service> services;

        mData.add(new SectionedCategoryAdapter.CategoryListItem(R.layout.item_select_categories_header));

        // group categories by service, then services by language
        for (CategoryItemWrapper categoryItem : categoryItems) {

            if (!servicesMap.containsKey(categoryItem.category.get().getService())) {
                servicesMap.put(categoryItem.category.get().getService(), new ArrayList<>());
            }
            servicesMap.get(categoryItem.category.get().getService()).add(categoryItem);
        }

        for (Service service : servicesMap.keySet()) {
            // Services are grouped by the Language they map to, so each language becomes one
            // section title.
            if (!languagesMap.containsKey(service.asLanguage())) {
                languagesMap.put(service.asLanguage(), new ArrayList<>());
            }
            languagesMap.get(service.asLanguage()).add(service);
        }

        for (Language language : languagesMap.keySet()) {
            SectionedCategoryAdapter.CategoryListItem languageItem = new SectionedCategoryAdapter.CategoryListItem(
                language.getLanguageNameLocalized());
            mData.add(languageItem);

            services = languagesMap.get(language);
            for (Service service : services) {
                mData.add(new SectionedCategoryAdapter.CategoryListItem(servicesMap.get(service), service));
            }
            // Expands the last service row of each language section; a language key only exists
            // once a service was added under it, so this row is always a service row.
            mData.get(mData.size() - 1).setExpanded(true);
        }

        // The empty row closes the list after the final section.
        mData.add(new SectionedCategoryAdapter.CategoryListItem(R.layout.item_empty));

        if (adapter.get() == null) {
            adapter.set(new SectionedCategoryAdapter(mData, this));
            getViewOptional().setUpRecyclerView(adapter.get());
        } else {
            adapter.get().notifyDataSetChanged();
        }

        showContent();
    }

    private void onLoadingError(Throwable throwable) {
        // Any load failure switches the screen to its offline state and leaves earlier rows in
        // place.
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
    }

    public void loadCategories() {
        showProgress();
        addSubscription(ArticleStore.getAllCategories()
            .toObservable()
            .compose(RxSchedulers.mainThread())
            .subscribe(categoryItemWrappers -> onDataLoaded((List<CategoryItemWrapper>) categoryItemWrappers),
                throwable -> onLoadingError((Throwable) throwable)
            ));
    }

    public void onConfirmClicked() {
        AnalyticsHelper.trackCategoriesConfirmed();
        saveCategories();
        getViewOptional().onConfirmClicked();
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        loadCategories();
    }

    @Override
    public void onItemSelected(final Category category) {
    }

    @Override
    public void onItemDeselected(final Category category) {
    }

    public void onOrderCategoriesSelect() {
        saveCategories();
        getViewOptional().goToCategoriesOrder();
    }

    // persists the selection state of every listed category
    public void saveCategories() {
        // Rows without a category list, such as the header, language and empty rows, are skipped;
        // for each category, isSelected picks select or deselect. blockingGet waits for every
        // store call to finish, so callers reach the view only after the save is done.
        Observable.fromIterable(mData)
            .filter(categoryListItem -> categoryListItem.getCategories() != null)
            .map(categoryListItem -> categoryListItem.getCategories())
            .flatMap(Observable::fromIterable)
            .flatMap(item -> item.isSelected.get() ? ArticleStore.selectCategory(item.category.get()) : ArticleStore.deselectCategory(
                item.category.get()))
            .toList()
            .blockingGet();
    }

    public interface ICategoriesSelectView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void goToCategoriesOrder();

        void onConfirmClicked();

        @Override
        void removeViewModel();

        void setUpRecyclerView(SectionedCategoryAdapter adapter);
    }
}

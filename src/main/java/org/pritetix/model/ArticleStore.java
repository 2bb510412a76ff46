/*
 * Keeps the followed news categories in a Paper book, with one entry per category under a key
 * built from its service id and category id, each entry holding the category and its position.
 * Reads gather every entry and sort them by position. Selecting appends at the end, deselecting
 * deletes the entry, and saving an order rewrites only entries that still exist. getAllCategories
 * merges the categories of each service in the user's languages with these entries to mark which
 * are followed.
 */
package org.pritetix.model;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritetix.api.RfeRestInterface;
import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;

import timber.log.Timber;

/**
 * The news categories the user follows in My News, in the user's order.
 */
public abstract class ArticleStore {
    private static final String BOOK_SELECTED_CATEGORIES = "BOOK_SELECTED_CATEGORIES";

    /**
     * A category without a service gets 0 as its service part; service 3 and category 12 give
     * "3_12", so the same category id under two services stays apart.
     */
    private static String key(Category category) {
        Service service = category.getService();
        return (service != null ? service.getId() : 0) + "_" + category.getId();
    }

    /**
     * The followed categories, in the user's order.
     */
    private static List<CategoryOrder.CategoryOrderWrapper> readSelected() {
        Book book = Paper.book(BOOK_SELECTED_CATEGORIES);
        List<CategoryOrder.CategoryOrderWrapper> selected = new ArrayList<>();
        for (String key : book.getAllKeys()) {
            CategoryOrder.CategoryOrderWrapper wrapper = book.read(key);
            // Entries that read back as null or lack a category are skipped rather than returned.
            if (wrapper != null && wrapper.getCategory() != null) selected.add(wrapper);
        }
        // Ascending by stored order, so the lowest number comes first.
        Collections.sort(selected, (first, second) -> Integer.compare(first.getOrder(), second.getOrder()));
        return selected;
    }

    public static List<CategoryOrder.CategoryOrderWrapper> getArticles() {
        return readSelected();
    }

    public static List<CategoryOrder.CategoryOrderWrapper> getSavedArticles() {
        return readSelected();
    }

    public static List<Category> getSelectedCategories() {
        List<Category> categories = new ArrayList<>();
        for (CategoryOrder.CategoryOrderWrapper wrapper : readSelected()) categories.add(wrapper.getCategory());
        return categories;
    }

    /**
     * Follows the category; a newly followed one goes to the end of the order.
     */
    public static Observable<Boolean> selectCategory(Category category) {
        return Observable.defer(() -> {
            // A category that is already followed keeps its place and still reports TRUE.
            if (Paper.book(BOOK_SELECTED_CATEGORIES).contains(key(category))) return Observable.just(Boolean.TRUE);
            int last = 0;
            // With stored orders 1 and 4 the new entry gets 5; with no entries it gets 1.
            for (CategoryOrder.CategoryOrderWrapper wrapper : readSelected()) last = Math.max(last, wrapper.getOrder());
            return RxPaper.write(BOOK_SELECTED_CATEGORIES, key(category), new CategoryOrder.CategoryOrderWrapper(category, last + 1));
        });
    }

    public static Observable<Boolean> deselectCategory(Category category) {
        return RxPaper.delete(BOOK_SELECTED_CATEGORIES, key(category));
    }

    public static Observable<Boolean> removeCategory(Category category) {
        return deselectCategory(category);
    }

    public static Observable<List<CategoryOrder.CategoryOrderWrapper>> loadCategoriesOrder() {
        return Observable.fromCallable(ArticleStore::readSelected);
    }

    public static Observable<Boolean> saveCategoriesOrder(List<CategoryOrder.CategoryOrderWrapper> items) {
        return Observable.fromCallable(() -> {
            Book book = Paper.book(BOOK_SELECTED_CATEGORIES);
            for (CategoryOrder.CategoryOrderWrapper wrapper : items) {
                // Only keys still in the book are rewritten, so a wrapper for a category
                // deselected in the meantime does not make it followed again.
                if (book.contains(key(wrapper.getCategory()))) book.write(key(wrapper.getCategory()), wrapper);
            }
            return Boolean.TRUE;
        });
    }

    /**
     * The categories of every service in the user's languages, each marked when followed. A
     * service that cannot be reached is left out.
     */
    public static Single<List<CategoryItemWrapper>> getAllCategories() {
        // concatMap asks one service at a time, so the result keeps the services' order.
        return ServiceRegistry.getServices()
                .flatMapIterable(services -> services)
                .filter(ArticleStore::isInUserLanguages)
                .concatMap(service -> getCategories(service)
                        .onErrorResumeNext(error -> {
                            Timber.w(error, "Categories of %s not loaded", service.getServiceCode());
                            // An empty list lets the other services' categories through instead of
                            // failing the whole Single.
                            return Observable.just(Collections.emptyList());
                        }))
                .flatMapIterable(categories -> categories)
                .map(category -> new CategoryItemWrapper(category, Paper.book(BOOK_SELECTED_CATEGORIES).contains(key(category))))
                .toList();
    }

    static Observable<List<Category>> getCategories(Service service) {
        return ContentRepository.cached(service, "categories", RfeRestInterface::getCategories)
                .map(categories -> {
                    // Overrides whatever service id the server sent; this also runs on copies
                    // served from the cache.
                    for (Category category : categories) category.setServiceId(service.getId());
                    return categories;
                });
    }

    private static boolean isInUserLanguages(Service service) {
        Language language = service.asLanguage();
        // A service with no language is always shown.
        return language == null || LanguageRepository.isUserLanguage(language);
    }
}

package org.pritetix.database;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.misc.DataResult;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.NetworkUtils;
import org.pritetix.utils.ResourceUtils;

/**
 * Turns loaded data into the results the screens take: the data, and whether it is fresh from the
 * network or a kept copy shown while offline.
 */
public abstract class ArticleDatabaseMapper {

    private static boolean isOnline() {
        return NetworkUtils.isConnected(ResourceUtils.getAppContext());
    }

    public static <T> Observable<DataResult<T>> map(T data) {
        return Observable.fromCallable(() -> new DataResult<>(data, isOnline()));
    }

    public static Observable<DataResult<List<Category>>> toDataResult(List<Category> categories) {
        return map(categories);
    }

    public static Observable<DataResult<List<Category>>> toCategories(List<Category> categories) {
        return map(categories);
    }

    /**
     * Sections without articles are left out.
     */
    public static Observable<DataResult<List<Pair<Category, List<Article>>>>> mapArticles(List<Pair<Category, List<Article>>> sections) {
        List<Pair<Category, List<Article>>> filled = new ArrayList<>();
        for (Pair<Category, List<Article>> section : sections) {
            if (section.second != null && !section.second.isEmpty()) filled.add(section);
        }
        return map(filled);
    }
}

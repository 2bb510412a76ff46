package org.pritetix.model;

import androidx.core.util.Pair;

import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritetix.api.RfeApiFactory;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Service;

import timber.log.Timber;

/**
 * Articles of the content server: single articles, native article details, the articles of the
 * followed categories and the widget's top stories.
 */
public abstract class ArticleModel {
    private static final String BOOK_WIDGET = "BOOK_WIDGET";
    private static final String KEY_WIDGET_ARTICLES = "widget_articles";

    /**
     * The article as the server has it, asked from the article's own service.
     */
    public static Observable<Article> fetchArticle(Article article) {
        return Observable.defer(() -> RfeApiFactory.getApiForService(article.getService()).getArticle(article.getId()))
                .map(fetched -> {
                    if (fetched.getServiceId() == 0) fetched.setServiceId(article.getServiceId());
                    return fetched;
                });
    }

    public static Observable<Article> loadArticle(Article article) {
        return fetchArticle(article);
    }

    public static Observable<ArticleDetail> loadArticleDetail(Article article) {
        Service service = article.getService();
        return ContentRepository.cached(service, "article_detail_" + article.getId(),
                (api, etag) -> api.getArticleDetail(article.getId(), etag))
                .map(detail -> {
                    if (detail.getServiceId() == 0) detail.setServiceId(article.getServiceId());
                    return detail;
                });
    }

    /**
     * The key of the article's stored native copy, which is the id of its detail.
     */
    public static int getNativeArticleId(Article article) {
        return article.getId();
    }

    /**
     * Each followed category with its newest articles, in the user's order. The language code is
     * that of the app: categories of a service in another language are asked from that service.
     */
    public static Observable<List<Pair<Category, List<Article>>>> getArticles(String languageCode) {
        return Observable.defer(() -> Observable.fromIterable(ArticleStore.getSelectedCategories()))
                .concatMap(category -> getCategoryArticles(category)
                        .map(articles -> new Pair<>(category, articles))
                        .onErrorResumeNext(error -> {
                            Timber.w(error, "Articles of category %d not loaded (app language %s)", category.getId(), languageCode);
                            return Observable.empty();
                        }))
                .toList()
                .toObservable();
    }

    /**
     * The newest articles of the category; the testing category reads the feed at its own URL.
     */
    public static Observable<List<Article>> getCategoryArticles(Category category) {
        Service service = category.getService();
        if (category.getId() == Category.ID_TESTING && category.getUrl() != null) {
            return Observable.defer(() -> RfeApiFactory.getApiForService(service).getArticlesFromUrl(category.getUrl()));
        }
        return ContentRepository.cached(service, "category_articles_" + category.getId(),
                (api, etag) -> api.getCategoryArticles(category.getId(), etag))
                .map(articles -> {
                    for (Article article : articles) {
                        if (article.getServiceId() == 0 && service != null) article.setServiceId(service.getId());
                    }
                    return articles;
                });
    }

    /**
     * Articles of the current service matching the query, newest first.
     */
    public static Observable<List<Article>> searchArticles(String query) {
        return Observable.defer(() -> RfeApiFactory.getApi().searchArticles(query));
    }

    /**
     * Loads the current service's top stories for the home-screen widget and keeps them for
     * getWidgetArticles.
     */
    public static Observable<NullableWrapper<List<Article>>> loadWidgetArticles() {
        Category topStories = new Category(Category.ID_TOP_STORIES, null, ServiceRegistry.getCurrentService());
        return getCategoryArticles(topStories)
                .map(articles -> {
                    Paper.book(BOOK_WIDGET).write(KEY_WIDGET_ARTICLES, new ArrayList<>(articles));
                    return new NullableWrapper<List<Article>>(articles);
                });
    }

    /**
     * The widget's articles as last loaded; empty before the first load.
     */
    public static List<Article> getWidgetArticles() {
        List<Article> articles = Paper.book(BOOK_WIDGET).read(KEY_WIDGET_ARTICLES);
        return articles != null ? articles : Collections.emptyList();
    }
}

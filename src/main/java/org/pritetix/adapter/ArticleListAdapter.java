/*
 * Turns a category list into the rows of an article feed: a main-article row, then one section per
 * category with articles, then a trailing item_empty row. buildItems drives it. It wraps the input
 * in a new CategoriesDataWrapper and takes the first article of the first category out as the main
 * article. It then adds a header plus up to spanCount article rows for each category whose article
 * list is non-empty. Row types are layout ids from R.layout.
 */
package org.pritetix.adapter;

import androidx.core.util.Pair;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class ArticleListAdapter extends CategoryFeedAdapter {

    public ArticleListAdapter(CategoriesDataWrapper categoryList, ArticleActionListener articleListener, LiveWidgetAdapter.Listener liveListener, SectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener) {
        super(categoryList, articleListener, liveListener, categorySelectedListener);
    }

    /**
     * Adds a header and at most spanCount article rows. For example, with spanCount 3 and five
     * articles, the header and the first three articles are added and the other two are dropped.
     * An empty list adds nothing and returns false.
     */
    private boolean addSection(List items, Category category, List articles) {
        int spansCount = Math.min(articles.size(), spanCount);
        boolean hasArticles = spansCount > 0;
        if (hasArticles) {
            items.add(new FeedItem(R.layout.item_section_header, category));
            for (Article a : (List<Article>) articles.subList(0, spansCount)) {
                items.add(new ArticleListAdapter.FeedItem(R.layout.item_article, a, false, false));
            }
        }
        return hasArticles;
    }

    private void addMainArticle(List items, CategoriesDataWrapper data) {
        Article mainArticle = null;
        List firstArticles = hasCategories(data) ? (List) ((Pair) data.getCategoryList().get(0)).second : null;
        if (firstArticles != null && !firstArticles.isEmpty()) {
            // Removing the article, not just reading it, keeps it out of the first category's
            // section. If that category held only this article, its list is now empty and
            // addSections skips it.
            mainArticle = (Article) firstArticles.remove(0);
        }
        if (mainArticle != null) {
            items.add(new ArticleListAdapter.FeedItem(R.layout.item_main_article, mainArticle));
        }
    }

    private boolean hasCategories(CategoriesDataWrapper data) {
        return data.getCategoryList() != null && data.getCategoryList().size() > 0;
    }

    private List flattenCategories(CategoriesDataWrapper data) {
        List result = new ArrayList<>();
        if (hasCategories(data)) {
            result.addAll(data.getCategoryList());
        }
        return result;
    }

    private void addSections(List items, List<Pair<Category, List>> categories) {
        for (Pair<Category, List> pair : categories) {
            if (pair.second != null && pair.second.size() > 0) {
                addSection(items, pair.first, pair.second);
            }
        }
    }

    @Override
    List buildItems(CategoriesDataWrapper categoryList) {
        List items = new ArrayList<>();
        CategoriesDataWrapper data = new CategoriesDataWrapper(categoryList);
        addMainArticle(items, data);
        List<Pair<Category, List>> categories = flattenCategories(data);
        addSections(items, categories);
        items.add(new ArticleListAdapter.FeedItem(R.layout.item_empty));
        return items;
    }


}

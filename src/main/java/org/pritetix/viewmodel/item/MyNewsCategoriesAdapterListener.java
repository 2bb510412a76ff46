package org.pritetix.viewmodel.item;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

/**
 * Actions on the articles and sections of the My News lists.
 */
public interface MyNewsCategoriesAdapterListener {

    void onArticleSelected(Article article);

    void onBookmarkArticle(Article article);

    void onCategorySelected(Category category);
}

package org.pritetix.utils;

import org.pritetix.model.entity.Article;

public abstract class LayoutDirectionUtils {

    /**
     * The article's text runs in its service's direction.
     */
    public static int getLayoutDirection(Article article) {
        return ArticleUtils.getTextDirection(article);
    }
}

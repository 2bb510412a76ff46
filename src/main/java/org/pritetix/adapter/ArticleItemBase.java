package org.pritetix.adapter;

import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ArticleItemBase extends ArticleItem {

    /**
     * Subclasses are built without arguments, so null goes to the ArticleItem constructor.
     */
    protected ArticleItemBase() {
        super(null);
    }
}

package org.pritetix.adapter;

import android.view.View;

import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ArticleItemBaseAlt extends ArticleItem {

    /**
     * Subclasses pass their row's view, which the view holder requires.
     */
    protected ArticleItemBaseAlt(View itemView) {
        super(itemView);
    }
}

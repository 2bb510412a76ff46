/*
 * Abstract binding for the item_article_detail_header layout. It exposes the header's five text
 * views and an ArticleDetail variable, and leaves setArticle to a subclass. Its inflate methods
 * pass the fixed layout id to ViewDataBinding.inflateInternal, which returns the binding
 * registered for that layout.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemArticleDetailHeaderBinding extends ViewDataBinding {
    public final CustomFontTextView labelText;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView summaryText;
    public final org.pritetix.misc.RelativeTimeTextView timeText;
    public final CustomFontTextView titleText;

    /**
     * Article variable for the layout; it is protected, so only the subclass implementing
     * setArticle and classes in this package can write it directly.
     */
    protected ArticleDetail mArticle;

    protected ItemArticleDetailHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , CustomFontTextView labelText
            , CustomFontTextView subtitleText
            , CustomFontTextView summaryText
            , org.pritetix.misc.RelativeTimeTextView timeText
            , CustomFontTextView titleText
    ) {
        // The base class uses localFieldCount to size its table of observed fields, so it has to
        // match the number of observables the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.timeText = timeText;
        this.titleText = titleText;
    }
    public abstract void setArticle(ArticleDetail article);

    public static ItemArticleDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but inflation is done without one
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ItemArticleDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header, root, attachToRoot, bindingComponent);
    }
}

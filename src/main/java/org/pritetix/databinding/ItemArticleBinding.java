/*
 * Abstract binding for an article list row. It exposes the row's divider lines, share button,
 * title and summary text, container and relative-time date view, and holds the ArticleItem to
 * show. The inflate methods build the row from the item_article layout through
 * ViewDataBinding.inflateInternal and cast the result to this type, and subclasses supply setItem
 * to bind the item.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ItemArticleBinding extends ViewDataBinding {
    public final View divider;
    public final ImageButton shareButton;
    public final CustomFontTextView titleText;
    public final View footerDivider;
    public final CustomFontTextView summaryText;
    public final RelativeLayout container;
    public final RelativeTimeTextView dateText;
    /**
     * Left unset by the constructor; setItem is the declared way for subclasses to supply it.
     */
    protected ArticleItem item;

    protected ItemArticleBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, ImageButton shareButton, CustomFontTextView titleText, View footerDivider, CustomFontTextView summaryText, RelativeLayout container, RelativeTimeTextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.footerDivider = footerDivider;
        this.summaryText = summaryText;
        this.container = container;
        this.dateText = dateText;
    }

    public abstract void setItem(ArticleItem item);

    /**
     * Convenience overload that passes the default binding component.
     */
    public static ItemArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing DataBindingUtil.getDefaultComponent() means rows created through this overload
        // use the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the binding created for item_article extends this class;
        // attachToRoot decides whether the inflated row is added to root.
        return (ItemArticleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article, root, attachToRoot, component);
    }
}

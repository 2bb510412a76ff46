/*
 * Declares the abstract binding for a search result row: a divider, a more button, title and
 * subtitle text views, an image, the root constraint layout and a relative time view. It also
 * holds an ArticleItem that a concrete subclass binds through setItem. The static inflate methods
 * create R.layout.item_search through ViewDataBinding.inflateInternal. The three-argument form
 * forwards DataBindingUtil's default binding component to the four-argument one.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ItemSearchBinding extends ViewDataBinding {

    public final View divider;
    public final ImageButton moreButton;
    public final CustomFontTextView titleView;
    public final ImageView imageView;
    public final CustomFontTextView subtitleView;
    public final ConstraintLayout rootLayout;
    public final RelativeTimeTextView timeView;
    /**
     * This class declares no setter body for the item, so the field is assigned only by the
     * subclass's setItem.
     */
    protected ArticleItem item;

    protected ItemSearchBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            View divider,
            ImageButton moreButton,
            CustomFontTextView titleView,
            ImageView imageView,
            CustomFontTextView subtitleView,
            ConstraintLayout rootLayout,
            RelativeTimeTextView timeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.moreButton = moreButton;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
        this.timeView = timeView;
    }

    public static ItemSearchBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSearchBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent
    ) {
        // The cast to ItemSearchBinding requires the binding class created for item_search to
        // extend this class; otherwise a ClassCastException is thrown at inflation.
        return (ItemSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search, root,
                attachToRoot, bindingComponent);
    }

    public abstract void setItem(ArticleItem item);

}

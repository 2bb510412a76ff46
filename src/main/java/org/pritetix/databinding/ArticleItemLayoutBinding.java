/*
 * Holds the views of one row in the latest-stories list of a category feed and inflates that row's
 * layout. The three-argument inflate fills in DataBindingUtil's default component and hands off to
 * the four-argument inflate, which asks the data-binding base class to inflate item_main_article
 * and return the binding created for it. Subclasses receive every view through the constructor and
 * implement setItem, which takes the adapter's latest-article view holder.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Row of the latest stories in a category feed.
 */
public abstract class ArticleItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton bookmarkButton;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.ImageView itemArticleShadowBottomBackground;

    @NonNull
    public final android.widget.ImageView itemArticleShadowTopBackground;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleView;

    @NonNull
    public final org.pritetix.misc.RelativeTimeTextView timeView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout percentRelativeLayout;

    @NonNull
    public final android.view.View contentView;

    /**
     * Null until a subclass's setItem stores a view holder, since nothing in this class assigns
     * it.
     */
    @Nullable
    protected org.pritetix.adapter.CategoryFeedAdapter.LatestArticleViewHolder item;

    protected ArticleItemLayoutBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageButton bookmarkButton, android.widget.ImageView imageView, android.widget.ImageView itemArticleShadowBottomBackground, android.widget.ImageView itemArticleShadowTopBackground, org.pritetix.view.CustomFontTextView titleView, org.pritetix.misc.RelativeTimeTextView timeView, androidx.constraintlayout.widget.ConstraintLayout percentRelativeLayout, android.view.View contentView) {
        super(bindingComponent, root, localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.imageView = imageView;
        this.itemArticleShadowBottomBackground = itemArticleShadowBottomBackground;
        this.itemArticleShadowTopBackground = itemArticleShadowTopBackground;
        this.titleView = titleView;
        this.timeView = timeView;
        this.percentRelativeLayout = percentRelativeLayout;
        this.contentView = contentView;
    }

    public abstract void setItem(@Nullable org.pritetix.adapter.CategoryFeedAdapter.LatestArticleViewHolder value);

    @NonNull
    public static ArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so any binding component set globally through
        // DataBindingUtil also applies to this row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the row is not added to
        // it; with true, the row is added to root.
        return ViewDataBinding.<ArticleItemLayoutBinding>inflateInternal(inflater, R.layout.item_main_article, root, attachToRoot, component);
    }
}

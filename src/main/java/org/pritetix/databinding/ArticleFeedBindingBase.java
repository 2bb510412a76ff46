/*
 * Gives typed access to the image and title views of the live-feed article card and holds the feed
 * holder the layout reads. Subclasses implement setItem. Both inflate overloads end in
 * inflateInternal with the item_live_feed_article layout; the short one passes the default binding
 * component.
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
 * Article card of the live feed: image and title.
 */
public abstract class ArticleFeedBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleView;

    /**
     * Null until setItem is called, so the layout's expressions must allow a missing holder.
     */
    @Nullable
    protected org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder item;

    protected ArticleFeedBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView imageView, org.pritetix.view.CustomFontTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setItem(@Nullable org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder value);

    @NonNull
    public static ArticleFeedBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleFeedBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the card, attaching it to root only when attachToRoot is true, and returns the
        // binding created for it.
        return ViewDataBinding.<ArticleFeedBindingBase>inflateInternal(inflater, R.layout.item_live_feed_article, root, attachToRoot, component);
    }
}

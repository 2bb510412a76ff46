/*
 * Base binding for a live-feed card. It keeps the card's image container and title view, and holds
 * a FeedArticleClickHolder as its view model. setItem is a second entry point that forwards to the
 * subclass's setViewModel, so code that binds rows through an item setter reaches the same state.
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
 * Card of the live feed.
 */
public abstract class ItemLiveFeedCardBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemMediaImage;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleText;

    /**
     * Nothing here assigns it; it stays null until a subclass's setViewModel stores a holder.
     */
    @Nullable
    protected org.pritetix.adapter.articlelist.live.feed.FeedArticleClickHolder viewModel;

    protected ItemLiveFeedCardBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout itemMediaImage, org.pritetix.view.CustomFontTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.itemMediaImage = itemMediaImage;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable org.pritetix.adapter.articlelist.live.feed.FeedArticleClickHolder value);

    public void setItem(@Nullable org.pritetix.adapter.articlelist.live.feed.FeedArticleClickHolder value) {
        // Forwards the value unchanged, null included, so item and view model always name the same
        // holder.
        setViewModel(value);
    }

    @NonNull
    public static ItemLiveFeedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLiveFeedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLiveFeedCardBinding>inflateInternal(inflater, R.layout.item_live_feed_card, root, attachToRoot, component);
    }
}

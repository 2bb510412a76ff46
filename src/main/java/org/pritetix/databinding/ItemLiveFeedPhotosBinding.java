/*
 * Base binding for the live-feed photo strip. It exposes the strip's RecyclerView and holds a
 * LiveFeedListHolder as view model, and setItem forwards to the subclass's setViewModel so either
 * setter reaches the same state.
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
 * Photo strip of the live feed.
 */
public abstract class ItemLiveFeedPhotosBinding extends ViewDataBinding {

    /**
     * The single view reference this binding exposes, set once by the constructor.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Stays null until a subclass's setViewModel assigns it.
     */
    @Nullable
    protected org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder viewModel;

    protected ItemLiveFeedPhotosBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder value);

    public void setItem(@Nullable org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder value) {
        // Forwards unchanged, null included.
        setViewModel(value);
    }

    @NonNull
    public static ItemLiveFeedPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLiveFeedPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLiveFeedPhotosBinding>inflateInternal(inflater, R.layout.item_live_feed_photos, root, attachToRoot, component);
    }
}

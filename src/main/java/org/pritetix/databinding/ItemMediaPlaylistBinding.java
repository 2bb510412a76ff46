/*
 * Declares the horizontal playlist row binding: the RecyclerView it exposes, the
 * ChildListViewHolder variable, and inflation from the item_media_playlist layout. A subclass
 * supplies setViewModel and the binding logic.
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
 * Horizontal playlist row.
 */
public abstract class ItemMediaPlaylistBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Set through setViewModel; null means no holder is bound.
     */
    @Nullable
    protected org.pritetix.adapter.articlelist.media.ChildListViewHolder viewModel;

    /**
     * localFieldCount passes through to ViewDataBinding as the number of observable slots the
     * subclass uses.
     */
    protected ItemMediaPlaylistBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable org.pritetix.adapter.articlelist.media.ChildListViewHolder value);

    @NonNull
    public static ItemMediaPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMediaPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMediaPlaylistBinding>inflateInternal(inflater, R.layout.item_media_playlist, root, attachToRoot, component);
    }
}

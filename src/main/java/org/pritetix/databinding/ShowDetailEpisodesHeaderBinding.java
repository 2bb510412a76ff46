/*
 * Base for the episodes header of a show detail list: it keeps the toggle button, holds a
 * ShowEpisodesHeaderViewHolder as its model, leaves setModel to a subclass, and inflates
 * item_show_detail_episodes_header through ViewDataBinding.inflateInternal.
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

import org.pritetix.adapter.ShowDetailAdapter.ShowEpisodesHeaderViewHolder;

public abstract class ShowDetailEpisodesHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton toggleButton;
    /**
     * The model is a view holder, not a view model; setModel is the only declared way to set it.
     */
    protected ShowEpisodesHeaderViewHolder model;

    protected ShowDetailEpisodesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton toggleButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleButton = toggleButton;
    }

    public abstract void setModel(@Nullable ShowEpisodesHeaderViewHolder model);


    @NonNull
    public static ShowDetailEpisodesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload passes the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShowDetailEpisodesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result of inflateInternal is cast to this type; the attach flag decides whether the
        // view is added to root.
        return (ShowDetailEpisodesHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_show_detail_episodes_header, root, attachToRoot, bindingComponent);
    }
}

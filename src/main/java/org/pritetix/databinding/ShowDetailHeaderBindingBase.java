/*
 * Abstract binding base for the media player's show info row layout: it keeps the icon and title
 * views, two plain holder fields, and static helpers that inflate the layout and return its
 * binding.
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
 * Show info row: icon, title and detail button.
 */
public abstract class ShowDetailHeaderBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final org.pritetix.view.CustomFontTextView txtShowDetailTitle;

    /**
     * viewHolder and model are separate fields of one type; their setters just store the value,
     * with no dirty flag or rebind request.
     */
    @Nullable
    protected org.pritetix.adapter.MediaPlayerAdapter.ShowInfoViewHolder viewHolder;

    @Nullable
    protected org.pritetix.adapter.MediaPlayerAdapter.ShowInfoViewHolder model;

    protected ShowDetailHeaderBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView icon, org.pritetix.view.CustomFontTextView txtShowDetailTitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.txtShowDetailTitle = txtShowDetailTitle;
    }

    public void setViewHolder(@Nullable org.pritetix.adapter.MediaPlayerAdapter.ShowInfoViewHolder value) {
        this.viewHolder = value;
    }

    public void setModel(@Nullable org.pritetix.adapter.MediaPlayerAdapter.ShowInfoViewHolder value) {
        this.model = value;
    }

    /**
     * Stores nothing itself: it hands the value to setVariable under id 6 and ignores whether a
     * subclass accepted it.
     */
    public void setItem(@Nullable org.pritetix.adapter.MediaPlayerAdapter.ShowInfoViewHolder value) {
        setVariable(6, value);
    }

    @NonNull
    public static ShowDetailHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShowDetailHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; root and attachToRoot work
        // as for LayoutInflater.inflate.
        return ViewDataBinding.<ShowDetailHeaderBindingBase>inflateInternal(inflater, R.layout.item_media_player_show_info, root, attachToRoot, component);
    }
}

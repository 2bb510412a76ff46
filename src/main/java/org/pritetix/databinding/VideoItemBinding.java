/*
 * Abstract data binding for the video row layout, item_video: it holds the row's container, title
 * and thumbnail views and a nullable view model that a subclass binds through setViewModel. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with this layout, and the
 * three-argument form only adds the default binding component from DataBindingUtil.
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
 * Video row of the media lists.
 */
public abstract class VideoItemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemMediaImage;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleView;

    @NonNull
    public final android.widget.ImageView thumbnailView;

    @Nullable
    protected org.pritetix.adapter.articlelist.media.VideoOnlyBookmarkViewHolder viewModel;

    /**
     * localFieldCount goes to the base class, which sizes its table of observed fields from it;
     * the three views come from the subclass after the layout has been mapped.
     */
    protected VideoItemBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout itemMediaImage, org.pritetix.view.CustomFontTextView titleView, android.widget.ImageView thumbnailView) {
        super(bindingComponent, root, localFieldCount);
        this.itemMediaImage = itemMediaImage;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
    }

    public abstract void setViewModel(@Nullable org.pritetix.adapter.articlelist.media.VideoOnlyBookmarkViewHolder value);

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VideoItemBinding>inflateInternal(inflater, R.layout.item_video, root, attachToRoot, component);
    }
}

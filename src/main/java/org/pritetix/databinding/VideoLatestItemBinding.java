/*
 * Abstract data binding for a latest video row. It exposes the play and share buttons, thumbnail,
 * title and date texts, root layout and badge as final fields, plus a VideoLatestItemViewModel
 * slot. It has no inflate method, so instances come from a subclass constructor.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.VideoLatestItemViewModel;

public abstract class VideoLatestItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final CustomFontTextView dateView;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView badge;
    /**
     * View model for subclasses to read; this class only declares it, so it starts as null.
     */
    protected VideoLatestItemViewModel mViewModel;

    /**
     * Each view is stored as passed, and the local field count goes to ViewDataBinding unchanged.
     */
    protected VideoLatestItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageButton playButton, ImageView thumbnail, ImageButton shareButton,
                                     CustomFontTextView titleView, CustomFontTextView dateView,
                                     ConstraintLayout root, ImageView badge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.thumbnail = thumbnail;
        this.shareButton = shareButton;
        this.titleView = titleView;
        this.dateView = dateView;
        this.root = root;
        this.badge = badge;
    }

}

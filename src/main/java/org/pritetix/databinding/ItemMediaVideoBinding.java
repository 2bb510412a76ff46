/*
 * Declares the binding for the video row of the media lists: references to seven views, supplied
 * by a subclass constructor, plus one nullable BookmarkViewHolder variable that the subclass
 * applies through setViewModel. The static inflate methods build an instance from
 * R.layout.item_media_video via ViewDataBinding.inflateInternal, and the shorter one passes
 * DataBindingUtil's default component. setMediaItem is only another way into setViewModel.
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
public abstract class ItemMediaVideoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView playingIndicator;

    @NonNull
    public final android.widget.ImageButton moreButton;

    @NonNull
    public final org.pritetix.misc.RelativeTimeTextView dateText;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemVideoImage;

    @NonNull
    public final android.widget.SeekBar progressBar;

    @NonNull
    public final org.pritetix.view.CustomFontTextView txtDateDivider;

    /**
     * The current variable, stored by the subclass's setViewModel; it stays null until something
     * is set.
     */
    @Nullable
    protected org.pritetix.adapter.articlelist.media.BookmarkViewHolder viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields; the
     * views are kept as given, so a subclass must pass the views of this layout.
     */
    protected ItemMediaVideoBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView playingIndicator, android.widget.ImageButton moreButton, org.pritetix.misc.RelativeTimeTextView dateText, org.pritetix.view.CustomFontTextView titleText, androidx.constraintlayout.widget.ConstraintLayout itemVideoImage, android.widget.SeekBar progressBar, org.pritetix.view.CustomFontTextView txtDateDivider) {
        super(bindingComponent, root, localFieldCount);
        this.playingIndicator = playingIndicator;
        this.moreButton = moreButton;
        this.dateText = dateText;
        this.titleText = titleText;
        this.itemVideoImage = itemVideoImage;
        this.progressBar = progressBar;
        this.txtDateDivider = txtDateDivider;
    }

    public abstract void setViewModel(@Nullable org.pritetix.adapter.articlelist.media.BookmarkViewHolder value);

    /**
     * Delegates so that callers using the media-item name reach the same logic as setViewModel.
     */
    public void setMediaItem(@Nullable org.pritetix.adapter.articlelist.media.BookmarkViewHolder value) {
        setViewModel(value);
    }

    @NonNull
    public static ItemMediaVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root; root may be null when nothing is
     * to be attached.
     */
    @NonNull
    @Deprecated
    public static ItemMediaVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMediaVideoBinding>inflateInternal(inflater, R.layout.item_media_video, root, attachToRoot, component);
    }
}

/*
 * Holds the views of a media row with progress: an offline bookmark icon, a more button, three
 * text views, the image container and a SeekBar. The three-argument inflate fills in
 * DataBindingUtil's default component and hands off to the four-argument one, which inflates
 * item_media through the library. Subclasses implement setItem, and setMediaItem forwards to it.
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
 * Media row with progress: image, titles and progress bar.
 */
public abstract class BaseMediaItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView itemBookmarkOffline;

    @NonNull
    public final android.widget.ImageButton itemEpisodeMoreButton;

    @NonNull
    public final org.pritetix.view.CustomFontTextView introductionText;

    @NonNull
    public final org.pritetix.view.CustomFontTextView showTitleText;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemVideoImage;

    @NonNull
    public final android.widget.SeekBar progressBar;

    /**
     * Null until a subclass's setItem stores a view holder, since nothing in this class assigns
     * it.
     */
    @Nullable
    protected org.pritetix.adapter.articlelist.media.MediaProgressViewHolder item;

    protected BaseMediaItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView itemBookmarkOffline, android.widget.ImageButton itemEpisodeMoreButton, org.pritetix.view.CustomFontTextView introductionText, org.pritetix.view.CustomFontTextView showTitleText, org.pritetix.view.CustomFontTextView titleText, androidx.constraintlayout.widget.ConstraintLayout itemVideoImage, android.widget.SeekBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.itemBookmarkOffline = itemBookmarkOffline;
        this.itemEpisodeMoreButton = itemEpisodeMoreButton;
        this.introductionText = introductionText;
        this.showTitleText = showTitleText;
        this.titleText = titleText;
        this.itemVideoImage = itemVideoImage;
        this.progressBar = progressBar;
    }

    public abstract void setItem(@Nullable org.pritetix.adapter.articlelist.media.MediaProgressViewHolder value);

    public void setMediaItem(@Nullable org.pritetix.adapter.articlelist.media.MediaProgressViewHolder value) {
        // Another name for setItem: the call goes straight through, so a subclass's setItem
        // decides what both names do.
        setItem(value);
    }

    @NonNull
    public static BaseMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so any binding component set globally through
        // DataBindingUtil applies here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the row is not added; the
        // library returns the binding it created for item_media.
        return ViewDataBinding.<BaseMediaItemBinding>inflateInternal(inflater, R.layout.item_media, root, attachToRoot, component);
    }
}

/*
 * Abstract base that holds typed references to the views of an audio detail screen: a focus-aware
 * vertical grid, title, subtitle, date and description text views, an action button and an image.
 * A subclass passes the views into the constructor, which stores them and does nothing else; the
 * view model field is left for subclass code to set and bind.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;

import org.pritetix.leanback.viewmodel.AudioDetailViewModel;
import org.pritetix.leanback.widget.FocusAwareVerticalGridView;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public abstract class AudioDetailBinding extends androidx.databinding.ViewDataBinding {

    public final FocusAwareVerticalGridView gridView;
    public final CustomFontTextView titleView;
    public final CustomFontButton actionButton;
    public final CustomFontTextView subtitleView;
    public final CustomFontTextView dateView;
    public final ImageView imageView;
    public final CustomFontTextView descriptionView;
    /**
     * Not set by the constructor, so it stays null until subclass code assigns it, and any binding
     * code that reads it must cope with null until then.
     */
    protected AudioDetailViewModel viewModel;

    protected AudioDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FocusAwareVerticalGridView gridView,
            CustomFontTextView titleView, CustomFontButton actionButton, CustomFontTextView subtitleView, CustomFontTextView dateView, ImageView imageView,
            CustomFontTextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.imageView = imageView;
        this.descriptionView = descriptionView;
    }
}

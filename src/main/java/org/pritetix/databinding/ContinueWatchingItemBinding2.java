/*
 * Declares the views of a continue-watching row (play and forward buttons, image, title and time
 * text, a seek bar inside a progress layout, a divider and a container) plus a protected slot for
 * a ContinueWatchingItemViewModel. The constructor hands the component, root and local field count
 * to ViewDataBinding and stores each view exactly as given; nothing here sets mViewModel or binds
 * values, and being abstract the class is only used through a subclass that supplies the views.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ContinueWatchingItemBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageButton playButton;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.ImageButton forwardButton;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final org.pritetix.view.CustomFontTextView titleText;
    @NonNull
    public final android.widget.RelativeLayout progressLayout;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final org.pritetix.view.CustomFontTextView timeText;
    // variables
    protected org.pritetix.viewmodel.item.ContinueWatchingItemViewModel mViewModel;

    /**
     * The view fields are final, so this constructor is the only place they can be set; each
     * reference, null included, is stored exactly as passed.
     */
    protected ContinueWatchingItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton playButton
        , android.view.View divider
        , android.widget.ImageView imageView
        , android.widget.ImageButton forwardButton
        , android.widget.FrameLayout container
        , org.pritetix.view.CustomFontTextView titleText
        , android.widget.RelativeLayout progressLayout
        , android.widget.SeekBar seekBar
        , org.pritetix.view.CustomFontTextView timeText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.divider = divider;
        this.imageView = imageView;
        this.forwardButton = forwardButton;
        this.container = container;
        this.titleText = titleText;
        this.progressLayout = progressLayout;
        this.seekBar = seekBar;
        this.timeText = timeText;
    }

}

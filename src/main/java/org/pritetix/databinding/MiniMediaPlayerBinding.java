/*
 * Holds the views of a mini media player layout as public final fields: the progress bar, player
 * container and video surface, title texts, control buttons, seek bar and two draggable views. The
 * constructor only stores the views it is given and forwards the binding component and local field
 * count to ViewDataBinding. The one bindable value is a MiniMediaPlayerView.Listener, kept in a
 * protected field and supplied through the abstract setListener, which a concrete subclass must
 * implement.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.DraggableView;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.view.CustomFontTextView;

public abstract class MiniMediaPlayerBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final DraggableView draggableView;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final VideoSurfaceView surfaceView;
    @NonNull
    public final LinearLayout controlsContainer;
    @NonNull
    public final Space controlsSpacer;
    @NonNull
    public final CustomFontTextView mainTitleText;
    @NonNull
    public final ImageButton previousButton;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final CustomFontTextView secondaryTitleText;
    @NonNull
    public final DraggableView draggableRootView;
    /**
     * Null by default; setListener is the public entry point for supplying it.
     */
    protected MiniMediaPlayerView.Listener listener;

    /**
     * Every view arrives already resolved; none is looked up here, so the order of arguments at
     * the call site decides which view lands in which field.
     */
    protected MiniMediaPlayerBinding(final Object bindingComponent, final View root, final int localFieldCount, final ProgressBar progressBar, final DraggableView draggableView, final FrameLayout playerContainer, final VideoSurfaceView surfaceView, final LinearLayout controlsContainer, final Space controlsSpacer, final CustomFontTextView mainTitleText, final ImageButton previousButton, final ImageButton playButton, final ImageButton nextButton, final ImageButton closeButton, final SeekBar seekBar, final CustomFontTextView secondaryTitleText, final DraggableView draggableRootView) {
        // localFieldCount tells ViewDataBinding how many observable slots to keep for
        // registrations.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.draggableView = draggableView;
        this.playerContainer = playerContainer;
        this.surfaceView = surfaceView;
        this.controlsContainer = controlsContainer;
        this.controlsSpacer = controlsSpacer;
        this.mainTitleText = mainTitleText;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.closeButton = closeButton;
        this.seekBar = seekBar;
        this.secondaryTitleText = secondaryTitleText;
        // draggableView and draggableRootView are separate fields of the same type, each set from
        // its own argument.
        this.draggableRootView = draggableRootView;
    }

    public abstract void setListener(@Nullable MiniMediaPlayerView.Listener listener);

}

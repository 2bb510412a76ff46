/*
 * Binds the video player screen to a MediaPlayerViewModel: eight observable fields of the view
 * model, registered as local fields 0 to 7, drive the playlist adapter, cover image, both seek
 * bars, the play and bookmark button states and which control groups are visible. setViewModel and
 * field changes only set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits and refreshes the views whose masks match. Nine click callbacks, created once
 * and attached on a full invalidate, route clicks by source id to the view model in onClick.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * Video player screen: video, artwork, controls, auto play switch and playlist, bound to
 * MediaPlayerViewModel: the playlist's adapter, the episode's artwork (shown while the video
 * prepares), the position and duration, the play state, the controls (the thin progress line
 * shows while they are hidden) and the clicks of the buttons; a tap on the video shows the
 * controls. Flag bits: 0x1 adapter, 0x2 episode, 0x4 duration, 0x8 currentTime, 0x10 isPlaying,
 * 0x20 isControlLayoutShown, 0x40 isPreparing, 0x80 isBookmarked, 0x100 view model set, 0x200
 * full invalidate.
 */
public class VideoPlayerBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets the array slot that the private constructor casts; slot 0 is the
        // FrameLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.controls_layout, 4);
        sViewsWithIds.put(R.id.control_layout, 5);
        sViewsWithIds.put(R.id.control_seek_bar, 6);
        sViewsWithIds.put(R.id.auto_play_switch, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
        sViewsWithIds.put(R.id.video_seek_bar, 9);
        sViewsWithIds.put(R.id.playlist_view, 10);
        sViewsWithIds.put(R.id.collapse_button, 11);
        sViewsWithIds.put(R.id.bookmark_button, 12);
        sViewsWithIds.put(R.id.share_button, 13);
        sViewsWithIds.put(R.id.close_button, 14);
        sViewsWithIds.put(R.id.prev_button, 15);
        sViewsWithIds.put(R.id.play_button, 16);
        sViewsWithIds.put(R.id.next_button, 17);
        sViewsWithIds.put(R.id.fullscreen_button, 18);
    }

    @NonNull
    public final org.pritetix.misc.VideoSurfaceView videoView;

    @NonNull
    public final android.widget.ImageView coverImage;

    @NonNull
    public final android.widget.LinearLayout toolbarLayout;

    @NonNull
    public final android.widget.LinearLayout controlsLayout;

    @NonNull
    public final android.widget.LinearLayout controlLayout;

    @NonNull
    public final android.widget.SeekBar controlSeekBar;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat autoPlaySwitch;

    @NonNull
    public final android.widget.LinearLayout bottomLayout;

    @NonNull
    public final android.widget.SeekBar videoSeekBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView playlistView;

    @NonNull
    public final android.widget.ImageButton collapseButton;

    @NonNull
    public final android.widget.ImageButton bookmarkButton;

    @NonNull
    public final android.widget.ImageButton shareButton;

    @NonNull
    public final android.widget.ImageButton closeButton;

    @NonNull
    public final android.widget.ImageButton prevButton;

    @NonNull
    public final android.widget.ImageButton playButton;

    @NonNull
    public final android.widget.ImageButton nextButton;

    @NonNull
    public final android.widget.ImageButton fullscreenButton;

    @Nullable
    protected org.pritetix.viewmodel.MediaPlayerViewModel viewModel;

    /**
     * Index i holds the callback with source id i, so the order in executeBindings and the switch
     * in onClick must agree.
     */
    private final View.OnClickListener[] clickListeners = new View.OnClickListener[9];

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces this with 0x200.
     */
    private long mDirtyFlags = -1;

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus the 18 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Must stay at least 8, since onFieldChange and executeBindings use local ids up to 7.
        super(bindingComponent, root, 8);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.videoView = (org.pritetix.misc.VideoSurfaceView) bindings[1];
        this.coverImage = (android.widget.ImageView) bindings[2];
        this.toolbarLayout = (android.widget.LinearLayout) bindings[3];
        this.controlsLayout = (android.widget.LinearLayout) bindings[4];
        this.controlLayout = (android.widget.LinearLayout) bindings[5];
        this.controlSeekBar = (android.widget.SeekBar) bindings[6];
        this.autoPlaySwitch = (androidx.appcompat.widget.SwitchCompat) bindings[7];
        this.bottomLayout = (android.widget.LinearLayout) bindings[8];
        this.videoSeekBar = (android.widget.SeekBar) bindings[9];
        this.playlistView = (androidx.recyclerview.widget.RecyclerView) bindings[10];
        this.collapseButton = (android.widget.ImageButton) bindings[11];
        this.bookmarkButton = (android.widget.ImageButton) bindings[12];
        this.shareButton = (android.widget.ImageButton) bindings[13];
        this.closeButton = (android.widget.ImageButton) bindings[14];
        this.prevButton = (android.widget.ImageButton) bindings[15];
        this.playButton = (android.widget.ImageButton) bindings[16];
        this.nextButton = (android.widget.ImageButton) bindings[17];
        this.fullscreenButton = (android.widget.ImageButton) bindings[18];
        // setRootTag ties this binding to the root view, so the binding can be looked up from that
        // view.
        setRootTag(root);
        // listeners: 0 the video (shows the controls), then the buttons
        for (int i = 0; i < clickListeners.length; i++) {
            clickListeners[i] = new ClickCallback(this, i);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; the 0x200 bit alone is enough because every mask in
            // executeBindings contains it.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the all-bits start value before the constructor
            // runs invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 is applied; other ids return false.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.MediaPlayerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.MediaPlayerViewModel viewModel) {
        // Stored before the flag is set so the rebind reads the new model; 0x100 is part of every
        // field mask, so all eight fields are reread and re-registered.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // notifyPropertyChanged(6) tells observers of this binding that the variable changed; the
        // rebind itself comes from requestRebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Local field ids 0-7 are the observed fields in the order of the flag bits.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a currentTime change arrives as local field 3 and sets 1L << 3 = 0x8; ids
        // outside 0 to 7 and fieldIds other than 0 leave the flags as they are and return false.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 8) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock, so changes arriving during binding set new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaPlayerViewModel viewModel = this.viewModel;
        // Each mask is the field's bit plus 0x100 and 0x200, e.g. 0x301 for the adapter; with no
        // view model the registration is cleared and the playlist gets a null adapter.
        if ((dirtyFlags & 0x301L) != 0) {
            ObservableField<MediaPlayerAdapter> adapter = viewModel != null ? viewModel.adapter : null;
            updateRegistration(0, adapter);
            BindingUtils.setAdapter(this.playlistView, adapter != null ? adapter.get() : null);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            ObservableField<Media> episode = viewModel != null ? viewModel.episode : null;
            updateRegistration(1, episode);
            Media media = episode != null ? episode.get() : null;
            // The cover gets a null image when there is no episode or no view model.
            BindingUtils.loadImage(this.coverImage, media != null ? media.getImage() : null);
        }
        // This block runs before the current-time block, so on a pass with both bits the seek bars
        // get the new maximum before the progress, which they clamp to it.
        if ((dirtyFlags & 0x304L) != 0) {
            ObservableField<Integer> duration = viewModel != null ? viewModel.duration : null;
            updateRegistration(2, duration);
            // safeUnbox turns a null Integer into 0, and a missing field also gives 0, so both
            // bars then get a maximum of 0.
            int max = duration != null ? ViewDataBinding.safeUnbox(duration.get()) : 0;
            // Both bars span the media in milliseconds, as the current time does.
            this.controlSeekBar.setMax(max);
            this.videoSeekBar.setMax(max);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ObservableField<Integer> currentTime = viewModel != null ? viewModel.currentTime : null;
            updateRegistration(3, currentTime);
            // Both bars show the same position; a null or missing value moves them to 0.
            int progress = currentTime != null ? ViewDataBinding.safeUnbox(currentTime.get()) : 0;
            SeekBarBindingAdapter.setProgress(this.controlSeekBar, progress);
            SeekBarBindingAdapter.setProgress(this.videoSeekBar, progress);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            ObservableBoolean isPlaying = viewModel != null ? viewModel.isPlaying : null;
            // updateRegistration replaces any listener held on slot 4, so an old view model's
            // isPlaying no longer dirties this binding.
            updateRegistration(4, isPlaying);
            // The play button shows pause while the media plays.
            BindingUtils.setActivated(this.playButton, isPlaying != null && isPlaying.get());
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ObservableBoolean shown = viewModel != null ? viewModel.isControlLayoutShown : null;
            updateRegistration(5, shown);
            // A missing field counts as shown. Example: true shows the toolbar, controls and
            // bottom bar and hides the thin videoSeekBar; false does the reverse.
            boolean controlsShown = shown == null || shown.get();
            BindingUtils.setVisible(this.toolbarLayout, controlsShown);
            BindingUtils.setVisible(this.controlsLayout, controlsShown);
            BindingUtils.setVisible(this.bottomLayout, controlsShown);
            BindingUtils.setVisible(this.videoSeekBar, !controlsShown);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            ObservableBoolean isPreparing = viewModel != null ? viewModel.isPreparing : null;
            updateRegistration(6, isPreparing);
            // Visible only while isPreparing holds true; a missing field hides the cover.
            BindingUtils.setVisible(this.coverImage, isPreparing != null && isPreparing.get());
        }
        if ((dirtyFlags & 0x380L) != 0) {
            ObservableBoolean isBookmarked = viewModel != null ? viewModel.isBookmarked : null;
            updateRegistration(7, isBookmarked);
            // The bookmark button is activated when isBookmarked is true; a missing field leaves
            // it not activated.
            BindingUtils.setActivated(this.bookmarkButton, isBookmarked != null && isBookmarked.get());
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Reached on a full invalidate; the callbacks are fixed and read the current view
            // model when clicked, so they need no rebinding when it changes.
            this.videoView.setOnClickListener(clickListeners[0]);
            this.collapseButton.setOnClickListener(clickListeners[1]);
            this.bookmarkButton.setOnClickListener(clickListeners[2]);
            this.shareButton.setOnClickListener(clickListeners[3]);
            this.closeButton.setOnClickListener(clickListeners[4]);
            this.prevButton.setOnClickListener(clickListeners[5]);
            this.playButton.setOnClickListener(clickListeners[6]);
            this.nextButton.setOnClickListener(clickListeners[7]);
            this.fullscreenButton.setOnClickListener(clickListeners[8]);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Nothing happens while no view model is set.
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Source ids follow clickListeners: 0 the video surface, 1 to 8 the buttons from collapse
        // to full screen; an unknown id does nothing.
        switch (sourceId) {
            case 0:
                viewModel.showControlLayout();
                break;
            case 1:
                viewModel.onCollapseClicked();
                break;
            case 2:
                viewModel.onBookmarkClicked();
                break;
            case 3:
                viewModel.onShareClicked();
                break;
            case 4:
                viewModel.onCloseClicked();
                break;
            case 5:
                viewModel.onPreviousClicked();
                break;
            case 6:
                viewModel.onPlayPauseClicked();
                break;
            case 7:
                viewModel.onNextClicked();
                break;
            case 8:
                viewModel.onFullScreenClicked();
                break;
        }
    }
}

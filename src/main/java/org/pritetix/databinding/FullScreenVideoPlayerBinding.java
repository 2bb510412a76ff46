/*
 * Drives the full-screen video player views from a FullScreenVideoPlayerViewModel. The constructor
 * looks up eleven views by id and calls invalidateAll, which sets bit 0x200, so the first
 * executeBindings runs every block and attaches the three click listeners. Each later pass runs
 * only the blocks whose bits are dirty: onFieldChange sets the bit of one observed field, and
 * setViewModel sets 0x100 so every field is read and registered again from the new model. The
 * three ClickCallback listeners carry ids 1 to 3, which onClick switches on to call the view model
 * current at tap time.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.FullScreenVideoPlayerViewModel;

/**
 * Full-screen video player: surface, artwork, top bar, controls and progress, bound to
 * FullScreenVideoPlayerViewModel: the title, the position and duration, the play state, the
 * controls (the thin progress line shows while they are hidden), the artwork while the video
 * prepares, and the play, close and screen taps. Flag bits: 0x1 media, 0x2 duration, 0x4
 * currentTime, 0x8 formattedCurrentTime, 0x10 formattedDuration, 0x20 isPlaying, 0x40
 * isControlLayoutShown, 0x80 isPreparing, 0x100 view model set, 0x200 full invalidate.
 */
public class FullScreenVideoPlayerBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 1);
        sViewsWithIds.put(R.id.player_image, 2);
        sViewsWithIds.put(R.id.top_control_layout, 3);
        sViewsWithIds.put(R.id.control_layout, 4);
        sViewsWithIds.put(R.id.seek_bar, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.play_button, 9);
        sViewsWithIds.put(R.id.current_time_text, 10);
        sViewsWithIds.put(R.id.duration_text, 11);
    }

    @NonNull
    public final org.pritetix.misc.VideoSurfaceView surfaceView;

    @NonNull
    public final android.widget.ImageView playerImage;

    @NonNull
    public final android.widget.LinearLayout topControlLayout;

    @NonNull
    public final android.widget.LinearLayout controlLayout;

    @NonNull
    public final android.widget.SeekBar seekBar;

    @NonNull
    public final android.widget.SeekBar progressBar;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.ImageButton closeButton;

    @NonNull
    public final android.widget.ImageButton playButton;

    @NonNull
    public final android.widget.TextView currentTimeText;

    @NonNull
    public final android.widget.TextView durationText;

    @Nullable
    protected org.pritetix.viewmodel.FullScreenVideoPlayerViewModel viewModel;

    /**
     * Created once per binding and attached only on a full invalidate; a new view model needs no
     * re-attach because onClick reads the field at tap time.
     */
    @NonNull
    private final View.OnClickListener screenClickListener = new ClickCallback(this, 1);
    @NonNull
    private final View.OnClickListener playClickListener = new ClickCallback(this, 2);
    @NonNull
    private final View.OnClickListener closeClickListener = new ClickCallback(this, 3);

    private long mDirtyFlags = -1;

    public FullScreenVideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at index 0 and the eleven mapped ids at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FullScreenVideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 observed slots, numbered like the low eight flag bits.
        super(bindingComponent, root, 8);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.surfaceView = (org.pritetix.misc.VideoSurfaceView) bindings[1];
        this.playerImage = (android.widget.ImageView) bindings[2];
        this.topControlLayout = (android.widget.LinearLayout) bindings[3];
        this.controlLayout = (android.widget.LinearLayout) bindings[4];
        this.seekBar = (android.widget.SeekBar) bindings[5];
        this.progressBar = (android.widget.SeekBar) bindings[6];
        this.titleText = (android.widget.TextView) bindings[7];
        this.closeButton = (android.widget.ImageButton) bindings[8];
        this.playButton = (android.widget.ImageButton) bindings[9];
        this.currentTimeText = (android.widget.TextView) bindings[10];
        this.durationText = (android.widget.TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidate bit is needed: every block's mask includes 0x200, so all of
            // them run.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.FullScreenVideoPlayerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.FullScreenVideoPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x100 is in every field block's mask, so all eight fields are read from the new
            // model and their registrations move to it.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Local field ids 0-7 are the observed fields in the order of the flag bits.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a change to isPlaying arrives as slot 5 and sets 1L << 5 = 0x20, so only the
        // play button block runs on the next pass. Field id 0 means the whole observable changed.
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
            // Copied and cleared under the lock, so a change during this pass schedules another
            // pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FullScreenVideoPlayerViewModel viewModel = this.viewModel;
        // 0x301 is full invalidate, view model set or a media change. With no view model or no
        // media, the title becomes null.
        if ((dirtyFlags & 0x301L) != 0) {
            ObservableField<Media> media = viewModel != null ? viewModel.media : null;
            updateRegistration(0, media);
            Media item = media != null ? media.get() : null;
            TextViewBindingAdapter.setText(this.titleText, item != null ? item.getTitle() : null);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            ObservableField<Integer> duration = viewModel != null ? viewModel.duration : null;
            updateRegistration(1, duration);
            // safeUnbox turns a null Integer into 0, so an unknown duration gives both bars a max
            // of 0.
            int max = duration != null ? ViewDataBinding.safeUnbox(duration.get()) : 0;
            // Both bars span the media in milliseconds, as the current time does.
            this.seekBar.setMax(max);
            this.progressBar.setMax(max);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            ObservableField<Integer> currentTime = viewModel != null ? viewModel.currentTime : null;
            updateRegistration(2, currentTime);
            // The same unboxing applies here: a null current time puts both bars at 0.
            int progress = currentTime != null ? ViewDataBinding.safeUnbox(currentTime.get()) : 0;
            SeekBarBindingAdapter.setProgress(this.seekBar, progress);
            SeekBarBindingAdapter.setProgress(this.progressBar, progress);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ObservableField<String> formattedCurrentTime = viewModel != null ? viewModel.formattedCurrentTime : null;
            updateRegistration(3, formattedCurrentTime);
            TextViewBindingAdapter.setText(this.currentTimeText, formattedCurrentTime != null ? formattedCurrentTime.get() : null);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            ObservableField<String> formattedDuration = viewModel != null ? viewModel.formattedDuration : null;
            updateRegistration(4, formattedDuration);
            TextViewBindingAdapter.setText(this.durationText, formattedDuration != null ? formattedDuration.get() : null);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ObservableBoolean isPlaying = viewModel != null ? viewModel.isPlaying : null;
            updateRegistration(5, isPlaying);
            // The play button shows pause while the media plays.
            BindingUtils.setActivated(this.playButton, isPlaying != null && isPlaying.get());
        }
        if ((dirtyFlags & 0x340L) != 0) {
            ObservableBoolean shown = viewModel != null ? viewModel.isControlLayoutShown : null;
            updateRegistration(6, shown);
            // With no view model or no field, the controls count as shown: the top bar and
            // controls are visible and the thin progress line is hidden. When the controls hide,
            // the line appears in their place.
            boolean controlsShown = shown == null || shown.get();
            BindingUtils.setVisible(this.topControlLayout, controlsShown);
            BindingUtils.setVisible(this.controlLayout, controlsShown);
            BindingUtils.setVisible(this.progressBar, !controlsShown);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            ObservableBoolean isPreparing = viewModel != null ? viewModel.isPreparing : null;
            updateRegistration(7, isPreparing);
            // The artwork is visible only while isPreparing is true, and it stays hidden when
            // there is no view model.
            BindingUtils.setVisible(this.playerImage, isPreparing != null && isPreparing.get());
        }
        // setViewModel does not set 0x200, so these are attached once; they still reach a later
        // view model because onClick looks it up at tap time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.surfaceView.setOnClickListener(screenClickListener);
            this.playButton.setOnClickListener(playClickListener);
            this.closeButton.setOnClickListener(closeClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source ids: 1 the screen (shows or hides the controls), 2 play or pause, 3 close.
        // Nothing happens while no view model is set.
        FullScreenVideoPlayerViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Ids outside 1 to 3 match no case and do nothing.
        switch (sourceId) {
            case 1:
                viewModel.onScreenTapped();
                break;
            case 2:
                viewModel.onPlayPauseClicked();
                break;
            case 3:
                viewModel.onCloseClicked();
                break;
        }
    }
}

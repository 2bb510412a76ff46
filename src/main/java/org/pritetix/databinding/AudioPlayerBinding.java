/*
 * Keeps one audio-player row of the media player list in step with a MediaPlayerViewModel, driving
 * the artwork and seek bar from the model's episode, duration and currentTime observable fields.
 * Each field has its own observer slot and dirty bit, so a change to one field refreshes only the
 * views that depend on it, while a new view model or a full invalidate refreshes all three. The
 * constructor takes its views from the inflated item_audio_player layout, and the static inflate
 * methods create the binding through the data-binding library.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;

/**
 * Audio player row of the media player list: the episode's artwork and the seek bar (the ones the
 * audio player fragment looks up by their ids), bound to the player view model. Flag bits: 0x1
 * episode, 0x2 duration, 0x4 currentTime, 0x8 view model set, 0x10 full invalidate.
 */
public class AudioPlayerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The seek bar takes slot 1 and the image slot 2; slot 0 is the LinearLayout root that the
        // constructor casts.
        sViewsWithIds.put(R.id.fragment_media_player_control_seekbar, 1);
        sViewsWithIds.put(R.id.fragment_media_player_image, 2);
    }

    @NonNull
    public final android.widget.SeekBar seekBar;

    @NonNull
    public final android.widget.ImageView image;

    @Nullable
    protected org.pritetix.viewmodel.MediaPlayerViewModel viewModel;

    private long mDirtyFlags = -1;

    public AudioPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots in all: the root and the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AudioPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, indexed 0 to 2 as episode, duration and currentTime in
        // executeBindings.
        super(bindingComponent, root, 3);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.seekBar = (android.widget.SeekBar) bindings[1];
        this.image = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x10, which every group mask in executeBindings includes, so all three
            // groups run.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a rebind is pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 is accepted; any other id returns false.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.MediaPlayerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.MediaPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 alone causes a full refresh, because each group mask in executeBindings contains
            // it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Local field ids 0-2 are the observed fields in the order of the flag bits.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot index doubles as the bit index: a currentTime change arrives on slot 2 and sets
        // 1L << 2 = 0x4. Notifications with a non-zero fieldId, which name a specific property,
        // are not handled.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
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
            // The flags are copied and cleared under the lock, so a change made during the pass
            // stays set for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.viewmodel.MediaPlayerViewModel viewModel = this.viewModel;
        // 0x19 is episode 0x1, model 0x8 and invalidate 0x10, so a duration or time change alone
        // skips the image reload.
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<Media> episode = viewModel != null ? viewModel.episode : null;
            // Registering slot 0 on the new field moves the observer off the previous model's
            // field, and passing null unregisters it.
            updateRegistration(0, episode);
            Media media = episode != null ? episode.get() : null;
            // The row keeps its placeholder artwork until a view model gives the episode.
            if (media != null) {
                BindingUtils.loadImage(this.image, media.getImage());
            }
        }
        // 0x1a is duration 0x2 with the model and invalidate bits, so a duration change that sets
        // only 0x2 refreshes just the bar's maximum.
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableField<Integer> duration = viewModel != null ? viewModel.duration : null;
            // safeUnbox in the next statement turns a null Integer into 0, so an unset duration,
            // or no model at all, gives a maximum of 0.
            updateRegistration(1, duration);
            // The bar spans the media in milliseconds, as the current time does.
            this.seekBar.setMax(duration != null ? ViewDataBinding.safeUnbox(duration.get()) : 0);
        }
        // 0x1c is currentTime 0x4 with the model and invalidate bits, so each time tick updates
        // only the progress.
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<Integer> currentTime = viewModel != null ? viewModel.currentTime : null;
            updateRegistration(2, currentTime);
            // A missing model or a null value moves the progress to 0.
            SeekBarBindingAdapter.setProgress(this.seekBar, currentTime != null ? ViewDataBinding.safeUnbox(currentTime.get()) : 0);
        }
    }

    @NonNull
    public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and hands off to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_audio_player into root, adding it only when attachToRoot is true, and
        // returns the binding the library created for it.
        return ViewDataBinding.<AudioPlayerBinding>inflateInternal(inflater, R.layout.item_audio_player, root, attachToRoot, component);
    }
}

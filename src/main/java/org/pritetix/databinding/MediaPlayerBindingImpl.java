/*
 * Binds MediaPlayerViewModel to the audio player screen through seven observed fields, each
 * registered under its own local index with its own dirty bit. A change of one field marks only
 * its bit, so executeBindings re-reads and rewrites just the views fed by that field. Setting the
 * view model, or a full invalidate, marks every block. The included header binding is kept in
 * step: it is invalidated, checked for pending work and executed along with this binding, and it
 * receives the episode.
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

import org.pritetix.adapter.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * Binds MediaPlayerViewModel to the audio player screen: the playlist's adapter, the playing
 * episode (header, title, cover), the position and duration, the play state, and the play, next,
 * previous and share clicks. Flag bits: 0x1 adapter, 0x2 episode, 0x4 duration, 0x8 currentTime,
 * 0x10 formattedCurrentTime, 0x20 formattedDuration, 0x40 isPlaying, 0x80 view model set, 0x100
 * full invalidate.
 */
public class MediaPlayerBindingImpl extends MediaPlayerBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized for all 32 binding slots. It records that the view at slot 0
        // includes item_media_player_header, whose binding goes to slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, new String[] {"item_media_player_header"}, new int[] {12},
                new int[] {R.layout.item_media_player_header});
        // Every slot from 1 to 31 except 12 maps a view id; the include fills slot 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls_layout, 1);
        sViewsWithIds.put(R.id.progress_layout, 2);
        sViewsWithIds.put(R.id.player_layout, 3);
        sViewsWithIds.put(R.id.header_text, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.current_time_text, 7);
        sViewsWithIds.put(R.id.duration_text, 8);
        sViewsWithIds.put(R.id.play_button, 9);
        sViewsWithIds.put(R.id.seek_layout, 10);
        sViewsWithIds.put(R.id.seek_bar, 11);
        sViewsWithIds.put(R.id.speed_layout, 13);
        sViewsWithIds.put(R.id.autoplay_switch, 14);
        sViewsWithIds.put(R.id.cover_image, 15);
        sViewsWithIds.put(R.id.playlist_view, 16);
        sViewsWithIds.put(R.id.episodes_layout, 17);
        sViewsWithIds.put(R.id.share_layout, 18);
        sViewsWithIds.put(R.id.share_text, 19);
        sViewsWithIds.put(R.id.subtitle_layout, 20);
        sViewsWithIds.put(R.id.next_button, 21);
        sViewsWithIds.put(R.id.spacer, 22);
        sViewsWithIds.put(R.id.speed_text, 23);
        sViewsWithIds.put(R.id.prev_button, 24);
        sViewsWithIds.put(R.id.rewind_button, 25);
        sViewsWithIds.put(R.id.forward_button, 26);
        sViewsWithIds.put(R.id.repeat_button, 27);
        sViewsWithIds.put(R.id.shuffle_button, 28);
        sViewsWithIds.put(R.id.volume_bar, 29);
        sViewsWithIds.put(R.id.track_title_text, 30);
        sViewsWithIds.put(R.id.stateful_layout, 31);
    }

    /**
     * The four click listeners are created once in the constructor and attached on a full
     * invalidate. Each one forwards to onClick with its own source id.
     */
    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener nextClickListener;
    @Nullable
    private final View.OnClickListener previousClickListener;
    @Nullable
    private final View.OnClickListener shareClickListener;

    /**
     * Starts at -1, with every bit set, and is replaced by 0x100 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public MediaPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: the root at 0, the 30 views with ids, and the included header at 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private MediaPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 local observable fields, matching the indices 0 to 6 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 7
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (org.pritetix.view.CustomFontTextView) bindings[7]
                , (org.pritetix.view.CustomFontTextView) bindings[8]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.SeekBar) bindings[11]
                , (org.pritetix.databinding.ItemMediaPlayerHeaderBinding) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (androidx.appcompat.widget.SwitchCompat) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[18]
                , (org.pritetix.view.CustomFontTextView) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.ImageButton) bindings[21]
                , (android.widget.Space) bindings[22]
                , (org.pritetix.view.CustomFontTextView) bindings[23]
                , (android.widget.ImageButton) bindings[24]
                , (android.widget.ImageButton) bindings[25]
                , (android.widget.ImageButton) bindings[26]
                , (android.widget.ImageButton) bindings[27]
                , (android.widget.ImageButton) bindings[28]
                , (android.widget.SeekBar) bindings[29]
                , (org.pritetix.view.CustomFontTextView) bindings[30]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[31]);
        ((View) bindings[0]).setTag(null);
        // Makes this binding the header's container, so the header's rebind requests are routed
        // through this binding.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        // listeners
        playClickListener = new ClickCallback(this, 1);
        nextClickListener = new ClickCallback(this, 2);
        previousClickListener = new ClickCallback(this, 3);
        shareClickListener = new ClickCallback(this, 4);
        // The full invalidate set here makes the first pass attach the four listeners created
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone is enough, because every field block's mask includes it.
            mDirtyFlags = 0x100L;
        }
        // The header keeps its own flags, so it is invalidated separately so that it also rebinds
        // in full.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the header counts as pending for this binding.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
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

    public void setViewModel(@Nullable org.pritetix.viewmodel.MediaPlayerViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // 0x80 is in every block's mask, so the next pass re-reads all seven fields from the
            // new model and registers them again.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case is the local index a field was registered under in executeBindings. An unknown
        // index returns false.
        switch (localFieldId) {
            case 0:
                // The casts follow the registration order: slots 2 and 3 hold Integer fields,
                // slots 4 and 5 String fields, and slot 6 the ObservableBoolean.
                return onChangeViewModelAdapter((ObservableField<MediaPlayerAdapter>) object, fieldId);
            case 1:
                return onChangeViewModelEpisode((ObservableField<Media>) object, fieldId);
            case 2:
                return onChangeViewModelDuration((ObservableField<Integer>) object, fieldId);
            case 3:
                return onChangeViewModelCurrentTime((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangeViewModelFormattedCurrentTime((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelFormattedDuration((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelIsPlaying((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAdapter(ObservableField<MediaPlayerAdapter> adapter, int fieldId) {
        // fieldId 0 means the whole value changed; any other id is ignored and returns false. The
        // other six handlers follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEpisode(ObservableField<Media> episode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDuration(ObservableField<Integer> duration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCurrentTime(ObservableField<Integer> currentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFormattedCurrentTime(ObservableField<String> formattedCurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFormattedDuration(ObservableField<String> formattedDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsPlaying(ObservableBoolean isPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and then cleared under the lock, so a change that arrives while
            // views are written sets bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass works on one model even if
        // setViewModel runs meanwhile.
        MediaPlayerViewModel viewModel = this.viewModel;
        ObservableField<MediaPlayerAdapter> viewModelAdapter = null;
        ObservableField<Media> viewModelEpisode = null;
        ObservableField<Integer> viewModelDuration = null;
        ObservableField<Integer> viewModelCurrentTime = null;
        ObservableField<String> viewModelFormattedCurrentTime = null;
        ObservableField<String> viewModelFormattedDuration = null;
        ObservableBoolean viewModelIsPlaying = null;
        MediaPlayerAdapter adapter = null;
        Media episode = null;
        // Defaults used when the view model or a field is missing: 0 for the times, null for text
        // and adapter, and false for isPlaying.
        int duration = 0;
        int currentTime = 0;
        String formattedCurrentTime = null;
        String formattedDuration = null;
        boolean isPlaying = false;
        String episodeTitle = null;
        String episodeImage = null;

        // Each mask is a field's own bit with 0x80 (view model set) and 0x100 (full invalidate).
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Example: a currentTime change sets only 0x8. 0x8 & 0x181 is 0, so the adapter is not
            // re-read, while 0x8 & 0x188 passes below, and only the seek bar progress is
            // rewritten.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                }
                // Registering under slot 0 replaces whatever slot 0 observed before, so after a
                // view model swap only the new model's field is watched. A null field leaves slot
                // 0 unobserved.
                updateRegistration(0, viewModelAdapter);
                if (viewModelAdapter != null) {
                    adapter = viewModelAdapter.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.episode
                    viewModelEpisode = viewModel.episode;
                }
                updateRegistration(1, viewModelEpisode);
                if (viewModelEpisode != null) {
                    episode = viewModelEpisode.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.duration
                    viewModelDuration = viewModel.duration;
                }
                updateRegistration(2, viewModelDuration);
                if (viewModelDuration != null) {
                    // safeUnbox turns a null Integer into 0, so an unset duration gives the seek
                    // bar a maximum of 0.
                    duration = ViewDataBinding.safeUnbox(viewModelDuration.get());
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentTime
                    viewModelCurrentTime = viewModel.currentTime;
                }
                updateRegistration(3, viewModelCurrentTime);
                if (viewModelCurrentTime != null) {
                    currentTime = ViewDataBinding.safeUnbox(viewModelCurrentTime.get());
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.formattedCurrentTime
                    viewModelFormattedCurrentTime = viewModel.formattedCurrentTime;
                }
                updateRegistration(4, viewModelFormattedCurrentTime);
                if (viewModelFormattedCurrentTime != null) {
                    formattedCurrentTime = viewModelFormattedCurrentTime.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.formattedDuration
                    viewModelFormattedDuration = viewModel.formattedDuration;
                }
                updateRegistration(5, viewModelFormattedDuration);
                if (viewModelFormattedDuration != null) {
                    formattedDuration = viewModelFormattedDuration.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying;
                }
                updateRegistration(6, viewModelIsPlaying);
                if (viewModelIsPlaying != null) {
                    // A missing model or field leaves isPlaying false.
                    isPlaying = viewModelIsPlaying.get();
                }
            }
            // Title and image are derived only when the episode was re-read, and the views they
            // feed are written under the same mask. So null defaults from a skipped block never
            // overwrite a view whose source was not re-read.
            if ((dirtyFlags & 0x182L) != 0) {
                if (episode != null) {
                    // read viewModel.episode.title and viewModel.episode.image
                    episodeTitle = episode.getTitle();
                    // Both values come from the same Media object, so in a pass the title, cover
                    // and header describe one episode.
                    episodeImage = episode.getImage();
                }
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // When there is no model or field, the null adapter is passed on as is.
            BindingUtils.setAdapter(this.playlistView, adapter);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The header receives the episode here and is rebound by executeBindingsOn at the end
            // of the pass.
            this.headerBinding.setMedia(episode);
            TextViewBindingAdapter.setText(this.trackTitleText, episodeTitle);
            BindingUtils.loadImage(this.coverImage, episodeImage);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // The bar spans the media in milliseconds, as the current time does.
            this.seekBar.setMax(duration);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // When both change in one pass, the maximum is set first, so the new progress is not
            // clamped to the old range.
            SeekBarBindingAdapter.setProgress(this.seekBar, currentTime);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Times are shown as the model formats them; this binding does no formatting of its
            // own.
            TextViewBindingAdapter.setText(this.currentTimeText, formattedCurrentTime);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, formattedDuration);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // The play button shows pause while the media plays.
            BindingUtils.setActivated(this.playButton, isPlaying);
        }
        // The listeners never change, so they are attached only on a full invalidate. Setting a
        // new view model does not attach them again, since onClick reads the current model at
        // click time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.playButton.setOnClickListener(playClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            this.prevButton.setOnClickListener(previousClickListener);
            this.shareLayout.setOnClickListener(shareClickListener);
        }
        // Runs the header's pending bindings now, so the episode set above is applied in this
        // pass.
        executeBindingsOn(headerBinding);
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source ids: 1 play or pause, 2 next, 3 previous, 4 share. Nothing happens while no view
        // model is set.
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Any other source id does nothing.
        switch (sourceId) {
            case 1:
                viewModel.onPlayPauseClicked();
                break;
            case 2:
                viewModel.onNextClicked();
                break;
            case 3:
                viewModel.onPreviousClicked();
                break;
            case 4:
                viewModel.onShareClicked();
                break;
        }
    }
}

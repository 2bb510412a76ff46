package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Video player screen: video, artwork, controls, auto play switch and playlist.
 */
public class VideoPlayerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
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

    @Nullable
    protected org.pritetix.viewmodel.MediaPlayerViewModel viewModel;

    private long mDirtyFlags = -1;

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
            setViewModel((org.pritetix.viewmodel.MediaPlayerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.MediaPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

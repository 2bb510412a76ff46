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
 * Full-screen video player: surface, artwork, top bar, controls and progress.
 */
public class FullScreenVideoPlayerBinding extends ViewDataBinding {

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

    @Nullable
    protected org.pritetix.viewmodel.FullScreenVideoPlayerViewModel viewModel;

    private long mDirtyFlags = -1;

    public FullScreenVideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FullScreenVideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.surfaceView = (org.pritetix.misc.VideoSurfaceView) bindings[1];
        this.playerImage = (android.widget.ImageView) bindings[2];
        this.topControlLayout = (android.widget.LinearLayout) bindings[3];
        this.controlLayout = (android.widget.LinearLayout) bindings[4];
        this.seekBar = (android.widget.SeekBar) bindings[5];
        this.progressBar = (android.widget.SeekBar) bindings[6];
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
            setViewModel((org.pritetix.viewmodel.FullScreenVideoPlayerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.FullScreenVideoPlayerViewModel viewModel) {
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

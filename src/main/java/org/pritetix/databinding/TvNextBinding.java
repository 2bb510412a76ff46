/*
 * Binds a NextViewModel to a TV layout holding a video view, a title and an image. Setting the
 * view model, or a change in its nextMedia field, sets a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits, re-registers on nextMedia and writes that
 * media's title and image. Both views get null when the view model, the field or its value is
 * null. Bits: 0x1 nextMedia changed, 0x2 view model set, 0x4 full invalidate.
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
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * TV "next" screen: the video view, and the next item's title and image from the view model.
 */
public class TvNextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three ids map to binding indices 1 to 3; index 0 is the root, which is why
        // mapBindings is asked for 4 views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.next_title, 2);
        sViewsWithIds.put(R.id.next_image, 3);
    }

    @NonNull
    public final org.pritetix.leanback.utils.VideoTextureView videoView;
    @NonNull
    public final android.widget.TextView nextTitle;
    @NonNull
    public final android.widget.ImageView nextImage;

    @Nullable
    protected org.pritetix.leanback.viewmodel.NextViewModel viewModel;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public TvNextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TvNextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, id 0, used for the registration on nextMedia.
        super(bindingComponent, root, 1);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.videoView = (org.pritetix.leanback.utils.VideoTextureView) bindings[1];
        this.nextTitle = (android.widget.TextView) bindings[2];
        this.nextImage = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Only id 6, the view model, is accepted; false for any other id tells the caller it was
        // not set.
        if (6 == variableId) {
            setViewModel((org.pritetix.leanback.viewmodel.NextViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.leanback.viewmodel.NextViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the nextMedia registration, and field id 0 is the whole-value change an
        // ObservableField reports on set; anything else is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a change arriving during the pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every bit leads to the same work, so one mask covers all three.
        if ((dirtyFlags & 0x7L) == 0) {
            return;
        }
        final androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> nextMedia = viewModel != null ? viewModel.nextMedia : null;
        // Moves the listener to the current field, or drops it when nextMedia is null, so later
        // sets reach onFieldChange.
        updateRegistration(0, nextMedia);
        final org.pritetix.model.entity.base.Media next = nextMedia != null ? nextMedia.get() : null;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextTitle, next != null ? next.getTitle() : null);
        org.pritetix.utils.BindingUtils.loadImage(this.nextImage, next != null ? next.getImage() : null);
    }
}

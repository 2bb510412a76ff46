/*
 * Binds the autoplay header row to its AutoplayHeaderViewHolder and forwards changes of the switch
 * to it. Nothing is observed, so the only view work is attaching one checked-change listener on a
 * full rebind. That listener looks up the current holder each time it fires, so setting a new
 * holder needs no re-attachment.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the autoplay header of the media player list: a change of the switch goes to the holder.
 */
public class ItemMediaPlayerAutoplayHeaderBindingImpl extends ItemMediaPlayerAutoplayHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is at index 0; the header layout, switch and label are at indexes 1 to 3, as
        // cast by the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.autoplay_switch, 2);
        sViewsWithIds.put(R.id.label_text, 3);
    }

    /**
     * 0x1 marks a new holder and 0x2 a full rebind; only 0x2 changes any view.
     */
    private long mDirtyFlags = -1;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;

    public ItemMediaPlayerAutoplayHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemMediaPlayerAutoplayHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        mCallback1 = (button, checked) -> {
            // Reads the holder when the switch changes, so a change made before setAdapter, or
            // while the holder is null, is dropped.
            final org.pritetix.adapter.MediaPlayerAdapter.AutoplayHeaderViewHolder adapter = mAdapter;
            if (adapter != null) {
                adapter.onAutoPlayChanged(checked);
            }
        };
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 is accepted.
        if (6 == variableId) {
            setAdapter((org.pritetix.adapter.MediaPlayerAdapter.AutoplayHeaderViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable org.pritetix.adapter.MediaPlayerAdapter.AutoplayHeaderViewHolder value) {
        // The dirty bit and the rebind it schedules leave the views as they are. The new holder
        // takes effect through the listener.
        this.mAdapter = value;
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
        // With a null attribute-change listener, setListeners installs mCallback1 directly as the
        // switch's checked-change listener.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoplaySwitch, mCallback1, null);
        }
    }
}

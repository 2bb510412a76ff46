/*
 * Binds a show row to a ShowItem. The item's title observable is registered in local field 0 and
 * copied to the title view on every pass, and a click on the container calls the item's
 * onShowClick. setItem or a title change sets bit 0x1 and requests a rebind. Bit 0x2, set by
 * invalidateAll, installs the click listener once, on the first pass.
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
 * Binding of a show row: the show's title; a click opens the show.
 */
public class ItemShowBindingBaseImpl extends ItemShowBindingBase implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; the container and title take slots 1 and 2, in the order the base
        // constructor expects.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;

    public ItemShowBindingBaseImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemShowBindingBaseImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the title observable.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2; the title is re-read on every pass, so dropping 0x1
            // loses nothing.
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
        // Id 6 is the item variable; other ids are refused with false.
        if (6 == variableId) {
            setItem((org.pritetix.viewmodel.item.ShowItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable org.pritetix.viewmodel.item.ShowItem value) {
        this.item = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so only a whole-value change of the title (fieldId 0) marks
        // the binding dirty.
        if (localFieldId < 1 && fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so that a change during the pass triggers another.
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.item.ShowItem item = this.item;
        final androidx.databinding.ObservableField<String> field0 = item != null ? item.title : null;
        // Moves observation to the current item's title; a null item observes nothing, and the
        // text becomes null.
        updateRegistration(0, field0);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, field0 != null ? field0.get() : null);
        // Not repeated for later items: the listener reads this.item at click time, so it does not
        // need to change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1 is the container; a click with no item does nothing.
        switch (sourceId) {
            case 1: {
                final org.pritetix.viewmodel.item.ShowItem value = this.item;
                if (value != null) {
                    value.onShowClick();
                }
                break;
            }
        }
    }
}

/*
 * Binds the one-view add-category row. The constructor maps the root FrameLayout, builds a single
 * click callback and marks the binding fully dirty, so the first executeBindings pass attaches
 * that callback to the root. A click then comes back through onClick, which forwards it to
 * whichever holder setListener stored last, read at click time rather than at bind time. Dirty bit
 * 0x1 means the listener changed and 0x2 means a full rebind; only 0x2 leads to any view work,
 * because the callback object itself never changes.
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
 * Binding of the "add category" row of the category feed: a click on the row goes to the holder.
 */
public class ItemAddCategoryBindingImpl extends ItemAddCategoryBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1;

    public ItemAddCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemAddCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Id 1 comes back as callbackId in onClick; with only one callback, the id is not examined
        // there.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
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
        // 6 is the only variable id this layout accepts; any other id returns false, so the caller
        // knows the variable was not taken.
        if (6 == variableId) {
            setListener((org.pritetix.adapter.CategoryFeedAdapter.AddCategoryViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable org.pritetix.adapter.CategoryFeedAdapter.AddCategoryViewHolder value) {
        this.listener = value;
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
    public final void onClick(int callbackId, View view) {
        // Read into a local once, so a concurrent setListener(null) cannot clear it between the
        // check and the call; with no holder set, the click is dropped.
        org.pritetix.adapter.CategoryFeedAdapter.AddCategoryViewHolder listener = this.listener;
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit matters here: a new listener (0x1) needs no view change,
        // because mCallback1 looks up the holder on each click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
}

/*
 * Binds a show pager row by reading the holder's observable adapter field and handing it to the
 * row's RecyclerView through BindingUtils.setAdapter. Setting the holder, or a change of that
 * field, marks the binding dirty and requests a rebind. executeBindings then re-reads the field
 * and registers it again as local field 0, so later changes are seen.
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
 * Binding of the show pager row: puts the holder's adapter field into the list.
 */
public class ItemShowPagerBindingImpl extends ItemShowPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array is the view with id list, and slot 0 is the root, which
        // gives the two slots passed to mapBindings.
        sViewsWithIds.put(R.id.list, 1);
    }

    private long mDirtyFlags = -1;

    public ItemShowPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemShowPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local observable field: the holder's adapter field, registered at index 0.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidate. executeBindings rebinds everything whatever bits are
            // set, so any nonzero value leads to the same pass.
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
        // Only variable id 6 is applied. Any other id returns false, so the caller knows it was
        // ignored.
        if (6 == variableId) {
            setAdapter((org.pritetix.adapter.articlelist.media.ChildGridViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable org.pritetix.adapter.articlelist.media.ChildGridViewHolder value) {
        this.adapter = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the whole field changed, as when set() replaces the adapter.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null holder leaves field0 null, so the list gets a null adapter and slot 0 observes
        // nothing.
        final androidx.databinding.ObservableField field0 = adapter != null ? adapter.adapter : null;
        updateRegistration(0, field0);
        org.pritetix.utils.BindingUtils.setAdapter(this.list,
                field0 != null ? (androidx.recyclerview.widget.RecyclerView.Adapter) field0.get() : null);
    }
}

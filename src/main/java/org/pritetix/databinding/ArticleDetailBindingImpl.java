/*
 * Pending work is tracked as bits: 0x1 means the adapter field changed, 0x2 the refreshing flag
 * changed, 0x4 the view model was replaced and 0x8 everything is invalid. setViewModel and
 * observable changes set bits and request a rebind. executeBindings then takes and clears the bits
 * under the lock and redoes only the parts whose masks match. While doing so it registers
 * listeners on the new observables, so later changes come back through onFieldChange.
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
 * Binding of the article detail screen: the views are found by id, and the view model fills the list and the refresh state.
 */
public class ArticleDetailBindingImpl extends ArticleDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot of the bindings array; slot 0 is the root, so mapBindings is
        // asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.stateful_layout, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1;

    public ArticleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ArticleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, slots 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is set by nothing else and belongs to both masks in executeBindings, so a full
            // invalidate rebinds the adapter and the refresh state.
            mDirtyFlags = 0x8L;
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
        // 6 is the id this binding uses for its view model, the same id it passes to
        // notifyPropertyChanged.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.ArticleDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.ArticleDetailViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only a change of the whole value (field id 0) marks the slot dirty; other field
                // ids return false.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.ArticleDetailViewModel viewModel = this.viewModel;
        // 0xd is 0x1|0x4|0x8: the adapter is rebound when its field changed, the view model was
        // replaced or all is invalid; a refresh-only change (0x2) skips this part.
        if ((dirtyFlags & 0xdL) != 0) {
            final androidx.databinding.ObservableField<org.pritetix.adapter.ArticleDetailAdapter> field0 = viewModel != null ? viewModel.detailAdapter : null;
            // Moves slot 0's listener to the new field, or drops it when the field is null.
            updateRegistration(0, field0);
            final org.pritetix.adapter.ArticleDetailAdapter value0 = field0 != null ? field0.get() : null;
            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, value0);
        }
        // 0xe is 0x2|0x4|0x8, the refresh counterpart of the adapter mask.
        if ((dirtyFlags & 0xeL) != 0) {
            final androidx.databinding.ObservableBoolean field1 = viewModel != null ? viewModel.isRefreshing : null;
            updateRegistration(1, field1);
            // A missing view model or field reads as false, which turns the refresh indicator off.
            final boolean value1 = field1 != null && field1.get();
            org.pritetix.utils.BindingUtils.setRefreshing(this.swipeRefresh, value1);
        }
    }
}

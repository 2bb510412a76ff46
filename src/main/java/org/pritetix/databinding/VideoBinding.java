/*
 * Binds a VideoViewModel to a swipe-to-refresh list: the view model's adapter goes into the
 * RecyclerView and its isRefreshing flag into the SwipeRefreshLayout. Each of the two observable
 * fields has its own slot and dirty bit, so a change in one rebinds only its own view. Setting the
 * view model or a full invalidate redoes both. Bits: 0x1 adapter, 0x2 isRefreshing, 0x4 view model
 * set, 0x8 full invalidate.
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
 * Video tab: a refreshable list in a stateful layout.
 */
public class VideoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id, at index 2; the SwipeRefreshLayout at index 1 and
        // the root at 0 come from binding tags, so mapBindings is asked for 3.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Nullable
    protected org.pritetix.viewmodel.VideoViewModel viewModel;

    private long mDirtyFlags = -1;

    public VideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for adapter, 1 for isRefreshing.
        super(bindingComponent, root, 2);
        this.swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.swipeRefreshLayout.setTag(null);
        ((View) bindings[0]).setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both masks in executeBindings include 0x8, so it alone rebinds both views.
            mDirtyFlags = 0x8L;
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
            setViewModel((org.pritetix.viewmodel.VideoViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.VideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot's whole-value change, field id 0, sets that slot's bit; other slots and field
        // ids return false.
        switch (localFieldId) {
            case 0:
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
        // Read once so both parts see the same view model.
        final org.pritetix.viewmodel.VideoViewModel viewModel = this.viewModel;
        // 0xd is the adapter, view model and full bits; an isRefreshing change (0x2) skips this
        // part.
        if ((dirtyFlags & 0xdL) != 0) {
            final androidx.databinding.ObservableField<org.pritetix.adapter.MediaCategoryAdapter> field0 = viewModel != null ? viewModel.adapter : null;
            // Registers slot 0 on the current adapter field, or drops it when there is none, so a
            // null view model also sets a null adapter.
            updateRegistration(0, field0);
            final org.pritetix.adapter.MediaCategoryAdapter value0 = field0 != null ? field0.get() : null;
            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, value0);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            final androidx.databinding.ObservableField<Boolean> field1 = viewModel != null ? viewModel.isRefreshing : null;
            updateRegistration(1, field1);
            // safeUnbox turns a null Boolean, or a missing field, into false.
            final boolean value1 = ViewDataBinding.safeUnbox(field1 != null ? field1.get() : null);
            org.pritetix.utils.BindingUtils.setRefreshing(this.swipeRefreshLayout, value1);
        }
    }
}

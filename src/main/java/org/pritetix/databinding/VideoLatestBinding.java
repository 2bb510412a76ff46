/*
 * Binds the latest videos screen to a VideoLatestViewModel. The recycler view gets an adapter
 * built from the model's video list and item binder, and the swipe refresh layout follows the
 * model's refreshing flag. The list is watched in local slot 0 and the flag in slot 1. Their
 * callbacks and setModel only set dirty bits, and executeBindings copies and clears those bits
 * under the lock before touching views.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.utils.BindingUtils;

public class VideoLatestBinding extends VideoLatestBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits are 0x1 for a list change, 0x2 for a refreshing flag change, 0x4 for a replaced
     * model and 0x8 for a full rebind. The initial -1 is replaced by 0x8 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VideoLatestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: index 0 is the stateful layout, 1 the refresh layout and 2
        // the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoLatestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // fieldId 0 stands for a change of the whole observable
    private boolean onChangeModelRefreshing(androidx.databinding.ObservableField<Boolean> modelRefreshing, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Any change reported for the list with field id 0 sets 0x1, which makes executeBindings call
     * setAdapter again.
     */
    private boolean onChangeModelVideoItems(ObservableList modelVideoItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone satisfies both masks 0xd and 0xe, so everything is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelVideoItems((ObservableList) object, fieldId);
            case 1:
                return onChangeModelRefreshing((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; others return false.
        if (6 == variableId) {
            setModel((org.pritetix.viewmodel.VideoLatestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable org.pritetix.viewmodel.VideoLatestViewModel Model) {
        // Observables are not registered here. Bit 0x4 makes executeBindings read the new model's
        // list, item binder and flag and move slots 0 and 1 onto them.
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.viewmodel.VideoLatestViewModel model = this.model;
        // model.videoLatestItems
        ObservableList modelVideoItems = null;
        // safeUnbox(model.isRefreshing.get())
        boolean modelIsRefreshingGetJavaLangObjectModelIsRefreshingGet = false;
        // model.isRefreshing
        androidx.databinding.ObservableField<java.lang.Boolean> modelIsRefreshing = null;
        // model.isRefreshing.get()
        java.lang.Boolean modelIsRefreshingGet = null;
        // model.onItemBind
        OnItemBind modelOnItemBind = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // The list and the item binder are read together, so a null model leaves both
                // null.
                if (model != null) {
                    modelVideoItems = model.videoLatestItems;
                    modelOnItemBind = model.onItemBind;
                }
                updateRegistration(0, modelVideoItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    modelIsRefreshing = model.isRefreshing;
                }
                updateRegistration(1, modelIsRefreshing);

                if (modelIsRefreshing != null) {
                    modelIsRefreshingGet = modelIsRefreshing.get();
                }

                // safeUnbox turns a null Boolean into false, so a missing model, field or value
                // passes false to setRefreshing.
                modelIsRefreshingGetJavaLangObjectModelIsRefreshingGet = ViewDataBinding.safeUnbox(modelIsRefreshingGet);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // This runs on mask 0xd (0x1, 0x4, 0x8). For example, a refreshing-only change (0x2)
            // skips it, so the adapter is not rebuilt just because the flag toggled.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.ItemBinding.of(modelOnItemBind), modelVideoItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs on 0x2, 0x4 or 0x8.
            BindingUtils.setRefreshing(this.refreshLayout, modelIsRefreshingGetJavaLangObjectModelIsRefreshingGet);
        }
    }
}

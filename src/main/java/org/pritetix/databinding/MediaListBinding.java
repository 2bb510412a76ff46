/*
 * Binds a media list screen: the view model's adapter field feeds the RecyclerView, and its
 * isRefreshing field drives the SwipeRefreshLayout. The two fields are registered in local slots 0
 * and 1, and their changes set bits 0x1 and 0x2; setViewModel sets 0x4 and invalidateAll sets 0x8.
 * executeBindings rereads the adapter only when the mask 0xd is hit and the refreshing flag only
 * when 0xe is hit, so a change to one field leaves the other view alone.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.adapter.MediaCategoryAdapter;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.AudioViewModel;
import org.pritetix.viewmodel.MediaViewModel;

public class MediaListBinding extends MediaListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1L;

    public MediaListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the SimpleStatefulLayout root, 1 the refresh layout, 2 the
        // RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MediaListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local slots, for the adapter and isRefreshing registrations.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both 0xd and 0xe, so a full refresh rebinds both views.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (6 == variableId) {
                // Only variable id 6 is accepted; anything else returns false.
                setViewModel((AudioViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable AudioViewModel ViewModel) {
        // The view model itself is not registered; replacing it sets 0x4, which lies in both masks
        // and so rereads both fields.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAdapter((ObservableField) object, fieldId);
            case 1 :
                return onChangeModelIsRefreshing((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is what ObservableField.set reports; other ids return false.
     */
    private boolean onChangeModelAdapter(ObservableField ModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsRefreshing(ObservableField ModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taken and cleared under the lock so concurrent changes land in the next pass.
            this.dirtyFlags = 0;
        }
        MediaViewModel viewModel = this.viewModel;
        boolean modelIsRefreshingGet = false;
        MediaCategoryAdapter modelAdapterGet = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8: an adapter change sets 0x1, which meets 0xd but not 0xe, so
            // only setAdapter runs below.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.adapter
                ObservableField modelAdapter = viewModel != null ? viewModel.adapter : null;
                updateRegistration(0, modelAdapter);
                if (modelAdapter != null) {
                    modelAdapterGet = (MediaCategoryAdapter) modelAdapter.get();
                } else {
                    modelAdapterGet = null;
                }
            } else {
                modelAdapterGet = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.isRefreshing
                ObservableField modelIsRefreshing = viewModel != null ? viewModel.isRefreshing : null;
                updateRegistration(1, modelIsRefreshing);
                // safeUnbox turns a null Boolean, a missing field or a null view model into false.
                modelIsRefreshingGet = ViewDataBinding.safeUnbox(modelIsRefreshing != null ? (Boolean) modelIsRefreshing.get() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingUtils.setAdapter(this.recyclerView, modelAdapterGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Reached for a refreshing change, a new view model or a full refresh; an adapter
            // change alone skips it.
            BindingUtils.setRefreshing(this.refreshLayout, modelIsRefreshingGet);
        }
    }
}

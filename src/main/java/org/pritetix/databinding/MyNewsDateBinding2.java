/*
 * Binds a My News list screen to a MyNewsDateViewModel: its observable adapter goes to the
 * RecyclerView, its refreshing flag to the SwipeRefreshLayout, and its tablet flag picks the
 * progress layout the SimpleStatefulLayout shows. Field changes reach onFieldChange through three
 * registration slots and set bits 0x1 (adapter), 0x2 (tablet) and 0x4 (refreshing); a new view
 * model sets 0x8 and invalidateAll 0x10. executeBindings swaps out the flags under the lock,
 * recomputes each value whose mask matches and writes only those values to the views.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

public class MyNewsDateBinding2 extends MyNewsDateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * -1 is every bit set, so the binding reports pending work until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public MyNewsDateBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are mapped: bindings[0] the stateful layout, [1] the refresh layout,
        // [2] the recycler view; there are no includes or id-only views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MyNewsDateBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves registration slots 0 adapter, 1 tablet, 2 refreshing.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in every mask executeBindings tests, so a full invalidate recomputes all
            // three values.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps a registration slot to its own dirty bit; a fieldId other than 0 returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAdapter((androidx.databinding.ObservableField<org.pritetix.adapter.MyNewsAdapter>) object, fieldId);
            case 1 :
                return onChangeModelTablet((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelRefreshing((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAdapter(androidx.databinding.ObservableField<org.pritetix.adapter.MyNewsAdapter> ModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTablet(androidx.databinding.ObservableField<java.lang.Boolean> ModelTablet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRefreshing(androidx.databinding.ObservableField<java.lang.Boolean> ModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setMyNewsDateViewModel((org.pritetix.viewmodel.MyNewsDateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMyNewsDateViewModel(@Nullable org.pritetix.viewmodel.MyNewsDateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 lies in masks 0x19, 0x1a and 0x1c, so a new model re-reads and re-registers
            // all three fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelTablet = null;
        java.lang.Boolean viewModelTabletGet = null;
        java.lang.Boolean viewModelRefreshingGet = null;
        boolean viewModelRefreshingBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRefreshing = null;
        androidx.databinding.ObservableField<org.pritetix.adapter.MyNewsAdapter> viewModelAdapter1 = null;
        org.pritetix.adapter.MyNewsAdapter viewModelAdapter = null;
        org.pritetix.viewmodel.MyNewsDateViewModel viewModel = this.viewModel;
        // Holds a layout resource id chosen from the tablet flag; it stays 0 when the 0x1a branch
        // is skipped, and in that case setProgressLayout is not called either.
        int viewModelTabletBooleanViewModelStatefulLayoutLayoutProgressLayoutRviewModelStatefulLayoutLayoutProgressLayoutMyNewsR = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = adapter | model | invalidate.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter1 = viewModel.adapter;
                    }
                    updateRegistration(0, viewModelAdapter1);


                    if (viewModelAdapter1 != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapter = viewModelAdapter1.get();
                    }
            }
            // Example: isTablet holds TRUE, so safeUnbox gives true and progress_layout is chosen;
            // FALSE or null (unboxed to false) picks progress_layout_my_news.
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isTablet
                        viewModelTablet = viewModel.isTablet;
                    }
                    // Slot 1 now observes the current isTablet field, so a later change to it sets
                    // 0x2 through onChangeModelTablet.
                    updateRegistration(1, viewModelTablet);


                    if (viewModelTablet != null) {
                        // read viewModel.isTablet.get()
                        viewModelTabletGet = viewModelTablet.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.isTablet.get())
                    boolean viewModelTabletBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTabletGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelTabletBoolean1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.isTablet.get()) ? @layout/progress_layout:@layout/progress_layout_my_news
                    viewModelTabletBooleanViewModelStatefulLayoutLayoutProgressLayoutRviewModelStatefulLayoutLayoutProgressLayoutMyNewsR = (viewModelTabletBoolean1) ? (R.layout.progress_layout) : (R.layout.progress_layout_my_news);
            }
            // 0x1c = refreshing | model | invalidate; a null model or value leaves refreshing
            // false.
            if (((dirtyFlags & 0x1cL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        viewModelRefreshing = viewModel.isRefreshing;
                    }
                    updateRegistration(2, viewModelRefreshing);


                    if (viewModelRefreshing != null) {
                        // read viewModel.isRefreshing.get()
                        viewModelRefreshingGet = viewModelRefreshing.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.isRefreshing.get())
                    viewModelRefreshingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingGet);
            }
        }

        // Each write below uses the same mask as its read above, so one field's change touches
        // only its view; e.g. dirtyFlags 0x4 reaches only setRefreshing.
        if ((dirtyFlags & 0x19L) != 0) {

            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, viewModelAdapter);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            org.pritetix.utils.BindingUtils.setRefreshing(this.refreshLayout, viewModelRefreshingBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            org.pritetix.utils.BindingUtils.setProgressLayout(this.statefulLayout, viewModelTabletBooleanViewModelStatefulLayoutLayoutProgressLayoutRviewModelStatefulLayoutLayoutProgressLayoutMyNewsR);
        }
    }
}

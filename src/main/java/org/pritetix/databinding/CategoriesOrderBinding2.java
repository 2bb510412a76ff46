/*
 * Binds the category-ordering screen to a CategoriesOrderViewModel: its observable adapter field
 * is pushed into the RecyclerView through BindingUtils.setAdapter, and the action button forwards
 * taps to onConfirmClicked. Adapter field changes set bit 0x1, a new view model 0x2 and
 * invalidateAll 0x4, each followed by a rebind request. executeBindings takes and clears the flags
 * under the lock, re-reads and re-registers the adapter field when any of the three bits is set,
 * and attaches the click listener only on an 0x4 pass.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

public class CategoriesOrderBinding2 extends CategoriesOrderBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The shadow and the confirm wrapper are found by id, not by binding tag, and fill slots 3
        // and 4 of the 5-slot bindings array.
        sViewsWithIds.put(R.id.shadow_bottom, 3);
        sViewsWithIds.put(R.id.fragment_categories_confirm_wrapper, 4);
    }
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public CategoriesOrderBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoriesOrderBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot (0) is reserved, for the adapter ObservableField.
        super(bindingComponent, root, 1
            , (org.pritetix.view.CustomFontButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[3]
            , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
            );
        this.actionButton.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new org.pritetix.generated.callback.ClickCallback(this, 1);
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
            // 0x4 falls within mask 0x7, so a full invalidate re-reads the adapter, and on its own
            // it also attaches the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAdapter((androidx.databinding.ObservableField<org.pritetix.adapter.CategoryOrderAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAdapter(androidx.databinding.ObservableField<org.pritetix.adapter.CategoryOrderAdapter> ModelAdapter, int fieldId) {
        // Only fieldId 0, the whole-value change id, sets bit 0x1 and returns true so a rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setCategoriesOrderViewModel((org.pritetix.viewmodel.CategoriesOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategoriesOrderViewModel(@Nullable org.pritetix.viewmodel.CategoriesOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the adapter field from the new model and move the
            // slot 0 registration onto it.
            mDirtyFlags |= 0x2L;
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
        org.pritetix.adapter.CategoryOrderAdapter viewModelAdapter = null;
        androidx.databinding.ObservableField<org.pritetix.adapter.CategoryOrderAdapter> viewModelAdapter1 = null;
        org.pritetix.viewmodel.CategoriesOrderViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x7 = adapter change | model change | invalidate; a null model leaves
            // viewModelAdapter null, and null is then what setAdapter receives.
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter1 = viewModel.mAdapter;
                    }
                    // Re-registering slot 0 moves the observer onto the current model's field, or
                    // clears it when model or field is null.
                    updateRegistration(0, viewModelAdapter1);


                    if (viewModelAdapter1 != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapter = viewModelAdapter1.get();
                    }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, viewModelAdapter);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.pritetix.viewmodel.CategoriesOrderViewModel viewModel = this.viewModel;



        // Because of this null check, tapping confirm before a view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onConfirmClicked();
        }
    }
}

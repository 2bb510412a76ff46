/*
 * Binds the first-start category selection screen with a dirty-flag cycle: bit 0x1 marks a change
 * in the view model's adapter field, 0x2 a new view model and 0x4 a full rebind. executeBindings
 * pushes the CategorySelectAdapter into recyclerView. On a full rebind only, it also hooks the
 * click listener to button, whose clicks reach onNextClicked.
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
 * Binding of the first-start category selection screen: the view model fills the list, and the
 * done button confirms the choice.
 */
public class CategoriesSelectFirstStartBindingImpl extends CategoriesSelectFirstStartBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six ids take slots 1 to 6 after the root at 0, hence the seven slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view2, 1);
        sViewsWithIds.put(R.id.custom_font_button, 2);
        sViewsWithIds.put(R.id.relative_layout, 3);
        sViewsWithIds.put(R.id.custom_font_button2, 4);
        sViewsWithIds.put(R.id.view3, 5);
        sViewsWithIds.put(R.id.stateful_layout, 6);
    }

    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Begins at -1 so hasPendingBindings is true from the start; the constructor's invalidateAll
     * then narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public CategoriesSelectFirstStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CategoriesSelectFirstStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are handed to the base class by slot. Two of them are CustomFontButtons, so slots
        // 2 and 4 must stay in this order or the wrong button gets the click listener.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (org.pritetix.view.CustomFontButton) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (org.pritetix.view.CustomFontButton) bindings[4]
                , (android.view.View) bindings[5]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Accepts only variable 6, the view model; any other id returns false so the caller knows
        // it was not used.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only a whole-object change (fieldId 0) of slot 0, the adapter field, marks bit
                // 0x1.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // Read once into a local so the null check and the call see the same model; with none set,
        // the click is dropped.
        org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onNextClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel viewModel = this.viewModel;
        // 0x7 covers all three bits. For example, when the adapter field is set, onFieldChange
        // adds 0x1, and 0x1 & 0x7 is nonzero, so the new adapter is fetched and set on the list.
        if ((dirtyFlags & 0x7L) != 0) {
            final androidx.databinding.ObservableField<org.pritetix.adapter.CategorySelectAdapter> field0 = viewModel != null ? viewModel.adapter : null;
            // Re-registering on every pass keeps slot 0 on the current model's field; a null field
            // unregisters it.
            updateRegistration(0, field0);
            final org.pritetix.adapter.CategorySelectAdapter value0 = field0 != null ? field0.get() : null;
            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, value0);
        }
        // Skipped unless invalidateAll ran, since 0x1 & 0x4 and 0x2 & 0x4 are both zero.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(mCallback1);
        }
    }
}

/*
 * Binds a bookmark row whose button calls the model's onReadNewsClick. The model itself is
 * observed in local slot 0, so both its whole-object change notifications and setModel set bit
 * 0x1. executeBindings copies and clears the flags under the lock and, on a full rebind (bit 0x2),
 * attaches the click listener to the button. The listener reads the current model at click time,
 * so it keeps working after the model is replaced, without a rebind.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BookmarkItemBinding extends BookmarkItemBindingBase
        implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout root;

    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Dirty bits are 0x1 when the model is set or changed and 0x2 for a full rebind. The initial
     * -1 has every bit set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;

    public BookmarkItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BookmarkItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (org.pritetix.view.CustomFontButton) bindings[1]
        );
        this.button.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback = new org.pritetix.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    // fieldId 0 stands for a change of the whole observable
    private boolean onChangeModel(org.pritetix.viewmodel.item.BookmarkItemViewModel Model, int fieldId) {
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((org.pritetix.viewmodel.item.BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; others return false.
        if (6 == variableId) {
            setModel((org.pritetix.viewmodel.item.BookmarkItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable org.pritetix.viewmodel.item.BookmarkItemViewModel Model) {
        // The new model is registered in slot 0 before it is stored, so its later change
        // notifications route through onFieldChange to onChangeModel.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        org.pritetix.viewmodel.item.BookmarkItemViewModel model = this.model;
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        // With no model set, the click does nothing.
        if (modelJavaLangObjectNull) {
            model.onReadNewsClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 0x2 triggers work here, so a model change (0x1) leaves the views as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback);
        }
    }

}

/*
 * Binds a plain LinearLayout item that has no binding expressions: setItem only stores the object,
 * no observables are registered and executeBindings just clears the dirty bits. The base,
 * ItemEmptyBinding, is given zero local field slots, so onFieldChange has nothing to react to.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleLinearBinding extends ItemEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;

    private long dirtyFlags = -1L;

    public SimpleLinearBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the LinearLayout root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SimpleLinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 keeps hasPendingBindings true until the first executeBindings clears it.
                dirtyFlags = 0x2L;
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
            // Only variable id 6 is accepted; other ids return false.
            if (6 == variableId) {
                setItem((java.lang.Object) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable java.lang.Object Item) {
        // Sets no dirty bit and requests no rebind, since executeBindings reads nothing from the
        // item.
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero slots nothing is registered, so every call returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole pass: there are no views to update, and
            // hasPendingBindings turns false.
            this.dirtyFlags = 0;
        }
    }
}

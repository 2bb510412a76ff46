/*
 * Binds a row whose root is a single LinearLayout to an ArticleEmbedItem variable. Construction
 * maps that one view, tags it and schedules a first rebind, and the dirty-flag long records
 * whether a rebind is still pending. Setting the item only stores it, and executeBindings writes
 * nothing to the views: it just clears the flags.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdapterItemBinding extends ArticleEmbedItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true until a pass clears the
     * flags.
     */
    private long mDirtyFlags = -1L;

    public AdapterItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root for 1 view; with no includes and no id table, bindings[0] is
        // the root LinearLayout itself.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the root is held; its mapping tag is cleared and setRootTag links the root view
        // back to this binding.
        this.rootLayout.setTag(null);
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
            // 0x2 is the only bit this class ever sets; any nonzero value keeps hasPendingBindings
            // true until executeBindings zeroes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; any other id returns false so the caller knows
        // it was ignored.
        if (6 == variableId) {
            setItem((org.pritetix.adapter.articledetail.ArticleEmbedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable org.pritetix.adapter.articledetail.ArticleEmbedItem Item) {
        this.adapter = Item;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here; clearing the flags is all a pass does, so
            // hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
}

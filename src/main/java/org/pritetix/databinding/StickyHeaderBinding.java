/*
 * Concrete binding for a header layout with a frame root and a title text view; it declares no
 * variables and observes no fields, so it only gives typed access to the two views, and its
 * binding pass does nothing but clear the flags.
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
 * Pinned section header of the category selection.
 */
public class StickyHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title is slot 1; the root frame fills slot 0.
        sViewsWithIds.put(R.id.title_view, 1);
    }

    @NonNull
    public final android.widget.FrameLayout headerView;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleView;

    /**
     * All bits set until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    public StickyHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StickyHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, matching onFieldChange's constant false.
        super(bindingComponent, root, 0);
        this.headerView = (android.widget.FrameLayout) bindings[0];
        this.headerView.setTag(null);
        this.titleView = (org.pritetix.view.CustomFontTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first binding pass, since only executeBindings
            // clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, so setting any variable on this binding has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

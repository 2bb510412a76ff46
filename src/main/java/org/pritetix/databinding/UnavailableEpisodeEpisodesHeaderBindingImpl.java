/*
 * Binding with no view work: it finds only the root, registers no observables and clears its dirty
 * bits without writing to any view. setHeader stores the value in the inherited header field,
 * marks bit 0x1 and requests a rebind, so callers can reach the view holder through the binding.
 * invalidateAll uses bit 0x2.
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
 * Binding of the episodes header of an unavailable episode: the views are found by id, and the variable is kept for the screen's code.
 */
public class UnavailableEpisodeEpisodesHeaderBindingImpl extends UnavailableEpisodeEpisodesHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Left empty, so mapBindings with a count of 1 fills only index 0, the root.
        sViewsWithIds = new SparseIntArray();
    }

    private long mDirtyFlags = -1;

    public UnavailableEpisodeEpisodesHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private UnavailableEpisodeEpisodesHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 6 is the only variable this binding takes; for any other non-null type the cast
        // throws ClassCastException.
        if (6 == variableId) {
            setHeader((org.pritetix.adapter.MediaEpisodesAdapter.UnavailableEpisodesHeaderViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHeader(@Nullable org.pritetix.adapter.MediaEpisodesAdapter.UnavailableEpisodesHeaderViewHolder value) {
        this.header = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

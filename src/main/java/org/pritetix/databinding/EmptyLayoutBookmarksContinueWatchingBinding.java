/*
 * Binds a root view and one button to a BookmarkItemViewModel. The constructor captures both
 * views, builds one click callback and calls invalidateAll, so the first executeBindings attaches
 * that callback to the button. Setting the model only stores it and marks bit 0x1, because the
 * model is read at click time, when onClick calls its action on whatever model is current.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

/**
 * Binding of the empty-state row shown above the continue-watching row: its button calls the
 * model's read-news action. Dirty bits: 0x1 model, 0x2 full rebind.
 */
public class EmptyLayoutBookmarksContinueWatchingBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final org.pritetix.view.CustomFontButton button;
    @Nullable
    protected BookmarkItemViewModel mModel;

    private final View.OnClickListener mCallback1;
    /**
     * All bits are set at first, and the constructor's invalidateAll replaces this with 0x2 before
     * any bind runs.
     */
    private long mDirtyFlags = -1;

    public EmptyLayoutBookmarksContinueWatchingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: slot 0 is the root and slot 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private EmptyLayoutBookmarksContinueWatchingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means no field is watched, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        this.button = (org.pritetix.view.CustomFontButton) bindings[1];
        ((View) bindings[0]).setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending model bit is dropped; that changes
            // nothing because executeBindings tests only 0x2.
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
        // 6 is the model's variable id; any other id returns false so the caller knows it was not
        // taken.
        if (6 == variableId) {
            setModel((BookmarkItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable BookmarkItemViewModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public BookmarkItemViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so bits set while a pass runs schedule a new
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A model change needs no view work, because the listener looks up mModel only when the
        // button is clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // The model is copied to a local so the null check and the call see the same model; with
        // no model set, the click does nothing.
        final BookmarkItemViewModel model = mModel;
        if (model != null) {
            model.onReadNewsClick();
        }
    }
}

/*
 * Binds the continue-watching row of the bookmarks screen to a BookmarkItemViewModel. setModel
 * stores the model; executeBindings observes the model's mediaItems list in local slot 0 and hands
 * it, with the model's item binding, to the RecyclerView adapter helper; and the show-all text
 * gets a single click callback. A change to the observed list comes back through onFieldChange,
 * which sets bit 0x1 and leads to another pass that resets the adapter. Clicks are forwarded in
 * onClick to whichever model is current at click time.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

/**
 * Binding of the continue-watching row of the bookmarks list: the title opens the whole list and
 * the row's list shows the model's started media. Dirty bits: 0x1 mediaItems, 0x2 model, 0x4 full
 * rebind.
 */
public class ItemBookmarkContinueWatchingBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final org.pritetix.view.CustomFontTextView showAllButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @Nullable
    protected BookmarkItemViewModel mModel;

    /**
     * Created once in the constructor and attached on full rebinds; it does not hold the model, so
     * a new model needs no new listener.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public ItemBookmarkContinueWatchingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the show-all button and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemBookmarkContinueWatchingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 watches the mediaItems list.
        super(bindingComponent, root, 1);
        this.showAllButton = (org.pritetix.view.CustomFontTextView) bindings[1];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        this.showAllButton.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Sets 0x4, so the first pass both attaches the click listener and builds the adapter.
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
        // Other ids return false, so the caller knows the variable was not taken.
        if (6 == variableId) {
            setModel((BookmarkItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable BookmarkItemViewModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // Only slot 0, the mediaItems list, is observed, and only changes reported with fieldId 0
        // are counted; anything else is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BookmarkItemViewModel model = mModel;
        // 0x7 covers all three bits, so any dirty state rebuilds the list binding; the test only
        // skips work when nothing is dirty.
        if ((dirtyFlags & 0x7L) != 0) {
            final ObservableList<ContinueWatchingItemViewModel> field0 = model != null ? model.mediaItems : null;
            // Re-registering moves observation to the current model's list, or drops it when the
            // model is null.
            updateRegistration(0, field0);
            // With no model, both the item binding and the items are null; the four trailing nulls
            // leave the helper's remaining arguments unset.
            BindingRecyclerViewAdapters.setAdapter(this.list, model != null ? ItemBinding.of(model.mediaItemBind) : null, field0, null, null, null, null);
        }
        // The click listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.showAllButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // Copied to a local, so a concurrent setModel(null) cannot clear it between the check and
        // the call; clicks without a model are dropped.
        final BookmarkItemViewModel model = mModel;
        if (model != null) {
            model.onShowAllClick();
        }
    }
}

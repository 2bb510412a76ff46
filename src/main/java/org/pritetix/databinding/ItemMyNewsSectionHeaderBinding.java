/*
 * Binds a My News section header row to a MyNewsSectionHeaderItemViewModel. setModel, or a change
 * in either of its two observables, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under a lock and refreshes only the views whose
 * mask matches. The row's click listener is installed once, on the full rebind after
 * invalidateAll, and forwards clicks to the model that is current at click time.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.item.MyNewsSectionHeaderItemViewModel;

/**
 * Binding of a section header of the My News topics list: the section's title, the more arrow,
 * and a click on the row. Dirty bits: 0x1 sectionTitle, 0x2 showMoreButton, 0x4 model, 0x8 full
 * rebind.
 */
public class ItemMyNewsSectionHeaderBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleView;
    @NonNull
    public final android.widget.ImageView moreButton;
    @Nullable
    protected MyNewsSectionHeaderItemViewModel mModel;

    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the
     * full-rebind bit before any binding runs.
     */
    private long mDirtyFlags = -1;

    public ItemMyNewsSectionHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: the root at 0, the title at 1 and the more arrow at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMyNewsSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each observable the bindings watch.
        super(bindingComponent, root, 2);
        this.titleView = (org.pritetix.view.CustomFontTextView) bindings[1];
        this.moreButton = (android.widget.ImageView) bindings[2];
        ((View) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.moreButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Queues the first binding pass, which sets the text, the arrow and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x8 is part of every mask in executeBindings, so all three
            // branches run.
            mDirtyFlags = 0x8L;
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
        // Id 6 is the model variable; any other id returns false so the caller can tell it was not
        // handled.
        if (6 == variableId) {
            setModel((MyNewsSectionHeaderItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable MyNewsSectionHeaderItemViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // Bit 0x4 is in masks 0xd and 0xe but not in 0x8, so a new model refreshes the title
            // and the arrow and leaves the listener in place.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public MyNewsSectionHeaderItemViewModel getModel() {
        return mModel;
    }

    // local field n sets bit 1L << n
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the whole observable changed. Example: showMoreButton is local field 1,
        // so its change sets bit 0x2 and only the 0xe branch runs.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during
            // binding sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MyNewsSectionHeaderItemViewModel model = mModel;
        // 0xd is 0x1 | 0x4 | 0x8: the title changed, the model changed, or everything is being
        // rebound.
        if ((dirtyFlags & 0xdL) != 0) {
            final ObservableField<String> field0 = model != null ? model.sectionTitle : null;
            // Points local field 0 at the current model's sectionTitle; with a null model it
            // observes nothing and the text becomes null.
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.titleView, field0 != null ? field0.get() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            final ObservableBoolean field1 = model != null ? model.showMoreButton : null;
            updateRegistration(1, field1);
            // setVisible receives false when there is no model or no flag, so a missing value
            // never counts as shown.
            BindingUtils.setVisible(this.moreButton, field1 != null && field1.get());
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.getRoot().setOnClickListener(mCallback1);
        }
    }

    /**
     * sourceId is not checked because the root is the only view wired to this listener; a click
     * with no model does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        final MyNewsSectionHeaderItemViewModel model = mModel;
        if (model != null) {
            model.onClick();
        }
    }
}

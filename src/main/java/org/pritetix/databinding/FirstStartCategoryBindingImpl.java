/*
 * Binds a category tile to a CategorySelectViewHolder passed in as variable 6. executeBindings
 * follows item.item to the current CategoryItemWrapper, then to that wrapper's category and
 * isSelected observables, and registers each one in slots 0 to 2. A change to any of them then
 * sets a dirty bit and schedules another pass. Each pass loads the category icon, sets its name
 * and marks the container activated when the wrapper is selected. The container's click listener
 * is attached only on a full rebind and forwards clicks to the holder's onItemClicked.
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
 * Binding of the category tile of the first-start selection: the category's icon and name, its
 * selected state, and clicks to the holder.
 */
public class FirstStartCategoryBindingImpl extends FirstStartCategoryBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The image at slot 1 and the container at slot 2 go to the superclass; slot 3, the name
        // view, has no id entry and is kept by this class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_image, 1);
        sViewsWithIds.put(R.id.category_container, 2);
    }

    @NonNull
    private final org.pritetix.view.CustomFontTextView nameView;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 item.item, 0x2 category, 0x4 isSelected, 0x8 holder, 0x10 full rebind.
     */
    private long mDirtyFlags = -1;

    public FirstStartCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots hold the root, image, container and name view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FirstStartCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, one each for item.item, category and isSelected.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.nameView = (org.pritetix.view.CustomFontTextView) bindings[3];
        this.nameView.setTag(null);
        setRootTag(root);
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment leaves only the full-rebind bit set; the other bits need no carrying
            // over because each pass rebinds every view.
            mDirtyFlags = 0x10L;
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
        if (6 == variableId) {
            // Variable id 6 is the holder; other ids return false.
            setItem((org.pritetix.adapter.CategorySelectAdapter.CategorySelectViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable org.pritetix.adapter.CategorySelectAdapter.CategorySelectViewHolder value) {
        this.item = value;
        synchronized (this) {
            // This marks the holder bit, so the next pass re-reads item.item and moves all three
            // registrations to the new holder's observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 item.item, 1 its category, 2 its isSelected.
        if (localFieldId >= 0 && localFieldId < 3 && fieldId == 0) {
            synchronized (this) {
                // A slot maps to its bit by a shift: an isSelected change in slot 2 sets 1 << 2 =
                // 0x4. Only fieldId 0, a whole-value change, is accepted.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // The holder is copied to a local so the check and the call see the same object; with no
        // holder set, the click is dropped.
        org.pritetix.adapter.CategorySelectAdapter.CategorySelectViewHolder item = this.item;
        if (item != null) {
            item.onItemClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change during the pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final androidx.databinding.ObservableField<org.pritetix.model.entity.CategoryItemWrapper> itemItem = item != null ? item.item : null;
        // updateRegistration points slot 0 at this observable, or clears it on null, so a replaced
        // holder's field no longer marks this binding dirty.
        updateRegistration(0, itemItem);
        final org.pritetix.model.entity.CategoryItemWrapper wrapper = itemItem != null ? itemItem.get() : null;
        final androidx.databinding.ObservableField<org.pritetix.model.entity.Category> category = wrapper != null ? wrapper.category : null;
        final androidx.databinding.ObservableBoolean isSelected = wrapper != null ? wrapper.isSelected : null;
        // This runs on every pass: when item.item holds a new wrapper, that wrapper's category and
        // isSelected replace the old ones in slots 1 and 2.
        updateRegistration(1, category);
        updateRegistration(2, isSelected);
        final org.pritetix.model.entity.Category categoryGet = category != null ? category.get() : null;
        // If the holder, wrapper or category is null, a null icon and a null name are passed on.
        org.pritetix.utils.BindingUtils.loadImage(this.categoryImage, categoryGet != null ? categoryGet.getIcon() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, categoryGet != null ? categoryGet.getName() : null);
        // A missing isSelected counts as not selected, so the container is not activated.
        org.pritetix.utils.BindingUtils.setActivated(this.categoryContainer, isSelected != null && isSelected.get());
        // Image, name and state are rebound on every pass whatever bit fired; only the listener
        // waits for the full-rebind bit 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
            this.categoryContainer.setOnClickListener(mCallback1);
        }
    }
}

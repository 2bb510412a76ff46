/*
 * Binds one row of the category order list to its CategoryOrderViewHolder item. The item's
 * categoryName and regionName observable strings fill the label and count text views, and the
 * remove button calls the item's onRemoveClicked. Each string is watched in its own observable
 * slot, so a change re-reads only that text. The click callback is built once and attached on the
 * full rebind. It reads the current item at click time, so a row can be rebound to another item
 * without reattaching it.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.CategoryOrderAdapter;
import org.pritetix.generated.callback.ClickCallback;

/**
 * Binding of the row of the category order list: the category name, its region and the remove
 * button. Flag bits: 0x1 categoryName changed, 0x2 regionName changed, 0x4 item set, 0x8 full
 * invalidate.
 */
public class OrderCategoryItemBindingImpl extends OrderCategoryItemBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.label_view, 2);
        sViewsWithIds.put(R.id.count_view, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.icon_view, 5);
        sViewsWithIds.put(R.id.container, 6);
    }

    /**
     * Built once in the constructor. onClick ignores its source id, since this is the only
     * callback.
     */
    @Nullable
    private final View.OnClickListener removeClickListener;

    private long mDirtyFlags = -1;

    public OrderCategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OrderCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for categoryName and 1 for regionName.
        super(bindingComponent, root, 2
                , (android.widget.ImageButton) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        removeClickListener = new ClickCallback(this, 1);
        // Runs after the callback is built, because the full rebind it requests attaches that
        // callback to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies inside both text masks and the click mask, so the first rebind fills
            // both texts and attaches the button listener.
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
        if (6 == variableId) {
            setItem((org.pritetix.adapter.CategoryOrderAdapter.CategoryOrderViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable org.pritetix.adapter.CategoryOrderAdapter.CategoryOrderViewHolder value) {
        this.mItem = value;
        synchronized (this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new item re-reads both names and moves both
            // registrations. The click listener is not touched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The casts hold because executeBindings registers slot 0 only with categoryName
                // and slot 1 only with regionName.
                return onChangeItemCategoryName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeItemRegionName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemCategoryName(ObservableField<String> categoryName, int fieldId) {
        // fieldId 0 signals that the whole field changed. Any other id leaves the flags alone and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemRegionName(ObservableField<String> regionName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryOrderAdapter.CategoryOrderViewHolder item = mItem;
        ObservableField<String> itemCategoryName = null;
        ObservableField<String> itemRegionName = null;
        String itemCategoryNameGet = null;
        String itemRegionNameGet = null;

        // 0xf covers all four bits; a rebind with no bits set skips every read below.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.categoryName
                    itemCategoryName = item.categoryName;
                }
                // Registering even when the field is null clears slot 0, so a previous item's
                // categoryName stops triggering rebinds of this row.
                updateRegistration(0, itemCategoryName);
                if (itemCategoryName != null) {
                    itemCategoryNameGet = itemCategoryName.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (item != null) {
                    // read item.regionName
                    itemRegionName = item.regionName;
                }
                updateRegistration(1, itemRegionName);
                if (itemRegionName != null) {
                    itemRegionNameGet = itemRegionName.get();
                }
            }
        }
        // Example: when only the item's regionName changes, only 0x2 is raised. 0xd is then clear,
        // so the label keeps its text and only countView is set.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.labelView, itemCategoryNameGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no item the value stays null, and null is passed to setText.
            TextViewBindingAdapter.setText(this.countView, itemRegionNameGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full invalidate attaches the listener; setting a new item does not.
            this.button.setOnClickListener(removeClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // item.onRemoveClicked(); nothing happens while no item is set
        CategoryOrderAdapter.CategoryOrderViewHolder item = mItem;
        if (item != null) {
            item.onRemoveClicked();
        }
    }
}

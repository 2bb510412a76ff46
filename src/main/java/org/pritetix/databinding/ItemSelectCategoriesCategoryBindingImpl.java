/*
 * Binds a selectable category row to a CategoryItemViewHolder. The values form a chain: the
 * holder's item field holds a CategoryItemWrapper, whose isSelected and category fields are
 * registered too, and the Category in the latter supplies the icon and name. Each pass walks this
 * chain again and re-registers fields 1 and 2, so replacing the wrapper moves observation to the
 * new wrapper's fields. The container's click listener is set once, on the pass after
 * invalidateAll.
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
 * Binding of a category to select: its icon and name, and the row activated while it is selected; a
 * click toggles it.
 */
public class ItemSelectCategoriesCategoryBindingImpl extends ItemSelectCategoriesCategoryBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon and container have ids and map to slots 1 and 2; the name view has none and
        // takes slot 3.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.container, 2);
    }

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;
    @NonNull
    private final org.pritetix.view.CustomFontTextView nameView;

    public ItemSelectCategoriesCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemSelectCategoriesCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: item, isSelected and category.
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
        if (6 == variableId) {
            setCategory((org.pritetix.adapter.ServiceCategoryAdapter.CategoryItemViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCategory(@Nullable org.pritetix.adapter.ServiceCategoryAdapter.CategoryItemViewHolder value) {
        this.category = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any of the three fields sets bit 0x1, and the pass recomputes everything from the
        // holder.
        if (localFieldId < 3 && fieldId == 0) {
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
            // Snapshot and clear under the lock so that a change during the pass triggers another.
            mDirtyFlags = 0;
        }
        final org.pritetix.adapter.ServiceCategoryAdapter.CategoryItemViewHolder category = this.category;
        final androidx.databinding.ObservableField<org.pritetix.model.entity.CategoryItemWrapper> field0 = category != null ? category.item : null;
        // Local field 0 watches which wrapper the holder points at; a change there re-runs the
        // chain below.
        updateRegistration(0, field0);
        // Fields 1 and 2 are re-registered against this wrapper. Example: if item switches from
        // wrapper A to wrapper B, slot 1 stops observing A's isSelected and starts observing B's.
        final org.pritetix.model.entity.CategoryItemWrapper wrapper = field0 != null ? field0.get() : null;
        final androidx.databinding.ObservableBoolean field1 = wrapper != null ? wrapper.isSelected : null;
        updateRegistration(1, field1);
        final androidx.databinding.ObservableField<org.pritetix.model.entity.Category> field2 = wrapper != null ? wrapper.category : null;
        updateRegistration(2, field2);
        final org.pritetix.model.entity.Category value2 = field2 != null ? field2.get() : null;
        // With no category, both the icon and the name get null.
        org.pritetix.utils.BindingUtils.loadImage(this.icon, value2 != null ? value2.getIcon() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, value2 != null ? value2.getName() : null);
        // setActivated receives true only when isSelected exists and is true.
        org.pritetix.utils.BindingUtils.setActivated(this.container, field1 != null && field1.get());
        // Runs only after invalidateAll; a new category does not install the listener again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Only source 1, the container, is wired; a click with no holder is ignored.
        switch (sourceId) {
            case 1: {
                final org.pritetix.adapter.ServiceCategoryAdapter.CategoryItemViewHolder value = this.category;
                if (value != null) {
                    value.onItemClicked();
                }
                break;
            }
        }
    }
}

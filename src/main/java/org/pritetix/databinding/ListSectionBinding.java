/*
 * Binds one region row of a sectioned category list to a
 * SectionedCategoryAdapter.RegionViewHolder: the holder's categories, selected, regionName and
 * serviceName observables become the nested RecyclerView's adapter, a Space's visibility and the
 * two text views. setAdapter stores the holder and flags bit 0x10, observable changes set bits 0x1
 * to 0x8 through onFieldChange, and executeBindings takes the accumulated bits and updates only
 * the affected views. Every access to the dirty flags is inside synchronized(this).
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.SectionedCategoryAdapter;
import org.pritetix.adapter.ServiceCategoryAdapter;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class ListSectionBinding extends CategoriesRegionBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final CustomFontTextView mboundView1;
    private final CustomFontTextView mboundView2;
    private final Space spacer;
    /**
     * Bits: 0x1 categories, 0x2 selected, 0x4 regionName, 0x8 serviceName, 0x10 the holder, 0x20
     * full rebind. The -1 start value is overwritten by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // With no ids map, mapBindings finds the five views, slots 0 to 4, by their tags alone.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, 0 to 3, one per holder field read in executeBindings; bindings[3]
        // is the RecyclerView kept by the base class.
        super(bindingComponent, root, 4, (RecyclerView) bindings[3]);
        this.recyclerView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CustomFontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.spacer = (Space) bindings[4];
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit alone. Every mask in executeBindings() contains 0x20.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Variable id 6 maps to the holder; any other id returns false without a cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setAdapter((SectionedCategoryAdapter.RegionViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The holder is stored and flagged 0x10, which is in every compute mask, so all four views
     * refresh. The holder itself is not registered as an observable; only its fields are, during
     * executeBindings.
     */
    @Override
    public void setAdapter(SectionedCategoryAdapter.RegionViewHolder adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Routes a notification by the slot number used in updateRegistration; returning true makes
     * the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeThumb((ObservableField) object, fieldId);
            case 1:
                return onChangeIsExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeHeading((ObservableField) object, fieldId);
            case 3:
                return onChangeSubtitle((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Like the other three handlers, reacts only to field id 0 and sets bit 1 << slot, here 0x1.
     */
    private boolean onChangeThumb(ObservableField MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsExpanded(ObservableBoolean MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeading(ObservableField MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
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
        final SectionedCategoryAdapter.RegionViewHolder adapter = this.adapter;
        String mboundView30 = null;
        ServiceCategoryAdapter thumb0;
        boolean isExpanded0;
        String mboundView24;

        // 0x3f covers every bit. Each mask is one field's bit plus 0x10 and 0x20: a regionName
        // change sets 0x4, which meets 0x34 but not 0x31, 0x32 or 0x38, so only the heading text
        // is reread and set.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // Re-registering on each pass moves the listener to the current holder's field;
                // with no holder, null is registered and the earlier listener is dropped.
                final ObservableField thumb =
                        adapter != null ? adapter.categories : null;
                updateRegistration(0, thumb);
                thumb0 = thumb != null ? (ServiceCategoryAdapter) thumb.get() : null;
            } else {
                thumb0 = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                final ObservableBoolean isExpanded =
                        adapter != null ? adapter.selected : null;
                updateRegistration(1, isExpanded);
                // A missing selected field counts as false.
                isExpanded0 = isExpanded != null ? isExpanded.get() : false;
            } else {
                isExpanded0 = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                final ObservableField heading =
                        adapter != null ? adapter.regionName : null;
                updateRegistration(2, heading);
                mboundView24 = heading != null ? (String) heading.get() : null;
            } else {
                mboundView24 = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                final ObservableField subtitle =
                        adapter != null ? adapter.serviceName : null;
                updateRegistration(3, subtitle);
                // mboundView30 starts null, so a missing subtitle field, or a pass without 0x38,
                // leaves it null.
                if (subtitle != null) {
                    mboundView30 = (String) subtitle.get();
                }
            }
        } else {
            mboundView30 = null;
            thumb0 = null;
            mboundView24 = null;
            isExpanded0 = false;
        }
        // Each view is written only when its own mask is hit, matching the compute blocks above.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingUtils.setAdapter(this.recyclerView, thumb0);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView24);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView30);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingUtils.setVisible(this.spacer, isExpanded0);
        }
    }

}

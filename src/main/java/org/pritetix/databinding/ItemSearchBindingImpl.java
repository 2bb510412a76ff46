/*
 * Binds a search result row to an ArticleItem. The item's six observables are registered in local
 * fields 0 to 5. setItem, or a change in any of those observables, sets bit 0x1 and requests a
 * rebind. executeBindings re-reads every field and rewrites every view on each pass, whatever the
 * bits say; only the two click listeners wait for bit 0x2, which invalidateAll sets. Clicks are
 * routed by source id to the item held when the click happens.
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
 * Binding of a search result row: category title (when shown), headline, time and image of the article, no divider after the last row; a click on the row opens the article, one on the category title opens its category.
 */
public class ItemSearchBindingImpl extends ItemSearchBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 7 of the bindings array; slot 0 is the root, and the slot
        // order must match the argument order of the base constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.more_button, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.subtitle_view, 5);
        sViewsWithIds.put(R.id.root_layout, 6);
        sViewsWithIds.put(R.id.time_view, 7);
    }

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ItemSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one for each registered observable of the item.
        super(bindingComponent, root, 6
                , (android.view.View) bindings[1]
                , (android.widget.ImageButton) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (org.pritetix.misc.RelativeTimeTextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in onClick and choose which item method runs.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        mCallback2 = new org.pritetix.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 only controls listener installation; replacing pending bits is harmless
            // because executeBindings refreshes every view anyway.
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
        // Id 6 is the item variable; other ids return false.
        if (6 == variableId) {
            setItem((org.pritetix.viewmodel.item.ArticleItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable org.pritetix.viewmodel.item.ArticleItem value) {
        this.item = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // All six fields set the same bit because the pass rewrites every view; fieldId 0 means
        // the whole observable changed.
        if (localFieldId < 6 && fieldId == 0) {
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
            // Snapshot and clear under the lock so that a change made during the pass schedules a
            // new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.item.ArticleItem item = this.item;
        // Each updateRegistration moves its local field to the current item's observable; with a
        // null item the fields observe nothing, and every value falls back to null, 0 or false.
        final androidx.databinding.ObservableField<String> field0 = item != null ? item.title : null;
        updateRegistration(0, field0);
        final androidx.databinding.ObservableField<String> field1 = item != null ? item.body : null;
        updateRegistration(1, field1);
        final androidx.databinding.ObservableField<String> field2 = item != null ? item.imageUrl : null;
        updateRegistration(2, field2);
        final androidx.databinding.ObservableLong field3 = item != null ? item.time : null;
        updateRegistration(3, field3);
        final androidx.databinding.ObservableBoolean field4 = item != null ? item.showCategoryTitle : null;
        updateRegistration(4, field4);
        final androidx.databinding.ObservableBoolean field5 = item != null ? item.isLastItem : null;
        updateRegistration(5, field5);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, field0 != null ? field0.get() : null);
        // setVisible receives true only when showCategoryTitle exists and is true; this same view
        // also carries the category click.
        org.pritetix.utils.BindingUtils.setVisible(this.titleView, field4 != null && field4.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, field1 != null ? field1.get() : null);
        // With no time value, the reference time is 0L.
        this.timeView.setReferenceTime(field3 != null ? field3.get() : 0L);
        org.pritetix.utils.BindingUtils.loadImage(this.imageView, field2 != null ? field2.get() : null);
        // setGone receives true only when isLastItem exists and is true.
        org.pritetix.utils.BindingUtils.setGone(this.divider, field5 != null && field5.get());
        // Listeners are set only on a full rebind; setItem alone does not install them again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
            this.titleView.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1 is the row and opens the article; source 2 is the category title. With no item,
        // a click does nothing.
        switch (sourceId) {
            case 1: {
                final org.pritetix.viewmodel.item.ArticleItem value = this.item;
                if (value != null) {
                    value.onArticleClick();
                }
                break;
            }
            case 2: {
                final org.pritetix.viewmodel.item.ArticleItem value = this.item;
                if (value != null) {
                    value.onCategoryClick();
                }
                break;
            }
        }
    }
}

/*
 * Binds a scheduled video row of the live widget: the item's title and timeRange fields fill the
 * title and subtitle views, and a click calls the item's showMenu. Setting the item, or a change
 * of either field, sets bit 0x1 and requests a rebind, and executeBindings then re-reads and
 * registers both fields again. The click listener is attached only when bit 0x2 is set by
 * invalidateAll. The detail view is found by id, but this binding does not write to it.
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
 * Binding of a scheduled video row of the live widget: the item's title and time range; a click on the row opens its menu.
 */
public class LiveWidgetScheduledVideoBindingImpl extends LiveWidgetScheduledVideoBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.root1, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        // Slots 1 to 4 hold title, root1, subtitle and detail. With the root at slot 0, that makes
        // the five slots passed to mapBindings.
        sViewsWithIds.put(R.id.detail, 4);
    }

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;

    public LiveWidgetScheduledVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LiveWidgetScheduledVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (org.pritetix.view.CustomFontTextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The only click callback. onClick ignores its source id because no other callback exists.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 overwrites pending bits, so the next pass sets both texts and attaches the click
            // listener.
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
            setItem((org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledVideoItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledVideoItem value) {
        this.mItem = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 and 1 are title and timeRange, in registration order. A change of either
        // one dirties the row with the same bit.
        if (localFieldId < 2 && fieldId == 0) {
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
            // Flags are copied and then cleared under the lock, so a change that arrives mid-pass
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledVideoItem item = this.mItem;
        final androidx.databinding.ObservableField field0 = item != null ? item.title : null;
        updateRegistration(0, field0);
        final androidx.databinding.ObservableField field1 = item != null ? item.timeRange : null;
        updateRegistration(1, field1);
        // A missing item or field passes null as the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, field0 != null ? (CharSequence) field0.get() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, field1 != null ? (CharSequence) field1.get() : null);
        // The listener never changes, so it is attached only on a full invalidate, such as the one
        // the constructor triggers.
        if ((dirtyFlags & 0x2L) != 0) {
            this.root.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        final org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledVideoItem value = this.mItem;
        // With no item set, the click does nothing.
        if (value != null) {
            value.showMenu();
        }
    }
}

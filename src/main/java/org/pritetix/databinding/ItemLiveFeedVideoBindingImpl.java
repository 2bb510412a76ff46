/*
 * Keeps a live-feed video row in step with its FeedMediaHolder. The holder's title, duration and
 * timestamp observables are registered as local fields 0 to 2. A change to any of them, or a new
 * holder from setItem, sets dirty bit 0x1 and requests a rebind. Each binding pass writes the
 * title into the text view and hands the duration and publish timestamp to the progress bar. The
 * row's click listener is attached only on passes carrying bit 0x2 from invalidateAll.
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
 * Binding of the video row of the live feed: the holder's title and broadcast progress; a click on the row plays it.
 */
public class ItemLiveFeedVideoBindingImpl extends ItemLiveFeedVideoBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; the slots 1 to 3 given here must match the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;

    public ItemLiveFeedVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemLiveFeedVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the observables registered in executeBindings and the bound
        // checked in onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (org.pritetix.misc.AutoUpdateSeekBar) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll, because the first pass attaches it to the root layout.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: a full invalidation replaces pending bits, and 0x2 is the only
            // bit that attaches the click listener.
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
            setItem((org.pritetix.adapter.articlelist.live.feed.FeedMediaHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable org.pritetix.adapter.articlelist.live.feed.FeedMediaHolder value) {
        this.mItem = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field id of 0 from any registered observable marks the holder dirty; other local field
        // ids are ignored.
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
            // Read and cleared under the lock, so a change during the pass raises new bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final androidx.databinding.ObservableField field0 = mItem != null ? mItem.title : null;
        // Registering on every pass moves the observer to the current holder's field, or drops it
        // when mItem is null.
        updateRegistration(0, field0);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText,
                field0 != null ? (CharSequence) field0.get() : null);
        // An ObservableInt, so get returns a primitive and needs no unboxing.
        final androidx.databinding.ObservableInt field1 = mItem != null ? mItem.duration : null;
        updateRegistration(1, field1);
        final androidx.databinding.ObservableField field2 = mItem != null ? mItem.timestamp : null;
        updateRegistration(2, field2);
        this.progressBar.setDuration(field1 != null ? field1.get() : 0);
        // With no holder or a null timestamp the bar gets 0L, since safeUnbox turns a null Long
        // into 0.
        this.progressBar.setPubDateTimestamp(field2 != null ? ViewDataBinding.safeUnbox((Long) field2.get()) : 0L);
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because this listener is built with source 1 only; a click with
        // no holder bound does nothing.
        final org.pritetix.adapter.articlelist.live.feed.FeedMediaHolder value = this.mItem;
        if (value != null) {
            value.playMedia();
        }
    }
}

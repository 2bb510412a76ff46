/*
 * Keeps a continue-watching page in step with its item. The item's title, show title and progress
 * observables are registered as local fields 0 to 2. A change to any of them, or a new item from
 * setItem, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags,
 * re-registers the current item's fields and writes their values into the two text views and the
 * seek bar. The play button's click listener is attached only on passes that carry bit 0x2 from
 * invalidateAll, and a click acts on whichever item is bound at that moment.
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
 * Binding of a continue-watching video page: title, show title and progress of the item; the play button plays it.
 */
public class ItemContinueWatchingPagerVideoBindingImpl extends ItemContinueWatchingPagerVideoBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array is the root, so slots 1 to 5 given here must match the
        // casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_button, 1);
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.seek_bar, 5);
    }

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;

    public ItemContinueWatchingPagerVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemContinueWatchingPagerVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each observable registered in executeBindings; onFieldChange
        // accepts only ids below this count.
        super(bindingComponent, root, 3
                , (android.widget.ImageButton) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (android.widget.SeekBar) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first binding pass has a listener to attach; source
        // id 1 is the case onClick handles.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so a pending 0x1 is absorbed into a full rebind; 0x2 is the only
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
        // Only id 6 is accepted; any other id returns false, telling the caller this layout has no
        // such variable.
        if (6 == variableId) {
            setItem((org.pritetix.adapter.articlelist.media.ContinueWatchingVideoItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable org.pritetix.adapter.articlelist.media.ContinueWatchingVideoItem value) {
        this.mItem = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field id of 0 from any of the three registered observables marks the item dirty;
        // returning true makes the base class schedule a rebind.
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
            // Read and cleared under the lock, so a change arriving during the pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.adapter.articlelist.media.ContinueWatchingVideoItem item = this.mItem;
        final androidx.databinding.ObservableField field0 = item != null ? item.title : null;
        // Registering again on every pass moves the observer from the old item's field to the
        // current one, or drops it when there is no item.
        updateRegistration(0, field0);
        final androidx.databinding.ObservableField field1 = item != null ? item.showTitle : null;
        updateRegistration(1, field1);
        final androidx.databinding.ObservableField field2 = item != null ? item.progress : null;
        updateRegistration(2, field2);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, field0 != null ? (CharSequence) field0.get() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, field1 != null ? (CharSequence) field1.get() : null);
        // With no item or a null progress the seek bar gets 0, since safeUnbox turns a null
        // Integer into 0.
        androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, field2 != null ? ViewDataBinding.safeUnbox((Integer) field2.get()) : 0);
        // Bit 0x2 is set on the first pass, whose flags are 0x2, so the listener is attached then;
        // a later setItem gives 0x1 and leaves the attached listener in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.playButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // The item is read at click time, so a rebound page plays its new item; with no
                // item the click does nothing.
                final org.pritetix.adapter.articlelist.media.ContinueWatchingVideoItem value = this.mItem;
                if (value != null) {
                    value.onPlayClick();
                }
                break;
            }
        }
    }
}

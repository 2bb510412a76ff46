/*
 * Shows a Media entity's title, publication time and introduction in the player header. The media
 * is a plain variable with no observable slots. Changes inside the entity therefore reach the
 * views only when setMedia or invalidateAll schedules another rebind, and every rebind sets all
 * three views.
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
 * Binding of the media player header: title, publication time and introduction of the media.
 */
public class ItemMediaPlayerHeaderBindingImpl extends ItemMediaPlayerHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root is at index 0, and the four views follow at indexes 1 to 4.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.time_view, 3);
        sViewsWithIds.put(R.id.description_view, 4);
    }

    /**
     * Bits 0x1 (new media) and 0x2 (full rebind) only mark that a pass is pending; executeBindings
     * ignores which one is set.
     */
    private long mDirtyFlags = -1;

    public ItemMediaPlayerHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMediaPlayerHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots, so onFieldChange never accepts a change.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (org.pritetix.misc.RelativeTimeTextView) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // Only variable id 6 is accepted; any other id returns false.
        if (6 == variableId) {
            setMedia((org.pritetix.model.entity.base.Media) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMedia(@Nullable org.pritetix.model.entity.base.Media value) {
        this.media = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock. Their value is not used after this point,
            // because every view is rebound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.model.entity.base.Media media = this.media;
        // A null media clears both the title and the introduction text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, media != null ? media.getTitle() : null);
        // A null media gives the time view a reference time of 0L.
        this.timeView.setReferenceTime(media != null ? media.getPubDateTimestamp() : 0L);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, media != null ? media.getIntroduction() : null);
    }
}

package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the video page of the continue-watching pager: the views are found by id, and the variable is kept for the screen's code.
 */
public class ItemContinueWatchingPagerVideoBindingImpl extends ItemContinueWatchingPagerVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_button, 1);
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.seek_bar, 5);
    }

    private long mDirtyFlags = -1;

    public ItemContinueWatchingPagerVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemContinueWatchingPagerVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (android.widget.SeekBar) bindings[5]);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

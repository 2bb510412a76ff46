/*
 * Binding for the audio row of the article detail: it maps the root and a media3 PlayerView, and
 * setMediaItem stores an ArticleHeaderAudioItem and schedules a rebind. A rebind writes no view,
 * so the item and the player view are read by whatever code holds the binding.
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
 * Binding of the audio row of the article detail: the views are found by id, and the variable is kept for the screen's code.
 */
public class ItemArticleDetailMediaAudioBindingImpl extends ItemArticleDetailMediaAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value 1 is the index in the bindings array, matching the PlayerView cast in the
        // constructor.
        sViewsWithIds.put(R.id.player_view, 1);
    }

    /**
     * Bit 0x1 means a new media item and 0x2 a full rebind; neither changes what executeBindings
     * does.
     */
    private long mDirtyFlags = -1;

    public ItemArticleDetailMediaAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at index 0 and the player view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemArticleDetailMediaAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.media3.ui.PlayerView) bindings[1]);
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
        // Ids other than 6 are refused with false.
        if (6 == variableId) {
            setMediaItem((org.pritetix.adapter.articledetail.ArticleHeaderAudioItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMediaItem(@Nullable org.pritetix.adapter.articledetail.ArticleHeaderAudioItem value) {
        // Stored without a null check; null is accepted and simply kept.
        this.mediaItem = value;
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
        // A pass only resets the flags, so hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.ArticleDetailAdapter;

/**
 * Embed row with no observables and no bound expressions. The local field count of 0 matches
 * onFieldChange() watching nothing.
 */
public class ArticleDetailEmbedBinding extends ArticleEmbedItemBinding {

    // region Members

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final LinearLayout embedLayout;

    // endregion

    static {
        sViewsWithIds.put(R.id.item_article_detail_embed_layout, 1);
    }

    public ArticleDetailEmbedBinding(DataBindingComponent bindingComponent, View v) {
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 2, sIncludes, sViewsWithIds));
    }

    private ArticleDetailEmbedBinding(DataBindingComponent bindingComponent, View v, Object[] objects) {
        // objects[1] is the layout registered by id in the static block. A count of 2 covers
        // indices 0 and 1.
        super(bindingComponent, v, 0, (LinearLayout) objects[1]);
        this.embedLayout = (LinearLayout) objects[0];
        this.embedLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // only the full-rebind bit
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((ArticleDetailAdapter.EmbedViewHolder) value);
        } else
            variableSet = false;
        return variableSet;
    }

    /**
     * Only stores the holder. No dirty bit is set, and executeBindings() binds nothing from it.
     */
    public void setItem(ArticleDetailAdapter.EmbedViewHolder item) {
        this.adapter = item;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears pending flags and hasPendingBindings() then reports no
        // work.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}

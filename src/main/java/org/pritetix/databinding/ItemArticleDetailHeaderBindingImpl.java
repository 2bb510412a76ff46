/*
 * Binds the article detail header to an ArticleDetail entity: setArticle stores it and schedules a
 * rebind, and executeBindings reads the category title, title, introduction and publication date
 * into four of the five mapped views. The entity is a plain object that nothing observes, so later
 * changes to it appear only after setArticle or invalidateAll triggers another pass. For a missing
 * article, every text becomes null and the time becomes zero.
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
 * Binding of the header row of the article detail: category, title, introduction and publication
 * time of the article.
 */
public class ItemArticleDetailHeaderBindingImpl extends ItemArticleDetailHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes must match the order of the casts in the constructor's super call.
        sViewsWithIds.put(R.id.label_text, 1);
        sViewsWithIds.put(R.id.subtitle_text, 2);
        sViewsWithIds.put(R.id.summary_text, 3);
        sViewsWithIds.put(R.id.time_text, 4);
        sViewsWithIds.put(R.id.title_text, 5);
    }

    /**
     * Bit 0x1 marks a new article and 0x2 a full rebind; executeBindings does not test them, so
     * any dirty bit resets all four views.
     */
    private long mDirtyFlags = -1;

    public ItemArticleDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemArticleDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing here is observed.
        super(bindingComponent, root, 0
                , (org.pritetix.view.CustomFontTextView) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (org.pritetix.misc.RelativeTimeTextView) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[5]);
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
            setArticle((org.pritetix.model.entity.ArticleDetail) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setArticle(@Nullable org.pritetix.model.entity.ArticleDetail value) {
        this.mArticle = value;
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
        // Read once into a final local, so every view in this pass uses the same article.
        final org.pritetix.model.entity.ArticleDetail article = mArticle;
        String categoryTitle = null;
        String title = null;
        String introduction = null;
        long pubDate = 0L;
        if (article != null) {
            categoryTitle = article.getCategoryTitle();
            title = article.getTitle();
            introduction = article.getIntroduction();
            // A null publication date leaves pubDate at 0L instead of dereferencing null.
            if (article.getPubDate() != null) {
                pubDate = article.getPubDate().getTime();
            }
        }
        // Values are written even when null, so a cleared article also clears the texts shown
        // before.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, categoryTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, introduction);
        org.pritetix.utils.BindingUtils.setRelativeTime(this.timeText, pubDate);
    }
}

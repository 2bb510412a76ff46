/*
 * Binding for the related-stories header layout, which has no variables and no observable fields;
 * it only looks up the header text view and the root LinearLayout. The dirty flag exists so
 * hasPendingBindings reports true until the first executeBindings pass. That pass has nothing to
 * bind and just clears the flag.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.view.CustomFontTextView;

public class RelatedStoriesHeaderBinding2 extends RelatedStoriesHeaderBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The header text view has an ID but no expression, so it takes slot 1 of the 2-slot array
        // and its tag is left as is.
        sViewsWithIds.put(R.id.article_detail_related_stories_header, 1);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public RelatedStoriesHeaderBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RelatedStoriesHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable listener slots, since nothing here is observed.
        super(bindingComponent, root, 0
            , (CustomFontTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

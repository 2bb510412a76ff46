/*
 * Declares no variables and observes no fields. Binding therefore writes nothing to the views:
 * setVariable refuses every variable, onFieldChange ignores every change and executeBindings only
 * clears the pending flag. What the binding offers is the eight typed views that the constructor
 * takes from the id slots.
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
 * Binding of the article row: the views are found by id, and the variable is kept for the screen's code.
 */
public class ArticleItemBaseBindingImpl extends ArticleItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids fill slots 1 to 8 in the order the constructor casts them; slot 0 is the root,
        // which is why mapBindings is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookmark_button, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.text_layout, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.percent_layout, 5);
        sViewsWithIds.put(R.id.body_view, 6);
        sViewsWithIds.put(R.id.time_view, 7);
        sViewsWithIds.put(R.id.shadow_view, 8);
    }

    private long mDirtyFlags = -1;

    public ArticleItemBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ArticleItemBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
                , (org.pritetix.view.CustomFontTextView) bindings[6]
                , (org.pritetix.misc.RelativeTimeTextView) bindings[7]
                , (android.view.View) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only marks a pass as pending, so hasPendingBindings returns true until
            // executeBindings clears it.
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
        // No variable is accepted, so callers setting one get false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag without touching any view.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Shows the title of a category selection section in its header row. setSection stores a
 * SectionHeaderViewHolder and marks one dirty bit, a change in that holder's observable title
 * marks another, and both request a rebind. executeBindings takes and clears the bits under the
 * lock, moves the title listener onto the current section's title field and copies its value into
 * the text view. A null section, or a section whose title field is null, passes null to setText.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.SectionedCategoryAdapter;
import org.pritetix.view.CustomFontTextView;

/**
 * Binding of the section header of the category selection: the section's title. Flag bits: 0x1
 * title, 0x2 section set, 0x4 full invalidate.
 */
public class SelectCategoriesSectionHeaderBindingImpl extends SelectCategoriesSectionHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Left empty: no view is looked up by id, and mapBindings fills both slots from tagged
        // views.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final CustomFontTextView mboundView1;

    private long mDirtyFlags = -1;

    public SelectCategoriesSectionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SelectCategoriesSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (CustomFontTextView) bindings[1];
        // The tag is cleared once the view is mapped into slot 1.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone lies inside the 0x7 mask that executeBindings tests, so this reruns the
            // whole binding.
            mDirtyFlags = 0x4L;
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
        // Only variable id 6 is accepted; it must hold a SectionHeaderViewHolder or the cast
        // throws.
        if (6 == variableId) {
            setSection((org.pritetix.adapter.SectionedCategoryAdapter.SectionHeaderViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSection(@Nullable org.pritetix.adapter.SectionedCategoryAdapter.SectionHeaderViewHolder value) {
        // section is declared in the superclass; setting it does not touch the views until the
        // scheduled pass runs.
        this.section = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast holds because local id 0 is only ever registered with the section's
                // title field.
                return onChangeSectionTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSectionTitle(ObservableField<String> title, int fieldId) {
        // Only fieldId 0 marks the title dirty; other ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a title change during this pass sets 0x1
            // again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionedCategoryAdapter.SectionHeaderViewHolder section = this.section;
        ObservableField<String> sectionTitle = null;
        String sectionTitleGet = null;

        // 0x1 title changed, 0x2 section set, 0x4 full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {
            if (section != null) {
                // read section.title
                sectionTitle = section.title;
            }
            // Moves the listener from the previous section's title to this one; after a swap, the
            // old row's title changes no longer mark 0x1.
            updateRegistration(0, sectionTitle);
            if (sectionTitle != null) {
                sectionTitleGet = sectionTitle.get();
            }
        }
        // Any of the three bits rewrites the text; for example setSection alone sets 0x2, and 0x2
        // & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, sectionTitleGet);
        }
    }
}

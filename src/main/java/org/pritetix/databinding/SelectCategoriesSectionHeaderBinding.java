/*
 * Abstract binding base for a section header in the category selection list. It keeps the header
 * holder and inflates item_select_categories_section_header through its static methods, leaving
 * setSection() to a subclass.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.SectionedCategoryAdapter;

public abstract class SelectCategoriesSectionHeaderBinding extends ViewDataBinding {

    // region Members

    protected SectionedCategoryAdapter.SectionHeaderViewHolder section;

    // endregion

    protected SelectCategoriesSectionHeaderBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setSection(SectionedCategoryAdapter.SectionHeaderViewHolder section);

    /**
     * Delegates with a null binding component.
     */
    static public SelectCategoriesSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();

        return inflate(inflater, root, attachToRoot, null);
    }

    public static SelectCategoriesSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the binding the runtime creates for the header layout; the cast requires it to
        // extend this class.
        return (SelectCategoriesSectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_categories_section_header, root, attachToRoot, bindingComponent);
    }

}

/*
 * Abstract binding base for a category-selection screen. It holds the view model reference and
 * final references to the done button, list, container, stateful layout and shadow view. A
 * subclass maps these views from the inflated layout and hands them to the constructor, which
 * stores each one.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.CategoriesSelectViewModel;

public abstract class CategoriesSelectBinding extends ViewDataBinding {

    // region Members

    protected CategoriesSelectViewModel viewModel;

    public final CustomFontButton doneButton;

    public final RecyclerView recyclerView;

    public final RelativeLayout categoriesContainer;

    public final SimpleStatefulLayout statefulLayout;

    public final View shadow;

    // endregion

    protected CategoriesSelectBinding(Object bindingComponent, View view, int localFieldCount, CustomFontButton doneButton, RelativeLayout categoriesContainer, RecyclerView recyclerView, View shadow, SimpleStatefulLayout statefulLayout) {
        // localFieldCount passes straight to ViewDataBinding and sets how many observable slots a
        // subclass may register.
        super(bindingComponent, view, localFieldCount);
        this.doneButton = doneButton;
        this.categoriesContainer = categoriesContainer;
        this.recyclerView = recyclerView;
        this.shadow = shadow;
        this.statefulLayout = statefulLayout;
    }

}

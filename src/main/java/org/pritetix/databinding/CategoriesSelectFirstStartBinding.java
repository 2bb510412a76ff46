/*
 * Holds the views of a first-start category selection screen as public final fields and leaves a
 * protected viewModel slot for subclasses. The constructor forwards the bound object, root view
 * and i2 observable-field count to ViewDataBinding, then stores two custom font buttons, a
 * relative layout, a recycler view, a stateful layout and a plain view.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel;

public abstract class CategoriesSelectFirstStartBinding extends ViewDataBinding {
























    public final RecyclerView recyclerView;
    public final CustomFontButton button;
    public final RelativeLayout layout;
    public final CustomFontButton secondButton;
    public final View view;
    public final SimpleStatefulLayout statefulLayout;
    protected CategoriesSelectFirstStartViewModel viewModel;

    protected CategoriesSelectFirstStartBinding(Object obj, View view2, int i2, RecyclerView recyclerView2, CustomFontButton customFontButton, RelativeLayout relativeLayout, CustomFontButton customFontButton2, View view3, SimpleStatefulLayout simpleStatefulLayout) {
        // view2 is the root given to super, whereas the public view field receives view3.
        super(obj, view2, i2);






        this.recyclerView = recyclerView2;
        this.button = customFontButton;
        this.layout = relativeLayout;
        this.secondButton = customFontButton2;
        this.view = view3;
        this.statefulLayout = simpleStatefulLayout;
    }

}

/*
 * Gives the category order screen final references to its five views and a slot for its view
 * model; the concrete subclass implements setCategoriesOrderViewModel to store the model and bind
 * it.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Category order screen: reorderable list and an action button.
 */
public abstract class CategoriesOrderBinding extends ViewDataBinding {

    @NonNull
    public final org.pritetix.view.CustomFontButton actionButton;

    @NonNull
    public final android.widget.RelativeLayout fragmentCategoriesConfirmWrapper;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.view.View shadowBottom;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    /**
     * Written by setCategoriesOrderViewModel in the subclass, not by a method named setViewModel
     * as on the selection screens.
     */
    @Nullable
    protected org.pritetix.viewmodel.CategoriesOrderViewModel viewModel;

    /**
     * Views are taken by position, in the order the subclass passes them, and stored once as final
     * fields; localFieldCount goes unchanged to ViewDataBinding.
     */
    protected CategoriesOrderBinding(Object bindingComponent, View root, int localFieldCount, org.pritetix.view.CustomFontButton actionButton, android.widget.RelativeLayout fragmentCategoriesConfirmWrapper, androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View shadowBottom, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.fragmentCategoriesConfirmWrapper = fragmentCategoriesConfirmWrapper;
        this.recyclerView = recyclerView;
        this.shadowBottom = shadowBottom;
        this.statefulLayout = statefulLayout;
    }

    public abstract void setCategoriesOrderViewModel(@Nullable org.pritetix.viewmodel.CategoriesOrderViewModel value);
}

/*
 * Binding base for the news screen layout: it keeps the pager and the stateful container as final
 * fields and reserves a protected slot for the screen's view model.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.MyNewsViewModel;

public abstract class FragmentMyNewsBinding extends ViewDataBinding {


    // views
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    // variables
    protected MyNewsViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
     * observed fields.
     */
    protected FragmentMyNewsBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ViewPager2 pager,
                                    @NonNull SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.statefulLayout = statefulLayout;
    }



}

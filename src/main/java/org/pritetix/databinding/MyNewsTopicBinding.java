/*
 * Abstract binding base for a topic news screen, holding its view model and final references to a
 * list, a swipe-to-refresh container and a stateful layout that a subclass passes in.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.MyNewsTopicViewModel;

public abstract class MyNewsTopicBinding extends ViewDataBinding {

    // region Members

    protected MyNewsTopicViewModel viewModel;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final SimpleStatefulLayout statefulLayout;

    // endregion

    protected MyNewsTopicBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, SimpleStatefulLayout statefulLayout) {
        // The three views are stored exactly as given; localFieldCount goes unchanged to
        // ViewDataBinding.
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.statefulLayout = statefulLayout;
    }

}

/*
 * Abstract binding for a live-feed screen layout. It exposes its RecyclerView, SwipeRefreshLayout
 * and SimpleStatefulLayout as public final fields and keeps a protected LiveFeedViewModel for
 * subclasses. The constructor only forwards the base arguments and stores the three views.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.LiveFeedViewModel;

public abstract class LiveFeedBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Subclasses hold the bound model here; nothing in this class assigns it.
     */
    protected LiveFeedViewModel viewModel;

    protected LiveFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }
}

/*
 * Abstract binding for the continue-watching list screen that holds its RecyclerView, the
 * SwipeRefreshLayout around it and a SimpleStatefulLayout. It also has a protected
 * ContinueWatchingListViewModel slot. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding and stores each view in a public final field.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.ContinueWatchingListViewModel;

public abstract class ContinueWatchingListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    /**
     * The constructor does not assign this, so it is null until a subclass sets it.
     */
    protected ContinueWatchingListViewModel mViewModel;

    protected ContinueWatchingListBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final RecyclerView recyclerView
            , final SwipeRefreshLayout refreshLayout
            , final SimpleStatefulLayout statefulLayout
    ) {
        // _localFieldCount is passed on unchanged. It is the number of observable-field slots a
        // subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }
}

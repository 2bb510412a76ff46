/*
 * Holds direct references to the three views of the bookmarks screen layout (list, refresh control
 * and state container) and a slot for its view model, so subclasses and callers reach them without
 * searching the view tree.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.BookmarksViewModel;

public abstract class FragmentBookmarksBinding extends ViewDataBinding {


    // views
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    // variables
    protected BookmarksViewModel viewModel;

    /**
     * Each view argument must be non-null and is stored once; the fields are final, so a binding
     * keeps the same view objects for its whole life.
     */
    protected FragmentBookmarksBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout,
                                    @NonNull SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

}

/*
 * Abstract data binding for the latest videos screen: it holds a list, its pull-to-refresh
 * container and a stateful layout, plus a nullable VideoLatestViewModel that a subclass binds
 * through setModel. There are no inflate helpers here, so instances come from a subclass
 * constructor.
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
 * Latest videos: refreshable list.
 */
public abstract class VideoLatestBindingBase extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    protected org.pritetix.viewmodel.VideoLatestViewModel model;

    protected VideoLatestBindingBase(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
        // swipeRefreshLayout is not a fourth view: it gets the same object as refreshLayout, so
        // code that uses either field acts on one SwipeRefreshLayout.
        this.swipeRefreshLayout = refreshLayout;
    }

    public abstract void setModel(@Nullable org.pritetix.viewmodel.VideoLatestViewModel value);
}

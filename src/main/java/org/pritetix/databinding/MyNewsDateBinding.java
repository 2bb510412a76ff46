/*
 * Declares the binding for the my-news-by-date screen: a list, a swipe-to-refresh container and a
 * stateful layout, all required and handed in by a subclass, plus a nullable view model that
 * subclasses store through setMyNewsDateViewModel.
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
 * My news by date: refreshable list.
 */
public abstract class MyNewsDateBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    /**
     * Stays null until a subclass's setter assigns it.
     */
    @Nullable
    protected org.pritetix.viewmodel.MyNewsDateViewModel viewModel;

    protected MyNewsDateBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        // localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

    public abstract void setMyNewsDateViewModel(@Nullable org.pritetix.viewmodel.MyNewsDateViewModel value);
}

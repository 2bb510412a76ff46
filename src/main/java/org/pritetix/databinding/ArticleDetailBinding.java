/*
 * Declares the typed view fields of an article-detail data binding. The constructor passes the
 * bound object, root view and i2 observable-field count to ViewDataBinding, then stores the
 * recycler view, swipe-refresh container and stateful layout as public final fields. viewModel
 * starts null and is only reachable from subclasses.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.ArticleDetailViewModel;

public abstract class ArticleDetailBinding extends ViewDataBinding {



































    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final SimpleStatefulLayout statefulLayout;
    protected ArticleDetailViewModel viewModel;

    protected ArticleDetailBinding(Object obj, View view, int i2, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, SimpleStatefulLayout simpleStatefulLayout) {
        super(obj, view, i2);





        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
        this.statefulLayout = simpleStatefulLayout;
    }

}

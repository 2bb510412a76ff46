/*
 * Holds the views of an audio shows screen: a list, the pull-to-refresh wrapper around it, and a
 * layout that switches between content states. It also has a protected view model slot that only a
 * subclass can fill.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.AudioShowsViewModel;

public abstract class FragmentAudioShowsBinding extends ViewDataBinding {

   public final RecyclerView recyclerView;

   public final SwipeRefreshLayout refreshLayout;

   public final SimpleStatefulLayout statefulLayout;

   protected AudioShowsViewModel viewModel;

   /**
    * Passes the component, root and observed-field count up to ViewDataBinding, then stores the
    * three views it is handed; it does not look them up itself.
    */
   protected FragmentAudioShowsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView,
         SwipeRefreshLayout refreshLayout, SimpleStatefulLayout statefulLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.statefulLayout = statefulLayout;
   }

}

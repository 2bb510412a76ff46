/*
 * Declares the base binding for a video schedule screen. It holds final references to the schedule
 * list, the day and empty-state containers, a header view, a swipe-refresh layout and a stateful
 * layout, plus the schedule view model that a concrete binding reads.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.VideoScheduleViewModel;

public abstract class VideoScheduleBinding extends ViewDataBinding {
  /**
   * The schedule view model the layout reads; null until a concrete binding stores one.
   */
  protected VideoScheduleViewModel viewModel;

  public final RecyclerView scheduleList;
  public final LinearLayout dayContainer;
  public final LinearLayout emptyContainer;
  public final View headerView;
  public final SwipeRefreshLayout swipeRefresh;
  public final SimpleStatefulLayout statefulLayout;

  protected VideoScheduleBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView scheduleList, LinearLayout dayContainer, LinearLayout emptyContainer,
      View headerView, SwipeRefreshLayout swipeRefresh, SimpleStatefulLayout statefulLayout) {
    // localFieldCount sizes the base class's table of observable listeners.
    super(bindingComponent, root, localFieldCount);
    this.scheduleList = scheduleList;
    this.dayContainer = dayContainer;
    this.emptyContainer = emptyContainer;
    this.headerView = headerView;
    this.swipeRefresh = swipeRefresh;
    this.statefulLayout = statefulLayout;
  }

}

/*
 * Declares the base binding for a photo gallery screen. It holds final references to the
 * expandable introduction and description texts, a scroll view, a swipe-refresh layout, the
 * gallery list and a stateful layout, plus the gallery view model that a concrete binding reads.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.misc.ExpandableTextView;
import org.pritetix.viewmodel.PhotoGalleryViewModel;

public abstract class PhotoGalleryBinding extends ViewDataBinding {
  /**
   * The gallery view model the layout reads; null until a concrete binding stores one.
   */
  protected PhotoGalleryViewModel viewModel;

  public final ExpandableTextView introductionText;
  public final ScrollView contentScroll;
  public final ExpandableTextView descriptionText;
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerView galleryList;
  public final SimpleStatefulLayout statefulLayout;

  protected PhotoGalleryBinding(Object bindingComponent, View root, int localFieldCount,
      ExpandableTextView introductionText, ScrollView contentScroll,
      ExpandableTextView descriptionText, SwipeRefreshLayout refreshLayout, RecyclerView galleryList,
      SimpleStatefulLayout statefulLayout) {
    // localFieldCount sizes the base class's table of observable listeners, one slot for each
    // observable the layout watches.
    super(bindingComponent, root, localFieldCount);
    this.introductionText = introductionText;
    this.contentScroll = contentScroll;
    this.descriptionText = descriptionText;
    this.refreshLayout = refreshLayout;
    this.galleryList = galleryList;
    this.statefulLayout = statefulLayout;
  }

}

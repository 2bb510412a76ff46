/*
 * Declares the base binding for an article list row. It holds final references to the row's views
 * and a protected slot for the article item that a concrete binding reads when it binds.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ArticleItemBinding extends ViewDataBinding {
  /**
   * The article item the row's expressions read; null until a concrete binding stores one.
   */
  protected ArticleItem item;

  public final View background;
  public final CustomFontTextView titleText;
  public final ImageView thumbnail;
  public final CustomFontTextView categoryText;
  public final ConstraintLayout contentLayout;
  public final RelativeTimeTextView timeText;

  protected ArticleItemBinding(Object bindingComponent, View root, int localFieldCount,
      View background, CustomFontTextView titleText, ImageView thumbnail,
      CustomFontTextView categoryText, ConstraintLayout contentLayout,
      RelativeTimeTextView timeText) {
    // localFieldCount sizes the base class's table of observable listeners, one slot for each
    // observable the layout watches.
    super(bindingComponent, root, localFieldCount);
    this.background = background;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.categoryText = categoryText;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
  }

}

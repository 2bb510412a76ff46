/*
 * Holds a show item's container and title views, plus a protected ShowItem slot for a subclass to
 * bind. The constructor stores the views it is given after passing the component, root and field
 * count up.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

public abstract class ItemShowBindingBase extends ViewDataBinding {

   public final ConstraintLayout container;

   public final CustomFontTextView title;

   protected ShowItem item;

   protected ItemShowBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container,
         CustomFontTextView title) {
      super(_bindingComponent, _root, _localFieldCount);
      this.container = container;
      this.title = title;
   }

}

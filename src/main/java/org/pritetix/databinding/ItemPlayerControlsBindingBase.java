/*
 * Holds the views of a player controls item for a subclass that binds data to them: a controls
 * row, the player container, an icon and a label. It has no variables or binding steps of its own.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

public abstract class ItemPlayerControlsBindingBase extends ViewDataBinding {

   public final LinearLayout controls;

   public final RelativeLayout playerContainer;

   public final ImageView icon;

   public final CustomFontTextView label;

   /**
    * Stores the views as given, after handing the component, root and observed-field count to
    * ViewDataBinding.
    */
   protected ItemPlayerControlsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout controls,
         RelativeLayout playerContainer, ImageView icon, CustomFontTextView label) {
      super(_bindingComponent, _root, _localFieldCount);
      this.controls = controls;
      this.playerContainer = playerContainer;
      this.icon = icon;
      this.label = label;
   }

}

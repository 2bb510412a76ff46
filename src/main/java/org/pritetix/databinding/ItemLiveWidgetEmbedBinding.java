/*
 * Declares the views and item slot for a live video entry in a live widget: title, subtitle, a
 * container and a seek bar. A subclass supplies setItem. The static inflate methods build an
 * instance from the live video layout.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.articlelist.live.widget.LiveVideoItem;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveWidgetEmbedBinding extends ViewDataBinding {

   public final CustomFontTextView title;

   public final ConstraintLayout container;

   public final CustomFontTextView subtitle;

   public final AutoUpdateSeekBar seekBar;

   protected LiveVideoItem item;

   /**
    * Receives views that have already been found and only stores them once the base constructor
    * has run.
    */
   protected ItemLiveWidgetEmbedBinding(Object _bindingComponent, View _root, int _localFieldCount,
         CustomFontTextView title, ConstraintLayout container, CustomFontTextView subtitle, AutoUpdateSeekBar seekBar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.title = title;
      this.container = container;
      this.subtitle = subtitle;
      this.seekBar = seekBar;
   }

   public abstract void setItem(@Nullable LiveVideoItem item);

   @NonNull
   public static ItemLiveWidgetEmbedBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot) {
      // The result of getDefaultComponent is not used; this overload passes null as the component
      // to the four-argument form.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, root, attachToRoot, null);
   }

   @NonNull
   public static ItemLiveWidgetEmbedBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
      // inflateInternal inflates the layout and returns its binding; the cast throws
      // ClassCastException if that binding is of another type.
      return (ItemLiveWidgetEmbedBinding) ViewDataBinding.inflateInternal(inflater, com.voanews.voaru.R.layout.item_live_widget_live_video, root, attachToRoot, bindingComponent);
   }

}

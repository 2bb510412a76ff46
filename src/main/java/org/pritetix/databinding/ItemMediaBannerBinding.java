/*
 * Declares the views and item slot for one audio show entry in a shows pager: a container, a title
 * and an image. setItem is left to a subclass, and the inflate methods build the binding from the
 * pager audio layout.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.articlelist.media.ShowAudioItem;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemMediaBannerBinding extends ViewDataBinding {

   public final ConstraintLayout container;

   public final CustomFontTextView title;

   public final ImageView image;

   protected ShowAudioItem item;

   /**
    * Only stores the views it is given, after the base constructor has taken the component, root
    * and observed-field count.
    */
   protected ItemMediaBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container,
         CustomFontTextView title, ImageView image) {
      super(_bindingComponent, _root, _localFieldCount);
      this.container = container;
      this.title = title;
      this.image = image;
   }

   public abstract void setItem(@Nullable ShowAudioItem item);

   @NonNull
   public static ItemMediaBannerBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot) {
      // Ignores the returned default component and hands null on to the four-argument overload.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, root, attachToRoot, null);
   }

   @NonNull
   public static ItemMediaBannerBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
      // The cast fails with ClassCastException if the layout's binding is another class.
      return (ItemMediaBannerBinding) ViewDataBinding.inflateInternal(inflater, com.voanews.voaru.R.layout.item_show_pager_audio, root, attachToRoot, bindingComponent);
   }

}

/*
 * Holds the views of a leanback video detail screen: watch and favorite buttons, title, subtitle,
 * description, a background image, a percent-based content layout, a vertical grid and a video
 * texture view. It also has a protected VideoDetailViewModel slot. A subclass sets and binds the
 * model; this class has no binding steps of its own.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public abstract class VideoDetailBinding extends ViewDataBinding {

   public final CustomFontButton watchButton;

   public final CustomFontTextView title;

   public final CustomFontTextView description;

   public final PercentRelativeLayout contentLayout;

   public final ImageView background;

   public final VerticalGridView gridView;

   public final VideoTextureView videoView;

   public final CustomFontTextView subtitle;

   public final CustomFontButton favoriteButton;

   protected VideoDetailViewModel viewModel;

   /**
    * Takes every view already found and stores each one after ViewDataBinding has taken the
    * component, root and observed-field count.
    */
   protected VideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
         CustomFontButton watchButton, CustomFontTextView title, CustomFontTextView description, PercentRelativeLayout contentLayout, ImageView background,
         VerticalGridView gridView, VideoTextureView videoView, CustomFontTextView subtitle, CustomFontButton favoriteButton) {
      super(_bindingComponent, _root, _localFieldCount);
      this.watchButton = watchButton;
      this.title = title;
      this.description = description;
      this.contentLayout = contentLayout;
      this.background = background;
      this.gridView = gridView;
      this.videoView = videoView;
      this.subtitle = subtitle;
      this.favoriteButton = favoriteButton;
   }

}

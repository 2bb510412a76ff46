/*
 * Declares the base binding for a bookmarked audio row with a cover image, a play button, title,
 * duration and position texts, a controls layout and a seek bar. The static inflate methods
 * inflate the dark bookmark audio layout through the data-binding library and return the binding
 * it creates. A concrete binding implements setMediaItem to store the bookmark view holder that
 * its expressions read.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.articlelist.media.BookmarkViewHolder;
import org.pritetix.view.CustomFontTextView;

public abstract class BookmarkAudioItemBinding extends ViewDataBinding {
  /**
   * The bookmark view holder the row reads; it is assigned through setMediaItem.
   */
  protected BookmarkViewHolder mediaItem;

  public final ImageView coverImage;
  public final ImageButton playButton;
  public final CustomFontTextView titleText;
  public final CustomFontTextView durationText;
  public final CustomFontTextView positionText;
  public final ConstraintLayout controlsLayout;
  public final SeekBar progressBar;

  protected BookmarkAudioItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView coverImage, ImageButton playButton, CustomFontTextView titleText,
      CustomFontTextView durationText, CustomFontTextView positionText,
      ConstraintLayout controlsLayout, SeekBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.coverImage = coverImage;
    this.playButton = playButton;
    this.titleText = titleText;
    this.durationText = durationText;
    this.positionText = positionText;
    this.controlsLayout = controlsLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static BookmarkAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static BookmarkAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding class that the data-binding mapper registers for that layout; as
    // with LayoutInflater, attachToRoot has no effect when root is null.
    return ViewDataBinding.inflateInternal(inflater, com.voanews.voaru.R.layout.item_bookmark_audio_dark, root,
        attachToRoot, component);
  }

  public abstract void setMediaItem(@Nullable BookmarkViewHolder mediaItem);

}

/*
 * Declares the base binding for a first-launch screen. It holds final references to the logo, the
 * text views, the continue button and a stateful layout, along with a protected slot for the view
 * model that a concrete binding reads.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.FirstLaunchViewModel;

public abstract class FirstLaunchBinding extends ViewDataBinding {
  /**
   * The first-launch view model the layout reads; null until a concrete binding stores one.
   */
  protected FirstLaunchViewModel viewModel;

  public final ImageView logo;
  public final CustomFontTextView subtitleText;
  public final CustomFontButton continueButton;
  public final CustomFontTextView titleText;
  public final CustomFontTextView messageText;
  public final SimpleStatefulLayout statefulLayout;

  protected FirstLaunchBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView logo, CustomFontTextView subtitleText, CustomFontButton continueButton,
      CustomFontTextView titleText, CustomFontTextView messageText,
      SimpleStatefulLayout statefulLayout) {
    // localFieldCount sizes the base class's table of observable listeners.
    super(bindingComponent, root, localFieldCount);
    this.logo = logo;
    this.subtitleText = subtitleText;
    this.continueButton = continueButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.statefulLayout = statefulLayout;
  }

}

/*
 * Declares a base binding that exposes no views and only keeps an untyped data object for a
 * concrete binding to read.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
  protected Object data;

  protected PlainBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

}

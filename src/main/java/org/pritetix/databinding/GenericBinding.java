/*
 * Abstract data-binding base that adds only an untyped protected data field and forwards its
 * constructor arguments unchanged to ViewDataBinding.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GenericBinding extends ViewDataBinding {
    protected Object data;

    protected GenericBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

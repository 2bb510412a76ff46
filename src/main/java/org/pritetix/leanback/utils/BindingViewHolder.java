/*
 * A GuidedAction that also carries a data-binding observable; the observable stays null until
 * setBinding stores one.
 */
package org.pritetix.leanback.utils;

import androidx.databinding.BaseObservable;
import androidx.leanback.widget.GuidedAction;

/**
 * Holds an optional binding.
 */
public class BindingViewHolder extends GuidedAction {
    private BaseObservable binding;

    public BaseObservable getBinding() {
        return binding;
    }

    public void setBinding(BaseObservable binding) {
        this.binding = binding;
    }
}

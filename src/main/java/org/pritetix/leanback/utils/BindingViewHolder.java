package org.pritetix.leanback.utils;

import androidx.databinding.a;
import androidx.leanback.widget.u;

/**
 * Holds an optional binding.
 */
public class BindingViewHolder extends u {
    /**
     * Null until setBinding is called, so callers must check before use.
     */
    private a binding;

    public a getBinding() {
        return binding;
    }

    public void setBinding(a binding) {
        this.binding = binding;
    }
}

package org.pritetix.leanback.utils;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.leanback.widget.GuidedAction;

/**
 * Builder that creates a {@link BindingViewHolder} carrying the given binding.
 */
public class BindingViewHolderBuilder extends GuidedAction.Builder {

    private BaseObservable binding;

    public BindingViewHolderBuilder(Context context) {
        super(context);
    }

    public BindingViewHolderBuilder setBinding(BaseObservable binding) {
        this.binding = binding;
        return this;
    }

    @Override
    public GuidedAction build() {
        // The holder gets whatever binding is stored here. This stays null unless setBinding was
        // called before build().
        BindingViewHolder holder = new BindingViewHolder();
        applyValues(holder);
        holder.setBinding(binding);

        return holder;
    }
}

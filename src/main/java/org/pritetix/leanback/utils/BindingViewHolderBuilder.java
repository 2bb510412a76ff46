package org.pritetix.leanback.utils;

import android.content.Context;

import androidx.databinding.a;
import androidx.leanback.widget.u;

/**
 * Builder that creates a {@link BindingViewHolder} carrying the given binding.
 */
public class BindingViewHolderBuilder extends u.a {

    private a binding;

    public BindingViewHolderBuilder(Context context) {
        super(context);
    }

    public BindingViewHolderBuilder setBinding(a binding) {
        this.binding = binding;
        return this;
    }

    @Override
    public u h() {
        // The holder gets whatever binding is stored here. This stays null unless setBinding was
        // called before h().
        BindingViewHolder holder = new BindingViewHolder();
        a(holder);
        holder.setBinding(binding);

        return holder;
    }
}

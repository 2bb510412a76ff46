/*
 * Gives typed access to the layout's single linear layout, where the embed's views are placed. It
 * also holds an untyped adapter variable for the layout.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Embed row of the article detail: one linear layout the embed views are added to.
 */
public abstract class ArticleEmbedItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Typed as Object and null until a subclass sets it.
     */
    @Nullable
    protected Object adapter;

    protected ArticleEmbedItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}

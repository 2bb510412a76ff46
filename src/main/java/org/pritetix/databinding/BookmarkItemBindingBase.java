/*
 * Holds the single button of an empty bookmarks row together with the row's view model; a concrete
 * subclass implements setModel to store the model and bind it into the view.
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
 * Empty bookmarks row with the "read news" button.
 */
public abstract class BookmarkItemBindingBase extends ViewDataBinding {

    @NonNull
    public final org.pritetix.view.CustomFontButton button;

    @Nullable
    protected org.pritetix.viewmodel.item.BookmarkItemViewModel model;

    /**
     * The button arrives already found in the inflated layout and is stored once, so the final
     * field keeps the same view for the binding's whole life.
     */
    protected BookmarkItemBindingBase(Object bindingComponent, View root, int localFieldCount, org.pritetix.view.CustomFontButton button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setModel(@Nullable org.pritetix.viewmodel.item.BookmarkItemViewModel value);
}

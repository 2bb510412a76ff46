/*
 * Abstract data binding for a category order row. It exposes the row's button, label, count text,
 * divider, icon and container views as final fields, plus a CategoryOrderViewHolder slot. inflate
 * loads R.layout.item_order_category and casts the result, so the layout must resolve to a
 * subclass of this type.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.CategoryOrderAdapter.CategoryOrderViewHolder;
import org.pritetix.view.CustomFontTextView;

public abstract class OrderCategoryItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton button;
    @NonNull
    public final CustomFontTextView labelView;
    @NonNull
    public final CustomFontTextView countView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RelativeLayout container;
    /**
     * Item for subclasses to read; this class only declares it, so it starts as null.
     */
    protected CategoryOrderViewHolder mItem;

    /**
     * Each view is stored as passed, in the order the subclass supplies them, and the local field
     * count goes to ViewDataBinding unchanged.
     */
    protected OrderCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageButton button, CustomFontTextView labelView, CustomFontTextView countView,
                                       View divider, ImageView iconView, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.labelView = labelView;
        this.countView = countView;
        this.divider = divider;
        this.iconView = iconView;
        this.container = container;
    }

    @NonNull
    public static OrderCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument form with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static OrderCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (OrderCategoryItemBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.item_order_category, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable CategoryOrderViewHolder item);

}

/*
 * Binding base for the select-categories category layout: it keeps the icon and container views in
 * final fields and a protected slot for the category holder, which concrete subclasses fill
 * through setCategory.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.ServiceCategoryAdapter.CategoryItemViewHolder;

public abstract class ItemSelectCategoriesCategoryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout container;
    // variables
    protected CategoryItemViewHolder category;

    /**
     * super registers the root and the observed-field count first; the two views are then stored
     * in final fields.
     */
    protected ItemSelectCategoriesCategoryBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageView icon, @NonNull ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
    }

    /**
     * Convenience overload that inflates with a null binding component.
     */
    public static ItemSelectCategoriesCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemSelectCategoriesCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when the layout's binding is this type or a subclass of it.
        return (ItemSelectCategoriesCategoryBinding) inflateInternal(inflater, R.layout.item_select_categories_category, root, attachToRoot, bindingComponent);
    }

    /**
     * The holder type is nested in ServiceCategoryAdapter, so this binding depends on that adapter
     * class.
     */
    public abstract void setCategory(CategoryItemViewHolder category);
}

/*
 * Declares the binding type for the first-start category item layout. It exposes the category
 * image and container views and holds a CategorySelectViewHolder item, while a concrete subclass
 * must supply setItem. The static inflate methods build item_first_start_category through
 * ViewDataBinding and return the result as this type.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.CategorySelectAdapter.CategorySelectViewHolder;

public abstract class FirstStartCategoryBinding extends ViewDataBinding {

    public final ImageView categoryImage;
    public final ConstraintLayout categoryContainer;
    protected CategorySelectViewHolder item;

    protected FirstStartCategoryBinding(Object bindingComponent, View root, int localFieldCount, ImageView categoryImage, ConstraintLayout categoryContainer) {
        super(bindingComponent, root, localFieldCount);
        this.categoryImage = categoryImage;
        this.categoryContainer = categoryContainer;
    }

    public static FirstStartCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static FirstStartCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal returns whatever binding is registered for item_first_start_category,
        // and the cast makes a ClassCastException the outcome if that binding is not a subclass of
        // this type.
        return (FirstStartCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_first_start_category, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(CategorySelectViewHolder item);
}

/*
 * Abstract binding for the add-category item layout. The static inflate overloads inflate
 * R.layout.item_add_category through ViewDataBinding and return the result as this type. Concrete
 * subclasses receive an AddCategoryViewHolder through setListener.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.CategoryFeedAdapter.AddCategoryViewHolder;

public abstract class ItemAddCategoryBinding extends ViewDataBinding {
    protected AddCategoryViewHolder listener;

    protected ItemAddCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Convenience overload that forwards with the default component.
     */
    public static ItemAddCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAddCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the binding created for item_add_category is a subclass of this
        // type; otherwise it throws ClassCastException.
        return (ItemAddCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_add_category, root, attachToRoot, component);
    }

    public abstract void setListener(AddCategoryViewHolder listener);
}

/*
 * Holds the RecyclerView of one category-picker region row and, in the field named adapter, the
 * row's RegionViewHolder; the static inflate methods build the binding from the
 * item_categories_region layout.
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
 * Region row of the category selection: a horizontal list of categories.
 */
public abstract class CategoriesRegionBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Typed as the row's holder despite its name; the subclass's setAdapter writes it.
     */
    @Nullable
    protected org.pritetix.adapter.SectionedCategoryAdapter.RegionViewHolder adapter;

    protected CategoriesRegionBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setAdapter(@Nullable org.pritetix.adapter.SectionedCategoryAdapter.RegionViewHolder value);

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, so callers need not supply one.
     */
    @NonNull
    public static CategoriesRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoriesRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns its binding cast to this type.
        return ViewDataBinding.<CategoriesRegionBinding>inflateInternal(inflater, R.layout.item_categories_region, root, attachToRoot, component);
    }
}

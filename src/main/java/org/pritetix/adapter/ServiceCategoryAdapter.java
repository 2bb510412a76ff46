/*
 * Displays one service's categories inside a service row of the sectioned category list, using the
 * same view type for every row. Each holder binds a CategoryItemWrapper and toggles its selection
 * flag on tap. It then records the change with AnalyticsHelper and reports it to the listener
 * supplied by the sectioned adapter.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.pritetix.databinding.ItemSelectCategoriesCategoryBinding;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class ServiceCategoryAdapter extends RecyclerView.Adapter {

    private List<CategoryItemWrapper> items;
    private SectionedCategoryAdapter.CategorySelectionListener listener;


    public ServiceCategoryAdapter(List<CategoryItemWrapper> items, SectionedCategoryAdapter.CategorySelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same category layout, so viewType is ignored.
        return CategoryItemViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryItemViewHolder) holder).bind(items.get(position));
    }
    public static class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        private SectionedCategoryAdapter.CategorySelectionListener listener;
        public final ObservableField<CategoryItemWrapper> item = new ObservableField<>();

        CategoryItemViewHolder(ItemSelectCategoriesCategoryBinding binding, SectionedCategoryAdapter.CategorySelectionListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setCategory(this);

        }

        static CategoryItemViewHolder create(LayoutInflater inflater, ViewGroup parent, SectionedCategoryAdapter.CategorySelectionListener listener) {
            ItemSelectCategoriesCategoryBinding binding = ItemSelectCategoriesCategoryBinding.inflate(inflater, parent, false);
            return new CategoryItemViewHolder(binding, listener);
        }

        /**
         * The wrapper is the list's own object, so toggling its flag changes the data shown on
         * later binds too.
         */
        public void bind(CategoryItemWrapper largeItem) {
            item.set(largeItem);
        }

        public void onItemClicked() {
            CategoryItemWrapper categoryItemWrapper = item.get();
            // The flag is flipped before the check, so the branch follows the new state.
            categoryItemWrapper.isSelected.set(!categoryItemWrapper.isSelected.get());
            if (categoryItemWrapper.isSelected.get()) {
                // In both branches the analytics event is recorded before the listener is called.
                AnalyticsHelper.trackCategorySelected(item.get().category.get());
                listener.onItemSelected(item.get().category.get());
            } else {
                AnalyticsHelper.trackCategoryDeselected(item.get().category.get());
                listener.onItemDeselected(item.get().category.get());
            }
        }
    }
}

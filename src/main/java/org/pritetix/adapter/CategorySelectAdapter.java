/*
 * Shows selectable categories between a header row at position 0 and a trailing empty row. Layout
 * ids are the view types, and adapter position p shows list entry p - 1. Tapping a row flips the
 * selection flag in its CategoryItemWrapper and reports the category as selected or deselected to
 * the listener. Selection state therefore lives in the wrappers rather than in the holders.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.databinding.FirstStartCategoryBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;

public class CategorySelectAdapter extends RecyclerView.Adapter {

    private List<CategoryItemWrapper> items;
    private CategorySelectListener listener;


    public CategorySelectAdapter(List<CategoryItemWrapper> items, CategorySelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case R.layout.item_first_start_category:
                viewHolder = CategorySelectAdapter.CategorySelectViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
            case R.layout.item_empty_categories_select:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_categories_select, parent, false));
                break;
            case R.layout.item_select_categories_first_start_header:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_categories_first_start_header, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Only swaps the list reference and notifies nothing, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setItems(List<CategoryItemWrapper> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The header and empty row are counted on top of the entries: with 3 entries, positions 0
        // to 4 exist.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_select_categories_first_start_header;
        }
        // Positions 1 to items.size() are categories, and the one after them is the empty row.
        return position <= items.size() ? R.layout.item_first_start_category : R.layout.item_empty_categories_select;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header and the empty row have nothing to bind.
        if (position > 0 && position <= items.size()) {
            ((CategorySelectViewHolder) holder).bind(items.get(position - 1));
        }

    }

    public static class CategorySelectViewHolder extends RecyclerView.ViewHolder {

        public final ObservableField<CategoryItemWrapper> item = new ObservableField<>();
        private CategorySelectListener listener;

        CategorySelectViewHolder(FirstStartCategoryBinding binding, CategorySelectListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setItem(this);

        }

        static CategorySelectViewHolder create(LayoutInflater inflater, ViewGroup parent, CategorySelectListener listener) {
            FirstStartCategoryBinding binding = FirstStartCategoryBinding.inflate(inflater, parent, false);
            return new CategorySelectViewHolder(binding, listener);
        }

        /**
         * The wrapper is the list's own object, so toggles made through it show up in the
         * adapter's data.
         */
        public void bind(CategoryItemWrapper largeItem) {
            item.set(largeItem);
        }

        public void onItemClicked() {
            CategoryItemWrapper itemWrapper = item.get();
            // The flag is flipped first, so the check below reads the new state: a tap on an
            // unselected row leads to onItemSelected.
            itemWrapper.isSelected.set(!itemWrapper.isSelected.get());
            if (itemWrapper.isSelected.get()) {
                listener.onItemSelected(item.get().category.get());
            } else {
                listener.onItemDeselected(item.get().category.get());
            }
        }

    }

    public interface CategorySelectListener {
        void onItemSelected(Category category);

        void onItemDeselected(Category category);

    }
}

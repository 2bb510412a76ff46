/*
 * Lists category-order entries between a header row at position 0 and a trailing empty row, and
 * lets the user reorder entries by dragging or remove them. Because of the header, adapter
 * position p maps to list index p - 1 in getItem, onItemDismiss, onItemMove and onBindViewHolder.
 * Touching an entry's drag handle asks the listener to start a drag. ItemTouchAdapter callbacks
 * then move or remove entries in the shared list and notify the RecyclerView, and each move is
 * reported to the listener together with the entry now at the target position.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.Collections;
import java.util.List;

import org.pritetix.adapter.touchAdapterHelper.ItemTouchAdapter;
import org.pritetix.databinding.OrderCategoryItemBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.CategoryOrder;

public class CategoryOrderAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private List<CategoryOrder.CategoryOrderWrapper> items;
    private CategoryOrderListener listener;

    public CategoryOrderAdapter(List<CategoryOrder.CategoryOrderWrapper> items, CategoryOrderListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case R.layout.item_order_category:
                viewHolder = CategoryOrderAdapter.CategoryOrderViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
            case R.layout.item_empty:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_categories_order_header:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_order_header, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Returns the live list, so callers see every reorder and removal made here.
     */
    public List<CategoryOrder.CategoryOrderWrapper> getItems() {
        return items;
    }


    /**
     * Takes an adapter position, not a list index; position 1 returns list entry 0.
     */
    public CategoryOrder.CategoryOrderWrapper getItem(int position) {
        if (position - 1 > items.size()) {
            return null;
        }
        return items.get(position - 1);
    }

    @Override
    public void onItemDismiss(int position) {
        // Subtracts one for the header before removing from the list, while the notification keeps
        // the adapter position.
        items.remove(position - 1);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drop onto the header or footer row is ignored, which keeps the list and the adapter in step.
        if (toPosition < 1 || toPosition - 1 >= items.size()) return;
        // Moves the dragged entry one step at a time with adjacent swaps: dragging from position 2
        // to 4 swaps list indices 1 and 2, then 2 and 3, so the entry at index 1 ends at index 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i - 1, i);
            }
        } else {
            // Upward drag: from position 4 to 2 this swaps indices 3 and 2, then 2 and 1, carrying
            // the entry from index 3 to index 1.
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i - 1, i - 2);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Runs after the list is reordered, so getItem(toPosition) returns the entry that was
        // dragged.
        listener.onItemDragged(fromPosition, toPosition, getItem(toPosition));

    }

    @Override
    public int getItemCount() {
        // Counts the header row and the trailing empty row, so an empty list still gives 2
        // positions.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_categories_order_header;
        }
        // Positions 1 to items.size() are entries; the position after them is the empty row.
        return position <= items.size() ? R.layout.item_order_category : R.layout.item_empty;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //will skip header
        if (position > 0 && position <= items.size()) {
            CategoryOrderViewHolder categoryOrderViewHolder = ((CategoryOrderViewHolder) holder);
            if (categoryOrderViewHolder != null) {
                categoryOrderViewHolder.bind(items.get(position - 1));
                // The touch listener is set at bind time so it refers to the holder currently
                // shown at this position.
                categoryOrderViewHolder.dragHandle.setOnTouchListener((v, event) -> handleTouch(holder, v, event));
            }
        }
    }

    private boolean handleTouch(RecyclerView.ViewHolder holder, View v, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onStartDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the handle's normal touch handling still
        // runs after the drag is requested.
        return false;
    }


    public static class CategoryOrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the bound entry so onRemoveClicked can hand it to the listener.
         */
        private final ObservableField<CategoryOrder.CategoryOrderWrapper> wrapper = new ObservableField<>();
        public ObservableField<String> categoryName = new ObservableField<>();
        public ObservableField<String> regionName = new ObservableField<>();

        public final ImageView dragHandle;
        public CategoryOrderAdapter.CategoryOrderListener listener;

        CategoryOrderViewHolder(OrderCategoryItemBinding binding, CategoryOrderListener listener) {
            super(binding.getRoot());
            binding.setItem(this);
            this.dragHandle = binding.iconView;
            this.listener = listener;
        }

        /**
         * Name and region change only when the entry has a category; otherwise the previous values
         * stay on screen.
         */
        private void bind(CategoryOrder.CategoryOrderWrapper wrapper) {
            this.wrapper.set(wrapper);
            if (wrapper.getCategory() != null) {
                categoryName.set(wrapper.getCategory().getName());
                regionName.set(wrapper.getCategory().getService().getRegionName());
            }
        }

        static CategoryOrderViewHolder create(LayoutInflater inflater, ViewGroup parent, CategoryOrderListener listener) {
            OrderCategoryItemBinding binding = OrderCategoryItemBinding.inflate(inflater, parent, false);
            return new CategoryOrderViewHolder(binding, listener);
        }

        /**
         * Passes the bound entry to the listener; this adapter does not remove it from the list
         * here.
         */
        public void onRemoveClicked() {
            CategoryOrderAdapter.CategoryOrderViewHolder.this.listener.removeItem(wrapper.get());
        }

    }

    public interface CategoryOrderListener {
        void removeItem(CategoryOrder.CategoryOrderWrapper item);

        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void onItemDragged(int fromPosition, int toPosition, CategoryOrder.CategoryOrderWrapper categoryOrderWrapper);
    }
}

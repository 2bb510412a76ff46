/*
 * Lists services grouped under section headers, each service row holding its own nested list of
 * selectable categories, and serves the sticky-header callbacks of HeaderItemDecoration. Every
 * CategoryListItem carries its view type as a layout id, which picks and fills its holder. The
 * decoration asks getHeaderPositionForItem which section header owns a row, then inflates
 * getHeaderLayout and fills it through bindHeaderData. Category taps inside a service row go
 * through a nested ServiceCategoryAdapter to the same CategorySelectionListener.
 */
package org.pritetix.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.databinding.CategoriesRegionBinding;
import org.pritetix.databinding.SelectCategoriesSectionHeaderBinding;
import org.pritetix.databinding.StickyHeaderBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.misc.GravityHelper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.BundleUtils;
import org.pritetix.viewmodel.item.HeaderItemDecoration;

public class SectionedCategoryAdapter extends RecyclerView.Adapter implements HeaderItemDecoration.StickyHeaderInterface {

    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<CategoryListItem> items = new ArrayList<>();
    private CategorySelectionListener listener;


    public SectionedCategoryAdapter(List<CategoryListItem> items, CategorySelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case R.layout.item_empty:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_select_categories_header:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_categories_header, parent, false));
                break;
            case R.layout.item_select_categories_region:
                viewHolder = RegionViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
            case R.layout.item_select_categories_section_header:
                viewHolder = SectionHeaderViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void bindHeaderData(View header, int position) {
        // Position is a header position from getHeaderPositionForItem; a non-header item has no
        // section title, which hides the header.
        String title = items.get(position).getSectionTitle();
        if (title != null && !title.isEmpty()) {
            // Binds the decoration's inflated header view, whose layout must provide titleView and
            // headerView.
            StickyHeaderBinding binding = DataBindingUtil.bind(header);
            binding.titleView.setText(title);
            // Switches the header to right-to-left only when the app reports RTL.
            if (BundleUtils.isRtl()) {
                binding.headerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            // A header with an empty or missing title is set to GONE, so it takes no space.
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);

        }
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // Position 0 is never a section header, so it gets the empty layout.
        return headerPosition > 0 ? R.layout.item_select_categories_section_header_view : R.layout.item_empty;
    }

    @Override
    public int getHeaderNextViewId() {
        return R.id.sticky_header_layout;
    }

    /**
     * Walks backwards from the item until it reaches a section header and returns that position,
     * or 0 when none lies above: with headers at 1 and 5, item 7 gives 5, item 3 gives 1 and item
     * 0 gives 0.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;
        int currentPosition = itemPosition;
        do {
            if (this.isHeader(currentPosition)) {
                headerPosition = currentPosition;
                break;
            }
            currentPosition -= 1;
        } while (currentPosition >= 0);
        return headerPosition;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Position 0 is excluded even if its type is a section header, which keeps 0 free as the
        // no-header result above.
        return (itemPosition > 0 && R.layout.item_select_categories_section_header == getItemViewType(itemPosition));
    }

    @Override
    public void onHeaderClicked(int headerPosition) {
    }

    /**
     * Sticky headers never accept clicks, which is why onHeaderClicked does nothing.
     */
    @Override
    public boolean isHeaderClickAllowed(int headerPosition) {
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the four layout ids handled in onCreateViewHolder are valid view types here.
        return items.get(position).getViewType();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case R.layout.item_select_categories_region:
                RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
                // The item's expanded flag is passed to the service row as its selected state.
                regionViewHolder.bind(items.get(position).getService(), items.get(position).getCategories(), items.get(position).isExpanded());
                break;
            case R.layout.item_select_categories_section_header:
                ((SectionHeaderViewHolder) holder).bindTo(items.get(position).getSectionTitle());
                break;
        }
    }

    /**
     * Holder for section headers inside the list; the pinned sticky copy is filled separately by
     * bindHeaderData.
     */
    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        public final ObservableField<String> title = new ObservableField<>();
        private SelectCategoriesSectionHeaderBinding binding;


        private SectionHeaderViewHolder(SelectCategoriesSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setSection(this);
        }

        static SectionHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            SelectCategoriesSectionHeaderBinding binding = SelectCategoriesSectionHeaderBinding.inflate(inflater, parent, false);
            return new SectionHeaderViewHolder(binding);
        }

        void bindTo(String title) {
            this.title.set(title);
        }

    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {

        public final ObservableField<ServiceCategoryAdapter> categories = new ObservableField<>();
        public final ObservableField<Service> service = new ObservableField<>();
        public final ObservableField<String> regionName = new ObservableField<>();
        public final ObservableField<String> serviceName = new ObservableField<>();
        public final ObservableBoolean selected = new ObservableBoolean();
        private CategorySelectionListener listener;
        private CategoriesRegionBinding binding;


        private RegionViewHolder(CategoriesRegionBinding binding, CategorySelectionListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;
            // The holder itself is set as the binding's adapter variable, so the layout reads the
            // observable fields above.
            this.binding.setAdapter(this);
        }

        static RegionViewHolder create(LayoutInflater inflater, ViewGroup parent, CategorySelectionListener listener) {
            CategoriesRegionBinding binding = CategoriesRegionBinding.inflate(inflater, parent, false);
            return new RegionViewHolder(binding, listener);
        }

        /**
         * Builds a fresh ServiceCategoryAdapter for the given categories on every bind, so a
         * recycled holder never keeps the previous service's category list.
         */
        void bind(Service service, List<CategoryItemWrapper> categories, boolean selected) {
            binding.getRoot().setVisibility(View.VISIBLE);
            GravityHelper gravityHelper = new GravityHelper(Gravity.START);
            gravityHelper.attachToRecyclerView(binding.recyclerView);
            this.selected.set(selected);
            this.service.set(service);
            this.regionName.set(this.service.get().getRegionName());
            this.serviceName.set(this.service.get().getServiceName());
            this.categories.set(new ServiceCategoryAdapter(categories, listener));
        }
    }

    public interface CategorySelectionListener {
        void onItemSelected(Category category);

        void onItemDeselected(Category category);

    }

    /**
     * One row of the sectioned list; the constructor decides whether it is a service with its
     * categories, a section header, or a row with a caller-given layout id.
     */
    public static class CategoryListItem {
        /**
         * Starts false; onBindViewHolder hands it to the service row as its selected flag.
         */
        private boolean expanded;
        private Service service;
        private List<CategoryItemWrapper> categories;
        private String sectionTitle;
        /**
         * The default type is a service row; the other constructors override it.
         */
        private int viewType = R.layout.item_select_categories_region;

        public CategoryListItem(List<CategoryItemWrapper> categories, Service service) {
            this.categories = categories;
            this.service = service;
        }

        public CategoryListItem(String sectionTitle) {
            this.sectionTitle = sectionTitle;
            this.viewType = R.layout.item_select_categories_section_header;
        }

        /**
         * The argument is the view type itself and must be a layout id handled in
         * onCreateViewHolder.
         */
        public CategoryListItem(int emptyView) {
            this.viewType = emptyView;
        }

        public List<CategoryItemWrapper> getCategories() {
            return categories;
        }


        public Service getService() {
            return service;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public int getViewType() {
            return viewType;
        }


        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}

/*
 * Turns category/article pairs into a list of section header rows, each followed by up to
 * maxItemsPerSection article rows, plus a trailing empty row. A header row is added only when the
 * pair's Category is non-null. It answers the sticky-header callbacks from the same displayItems
 * list, so the nearest section header above the first visible row is pinned with that category's
 * name. setItems and setMaxItemsPerSection both rebuild the rows and notify the view.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.databinding.CaptionItemBaseBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BundleUtils;
import org.pritetix.viewmodel.item.HeaderItemDecoration;
import org.pritetix.viewmodel.item.MyNewsCategoriesAdapterListener;
import org.pritetix.viewmodel.item.MyNewsItemViewModel;
import org.pritetix.viewmodel.item.MyNewsSectionHeaderItemViewModel;

/**
 * All position-based callbacks read displayItems, so positions must lie within it; isHeader also
 * accepts -1.
 */
public class MyNewsSectionAdapter extends RecyclerView.Adapter implements HeaderItemDecoration.StickyHeaderInterface {

    private int gridSpan;
    private MyNewsCategoriesAdapterListener listener;
    private MyNewsSectionHeaderItemViewModel.CategorySelectedListener sectionListener;
    private List<MyNewsSectionEntry> displayItems;
    private List<Pair<Category, List<Article>>> items;
    private int maxItemsPerSection;


    public MyNewsSectionAdapter(
            List<Pair<Category, List<Article>>> items,
            MyNewsCategoriesAdapterListener listener,
            MyNewsSectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener,
            int gridSpan, int maxItemsPerSection
    ) {
        this.items = items;
        this.displayItems = new ArrayList<>();
        this.gridSpan = gridSpan;
        this.listener = listener;
        this.sectionListener = categorySelectedListener;
        // Example: a limit of 1 becomes 2, so a section always shows up to two articles when it
        // has them.
        this.maxItemsPerSection = Math.max(maxItemsPerSection, 2);

        setHasStableIds(true);
        refreshItems(items);
    }

    private List<MyNewsSectionEntry> buildItems(List<Pair<Category, List<Article>>> items) {
        List<MyNewsSectionEntry> entries = new ArrayList<>();

        for (Pair<Category, List<Article>> item : items) {
            // Pairs with a null or empty article list add neither a header nor rows, so no header
            // ever stands alone.
            if (item.second != null && item.second.size() > 0 && item.second.size() > 0) {
                if (item.first != null) {
                    final MyNewsSectionEntry entry = new MyNewsSectionEntry(R.layout.item_my_news_section_header, item.first);
                    entries.add(entry);
                }
                // Example with a limit of 2 and a category holding 4 articles: header + 2 article
                // rows.
                for (int i = 0; i < Math.min(item.second.size(), maxItemsPerSection); i++) {
                    final MyNewsSectionEntry entry = new MyNewsSectionEntry(R.layout.item_my_news, item.second.get(i), false);
                    entries.add(entry);
                }
            }
        }

        // Always appended, so the list is never empty and the last row spans the grid.
        entries.add(new MyNewsSectionEntry(R.layout.item_empty));

        return entries;
    }

    private void refreshItems(final List<Pair<Category, List<Article>>> items) {
        displayItems.clear();
        displayItems.addAll(buildItems(items));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case R.layout.item_my_news:
                viewHolder = MyNewsItemViewModel.create(layoutInflater, parent, listener, gridSpan);
                break;
            case R.layout.item_my_news_section_header:
                viewHolder = MyNewsSectionHeaderItemViewModel.create(layoutInflater, parent, sectionListener);
                break;
            case R.layout.item_empty:
                viewHolder = new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty, parent, false));
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    public void setItems(final List<Pair<Category, List<Article>>> items) {
        this.items = items;
        refreshItems(items);
    }

    /**
     * Rebuilds at once with the new clamped limit; if items is null, only the limit is stored.
     */
    public void setMaxItemsPerSection(int maxItemsPerSection) {
        this.maxItemsPerSection = Math.max(maxItemsPerSection, 2);
        if (items != null) {
            refreshItems(items);
        }
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // Position 0 arrives here as a fallback even when it is not a header. An entry without a
        // category hides the pinned view instead of binding it.
        final MyNewsSectionEntry entry = displayItems.get(headerPosition);
        if (entry != null && entry.getCategory() != null) {
            final CaptionItemBaseBinding binding = DataBindingUtil.bind(header);
            binding.titleView.setText(entry.getCategory().getName());

            if (BundleUtils.isRtl()) {
                binding.layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // Only rows that carry a Category get the header layout; others get item_empty, which
        // bindHeaderData then hides.
        return displayItems.get(headerPosition).getCategory() != null ? R.layout.item_my_news_section_header_view : R.layout.item_empty;
    }

    @Override
    public int getHeaderNextViewId() {
        return R.id.sticky_header_layout;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks upward to the nearest section header. Example with rows [header, article, article,
        // header, article]: item 2 returns 0 and item 4 returns 3. If the walk passes below 0 it
        // returns 0.
        if (!isHeader(itemPosition)) {
            itemPosition--;
            while (!isHeader(itemPosition)) {
                itemPosition--;
                if (itemPosition < 0) {
                    return 0;
                }
            }
        }
        return itemPosition;
    }

    @Override
    public boolean isHeader(int position) {
        // -1 is reached when the upward walk in getHeaderPositionForItem passes row 0.
        if (position == -1) {
            return false;
        } else {
            final MyNewsSectionEntry entry = displayItems.get(position);
            return R.layout.item_my_news_section_header == entry.getType();
        }
    }

    @Override
    public boolean isHeaderClickAllowed(int position) {
        // Every pinned header accepts clicks; onHeaderClicked then checks the row type itself.
        return true;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public long getItemId(int position) {
        final MyNewsSectionEntry entry = displayItems.get(position);
        switch (entry.getType()) {
            case R.layout.item_my_news:
                return entry.getArticle().getId();
            case R.layout.item_my_news_section_header:
                // Header rows use their category's id as the stable id.
                return entry.getCategory().getId();
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).getType();
    }

    @Override
    public void onHeaderClicked(int position) {
        // Only a real section header row with a category forwards a click. The fallback row at
        // position 0 is ignored when it is an article.
        if (R.layout.item_my_news_section_header == displayItems.get(position).getType()) {
            final Category category = displayItems.get(position).getCategory();
            if (category != null && listener != null) {
                listener.onCategorySelected(category);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyNewsSectionEntry entry = displayItems.get(position);

        switch (entry.getType()) {
            case R.layout.item_my_news:
                ((MyNewsItemViewModel) holder).bindTo(entry.getArticle(), false);
                break;
            case R.layout.item_my_news_section_header:
                ((MyNewsSectionHeaderItemViewModel) holder).bindTo(entry.getCategory(), true);
                // falls through: section headers also span all columns
            case R.layout.item_empty:
                final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }
                break;
        }
    }

    /**
     * One display row: a section header with a Category, an article row, or the empty row. The
     * showDivider argument is not stored.
     */
    class MyNewsSectionEntry {

        private Article article;
        private int type;
        private Category category;

        MyNewsSectionEntry(int type) {
            this.type = type;
        }

        MyNewsSectionEntry(int type, Category category) {
            this.type = type;
            this.category = category;
        }

        MyNewsSectionEntry(int type, final Article item, boolean showDivider) {
            this.article = item;
            this.type = type;
        }


        public Article getArticle() {
            return article;
        }

        public Category getCategory() {
            return category;
        }

        public int getType() {
            return type;
        }
    }
}

/*
 * Flattens category/article pairs into one list of article rows, with no category headers. A
 * trailing empty row spans the full width of a staggered grid. Each category contributes at most
 * maxItemsPerSection articles. Categories whose list is null or empty add nothing. setItems
 * rebuilds everything and notifies the view.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.viewmodel.item.MyNewsCategoriesAdapterListener;
import org.pritetix.viewmodel.item.MyNewsItemViewModel;

public class MyNewsAdapter extends RecyclerView.Adapter {

    private MyNewsCategoriesAdapterListener listener;
    private List<MyNewsEntry> displayItems;
    private List items;
    private int gridSpan;
    /**
     * Held at 2 or more. The default constructor passes 99999999, which in effect shows every
     * article.
     */
    private int maxItemsPerSection;


    public MyNewsAdapter(List<Pair<Category, List<Article>>> items, MyNewsCategoriesAdapterListener listener, int gridSpan) {
        this(items, listener, gridSpan, 99999999);
    }

    public MyNewsAdapter(List<Pair<Category, List<Article>>> items, MyNewsCategoriesAdapterListener listener, int gridSpan, int maxItemsPerSection) {
        this.items = items;
        this.displayItems = new ArrayList<>();
        this.gridSpan = gridSpan;
        this.listener = listener;
        // Example: a limit of 1 or 0 becomes 2.
        this.maxItemsPerSection = Math.max(maxItemsPerSection, 2);

        setHasStableIds(true);
        refreshItems(items);
    }

    /**
     * Example with a limit of 3 and lists of 5 and 1 articles: 3 + 1 article rows plus the empty
     * row, 5 entries in all. The Category in each pair is not read here.
     */
    private List<MyNewsEntry> buildItems(List<Pair<Category, List<Article>>> items) {
        List<MyNewsEntry> entries = new ArrayList<>();

        for (Pair<Category, List<Article>> item : items) {
            if (item.second != null && item.second.size() > 0 && item.second.size() > 0) {
                for (int i = 0; i < Math.min(item.second.size(), maxItemsPerSection); i++) {
                    final MyNewsEntry entry = new MyNewsEntry(R.layout.item_my_news, item.second.get(i), false);
                    entries.add(entry);
                }
            }
        }

        // The empty row is always added, so the list has at least one entry even when every
        // category is empty.
        entries.add(new MyNewsEntry(R.layout.item_empty));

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
            case R.layout.item_empty:
                viewHolder = new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty, parent, false));
                break;
            default:
                // Only the two types built by buildItems are expected; any other type yields no
                // holder.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    public void setItems(final List<Pair<Category, List<Article>>> items) {
        this.items = items;
        refreshItems(items);
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Article rows use the article id as their stable id; the trailing empty row reports 0.
        final MyNewsEntry entry = displayItems.get(position);
        switch (entry.getType()) {
            case R.layout.item_my_news:
                return entry.getArticle().getId();
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyNewsEntry entry = displayItems.get(position);

        switch (entry.getType()) {
            case R.layout.item_my_news:
                ((MyNewsItemViewModel) holder).bindTo(entry.getArticle(), false);
                break;
            case R.layout.item_empty:
                // the trailing empty item spans all columns
                final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Full span is set only under a StaggeredGridLayoutManager; with other layout
                // managers the row is left as is.
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }
                break;
        }
    }

    /**
     * One display row: an article row, or an empty row with no article. The showDivider argument
     * is not stored.
     */
    class MyNewsEntry {
        private Article article;
        private int type;

        MyNewsEntry(int type) {
            this.type = type;
        }

        MyNewsEntry(int type, final Article item, boolean showDivider) {
            this.article = item;
            this.type = type;
        }


        public Article getArticle() {
            return article;
        }

        public int getType() {
            return type;
        }
    }
}

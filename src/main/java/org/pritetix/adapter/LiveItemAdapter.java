/*
 * Base adapter for flat lists of LiveFeedSection rows. Each section supplies its own view type,
 * binding and stable id, the id coming from its getItemCount. Holder creation goes through the
 * first section in the list, so that section's createViewHolder must handle every view type in the
 * list. Subclasses define setItems.
 */
package org.pritetix.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.articlelist.live.feed.LiveFeedSection;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;

public abstract class LiveItemAdapter extends RecyclerView.Adapter {

    protected List<LiveFeedSection> items;
    /**
     * Static, so the static nested item classes can reach it; each new adapter overwrites the
     * value for all instances.
     */
    protected static LiveWidgetAdapter.Listener itemClickListener;

    public LiveItemAdapter(List<LiveFeedSection> items, LiveWidgetAdapter.Listener itemClickListener) {
        // Copies the given list so that later changes through setItems do not touch the caller's
        // list.
        this.items = new ArrayList<>(items);
        LiveItemAdapter.itemClickListener = itemClickListener;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the first section decides which holder types are created
        return items.get(0).createViewHolder(parent, viewType);
    }

    abstract public void setItems(List<LiveFeedSection> media);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // A section's getItemCount serves as its stable id; in the subclasses it returns the
        // wrapped item's id.
        return items.get(position).getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bind(holder);
    }
}

/*
 * Describes one section of a live feed list: a view type fixed at construction plus
 * subclass-supplied item count, holder creation and binding.
 */
package org.pritetix.adapter.articlelist.live.feed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveFeedSection {

    /**
     * Set once in the constructor and only read afterwards.
     */
    private int viewType;

    public LiveFeedSection(int viewType) {
        this.viewType = viewType;
    }

    public abstract int getItemCount();

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bind(RecyclerView.ViewHolder holder);

    public int getViewType() {
        return viewType;
    }
}

/*
 * Shows live blog entries as cards in a LiveItemAdapter. Each LiveBlogItem wraps one Article and
 * binds it through a LiveItemViewHolder. It creates card holders with the click listener shared by
 * all LiveItemAdapter instances. setItems replaces the whole list and redraws every row.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.feed.LiveFeedSection;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.model.entity.Article;

public class LiveBlogAdapter extends LiveItemAdapter {

    public LiveBlogAdapter(List<LiveFeedSection> items, LiveWidgetAdapter.Listener itemClickListener) {
        super(items, itemClickListener);
    }

    @Override
    public void setItems(List<LiveFeedSection> articles) {
        // The old list is cleared first, so the new articles replace it rather than being
        // appended.
        items.clear();
        items.addAll(articles);
        notifyDataSetChanged();
    }

    public static class LiveBlogItem extends LiveFeedSection {

        private Article article;

        public LiveBlogItem(Article article) {
            super(R.layout.item_live_feed_blog);
            this.article = article;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            ((LiveItemViewHolder) holder).bindTo(article, false);
        }

        @Override
        public int getItemCount() {
            // Returns the article id, not a count; LiveItemAdapter.getItemId uses this value as
            // the row's stable id.
            return article.getId();
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return ItemViewHolderFactory.createLiveFeedCard(LayoutInflater.from(parent.getContext()), parent, itemClickListener);
        }
    }
}

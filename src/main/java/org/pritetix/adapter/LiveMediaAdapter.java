/*
 * Lists live video and audio entries. Each LiveMediaItem carries its layout resource, which is
 * also its view type, and the Media to show. createViewHolder maps the video and audio layouts to
 * their holders, passing the shared static click listener, and returns null for any other layout.
 * setItems replaces the list and redraws every row.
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
import org.pritetix.model.entity.base.Media;

public class LiveMediaAdapter extends LiveItemAdapter {

    public LiveMediaAdapter(List<LiveFeedSection> items, LiveWidgetAdapter.Listener itemClickListener) {
        super(items, itemClickListener);
    }

    @Override
    public void setItems(List<LiveFeedSection> media) {
        // The old list is cleared first, so the new media replace it rather than being appended.
        items.clear();
        items.addAll(media);
        notifyDataSetChanged();
    }

    public static class LiveMediaItem extends LiveFeedSection {

        private Media media;

        public LiveMediaItem(int layoutRes, Media media) {
            super(layoutRes);
            this.media = media;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            ((LiveItemViewHolder) holder).bindTo(media, false, false);
        }

        @Override
        public int getItemCount() {
            // Returns the media id, which LiveItemAdapter.getItemId uses as the stable id.
            return media.getId();
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case R.layout.item_live_feed_video:
                    return ItemViewHolderFactory.createLiveFeedVideo(inflater, parent, itemClickListener);

                case R.layout.item_live_feed_audio:
                    return ItemViewHolderFactory.createLiveFeedItem(inflater, parent, itemClickListener);
            }

            // A layout other than the two live feed layouts produces no holder.
            return null;
        }
    }
}

/*
 * Pages continue-watching progress entries as a horizontal list, with every row of one kind chosen
 * by the audio flag given at construction. In audio mode it builds gallery holders bound through
 * MediaProgressItemViewHolder; in video mode it builds link holders bound through
 * MediaProgressItemAltViewHolder. Items are MediaProgressWrapper objects, and each row's stable id
 * is its media id.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.adapter.articlelist.media.MediaItemListener;
import org.pritetix.adapter.articlelist.media.MediaProgressItemAltViewHolder;
import org.pritetix.adapter.articlelist.media.MediaProgressItemViewHolder;
import org.pritetix.model.entity.MediaProgressWrapper;

public class ContinueWatchingPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items;
    private boolean audioMode;
    private MediaItemListener listener;

    public ContinueWatchingPagerAdapter(boolean audio, List items, MediaItemListener listener) {
        // Copied so setItems can clear and refill this list without touching the caller's.
        this.items = new ArrayList<>(items);
        this.audioMode = audio;
        this.listener = listener;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (audioMode) {
            // onBindViewHolder casts this holder to MediaProgressItemViewHolder, so the factory
            // must return that type in audio mode. viewType is not consulted because every row
            // shares one type.
            return ItemViewHolderFactory.createMediaGallery(inflater, parent, listener);
        } else {
            return ItemViewHolderFactory.createMediaLinks(inflater, parent, listener);
        }
    }

    public void setItems(List newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Requires every item to be a MediaProgressWrapper; any other type fails the cast.
        return ((MediaProgressWrapper) items.get(position)).getMedia().getId();
    }

    @Override
    public int getItemViewType(int position) {

        if (audioMode) {
            return R.layout.item_continue_watching_pager_audio;
        }
        return R.layout.item_continue_watching_pager_video;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (audioMode) {
            ((MediaProgressItemViewHolder) holder).bind((MediaProgressWrapper) items.get(position));
        } else {
            ((MediaProgressItemAltViewHolder) holder).bind((MediaProgressWrapper) items.get(position));
        }
    }
}

/*
 * Pages shows as a horizontal list of categories, with every row built the same way from the audio
 * flag fixed at construction. In audio mode it uses banner holders bound as
 * ShowPagerAudioViewHolder; in video mode it uses footer holders bound as
 * VideoOnlyBookmarkViewHolder. Items must be Category objects, and each row's stable id is the
 * category id. setItems swaps the whole list with a full refresh.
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
import org.pritetix.adapter.articlelist.media.ShowPagerAudioViewHolder;
import org.pritetix.adapter.articlelist.media.VideoOnlyBookmarkViewHolder;
import org.pritetix.model.entity.Category;

public class MediaPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items;
    private boolean audioMode;
    private MediaItemListener listener;

    public MediaPagerAdapter(boolean audio, List items, MediaItemListener listener) {
        // Own copy, so setItems clearing it never touches the caller's list.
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
            // onBindViewHolder casts to ShowPagerAudioViewHolder, so this factory method must
            // return that type. viewType is ignored since all rows share one type.
            return ItemViewHolderFactory.createMediaBanner(inflater, parent, listener);
        } else {
            return ItemViewHolderFactory.createMediaFooter(inflater, parent, listener);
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
        return ((Category) items.get(position)).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Same value for every position.
        if (audioMode) {
            return R.layout.item_show_pager_audio;
        }
        return R.layout.item_show_pager_video;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (audioMode) {
            ((ShowPagerAudioViewHolder) holder).bind((Category) items.get(position));
        } else {
            ((VideoOnlyBookmarkViewHolder) holder).bind((Category) items.get(position));
        }
    }
}

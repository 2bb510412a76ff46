/*
 * Shows MediaItem rows in a RecyclerView and treats the final list element as an empty footer
 * rather than as media. Each view type is a layout resource id, so onCreateViewHolder maps the
 * type straight to a holder: the audio layout when the item's isAudio flag is set, the general
 * schedule layout otherwise. Row ids come from each item's media id, with stable ids on. The
 * adapter keeps the list object it is given, not a copy, so clearItems and setItems empty the
 * caller's list.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.databinding.ItemEmptyBinding;
import org.pritetix.databinding.ItemMediaScheduleAudioBinding;
import org.pritetix.databinding.ItemMediaScheduleBinding;
import org.pritetix.viewmodel.item.MediaItem;

public class MediaScheduleAdapter extends RecyclerView.Adapter {

    private List items;

    public MediaScheduleAdapter(final List items) {
        this.items = items;
        // Stable ids must be enabled before the adapter is attached to a RecyclerView; getItemId
        // supplies them.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The values switched on here come from getItemViewType, so each case names the layout its
        // holder inflates.
        switch (viewType) {

            case R.layout.item_empty:
                return EmptyViewHolder.create(inflater, parent);
            case R.layout.item_media_schedule:
                return MediaViewHolder.create(inflater, parent);
            case R.layout.item_media_schedule_audio:
                return AudioViewHolder.create(inflater, parent);
        }
        // Reached only for a type outside the three that getItemViewType returns.
        throw new IllegalArgumentException("Unknown item type:" + viewType);
    }

    public void clearItems() {
        // Empties, in place, the same list object that was handed to the constructor or to
        // setItems.
        items.clear();
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * The list held until now is cleared before it is replaced. If the same list object is passed
     * back in, it is kept as it is.
     */
    public void setItems(final List items) {
        // Without this identity check, passing the current list back in would clear it and leave
        // the adapter with nothing to show.
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(final int position) {
        //make sure the last item is 0
        if (position == items.size() - 1) {
            return 0L;
        }
        // Every other position is read as a MediaItem and keyed by its media id; with three
        // elements, positions 0 and 1 get their media ids and position 2, the footer, gets 0.
        return ((MediaItem) items.get(position)).media.get().getId();
    }

    @Override
    public int getItemViewType(final int position) {
        // the last position is an empty footer
        if (position == items.size() - 1) {
            return R.layout.item_empty;
        }
        // With two elements, position 0 picks the audio or general layout from isAudio and
        // position 1 gets item_empty.
        return ((MediaItem) items.get(position)).isAudio.get() ? R.layout.item_media_schedule_audio : R.layout.item_media_schedule;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position is skipped because EmptyViewHolder has no bind method and the footer
        // element is never read as a MediaItem.
        if (position < items.size() - 1) {
            // The holder cast matches because getItemViewType chose the layout from this same
            // isAudio flag.
            if (((MediaItem) items.get(position)).isAudio.get()) {
                ((AudioViewHolder) holder).bind((MediaItem) items.get(position));
            } else {
                ((MediaViewHolder) holder).bind((MediaItem) items.get(position));
            }
        }
    }

    /**
     * Footer holder that only inflates item_empty; nothing is ever set on its binding.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private final ItemEmptyBinding binding;

        private EmptyViewHolder(final ItemEmptyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static EmptyViewHolder create(final LayoutInflater inflater, final ViewGroup parent) {
            return new EmptyViewHolder(ItemEmptyBinding.inflate(inflater, parent, false));
        }
    }

    /**
     * Holder for the general schedule layout; bind gives the MediaItem to the data binding, which
     * fills the views from it.
     */
    private static class MediaViewHolder extends RecyclerView.ViewHolder {

        private final ItemMediaScheduleBinding binding;

        private MediaViewHolder(final ItemMediaScheduleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static MediaViewHolder create(final LayoutInflater inflater, final ViewGroup parent) {
            return new MediaViewHolder(ItemMediaScheduleBinding.inflate(inflater, parent, false));
        }

        void bind(MediaItem item) {
            binding.setItem(item);
        }
    }

    /**
     * Same as MediaViewHolder, but on the audio schedule layout.
     */
    private static class AudioViewHolder extends RecyclerView.ViewHolder {

        private final ItemMediaScheduleAudioBinding binding;

        private AudioViewHolder(final ItemMediaScheduleAudioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static AudioViewHolder create(final LayoutInflater inflater, final ViewGroup parent) {
            return new AudioViewHolder(ItemMediaScheduleAudioBinding.inflate(inflater, parent, false));
        }

        void bind(MediaItem item) {
            binding.setItem(item);
        }
    }

}

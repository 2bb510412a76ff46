/*
 * Lists a show's episodes under optional header rows. rebuildItems turns the stored flags,
 * category and episode list into row descriptors, each carrying a layout id that doubles as its
 * view type, and then notifies the whole list. Every setter that changes the rows calls it.
 * onCreateViewHolder picks a holder by layout id. onBindViewHolder feeds it from the descriptor,
 * from the adapter's category, or from selectedMedia for the highlight. Episode rows use their
 * media id as stable id; other rows use their layout id.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.databinding.UnavailableEpisodeEpisodesHeaderBinding;
import org.pritetix.databinding.UnavailableEpisodeHeaderBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public class MediaEpisodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Category category;
    private EpisodeItemViewHolder.EpisodeItemListener episodeListener;
    /**
     * The caller's list itself is kept, so setEpisodes rewrites it in place.
     */
    private List episodes;
    /**
     * Row descriptors rebuilt from scratch by rebuildItems; adapter positions index into this
     * list.
     */
    private List items = new ArrayList<>();
    private boolean audioMode;
    private boolean showHeader;
    private Media selectedMedia;
    /**
     * Shown in the unavailable-episode header row.
     */
    private Media placeholderMedia;
    public MediaEpisodesAdapter(Media placeholderMedia, List episodes, Media selectedMedia, Category category, boolean audioMode, boolean showHeader, EpisodeItemViewHolder.EpisodeItemListener episodeListener) {
        this.placeholderMedia = placeholderMedia;
        this.episodes = episodes;
        this.category = category;
        this.audioMode = audioMode;
        this.showHeader = showHeader;
        this.episodeListener = episodeListener;
        this.selectedMedia = selectedMedia;
        setHasStableIds(true);
        rebuildItems(category, this.episodes);
    }

    /**
     * Builds rows in this order: the unavailable-episode header (only when showHeader is false),
     * one show-info row if a category is set, the episodes header, one row per episode, and a
     * trailing item_empty. For example, showHeader true, a category and two video episodes give
     * five rows. These are show info, episodes header, two item_episode_video rows with only the
     * second marked last, and item_empty.
     */
    private void rebuildItems(Category category, List episodes) {
        items.clear();
        if (!showHeader) {
            items.add(new UnavailableItem(R.layout.item_unavailable_episode_header, placeholderMedia));
        }
        if (category != null) {
            // The audio show-info layout is chosen from the first episode's media, not from
            // audioMode; with no episodes the video layout is used.
            if (episodes.size() > 0 && ((Media) episodes.get(0)).isAudio()) {
                items.add(new UnavailableItem(R.layout.item_media_player_audio_show_info, category));
            } else {
                items.add(new UnavailableItem(R.layout.item_media_player_show_info, category));
            }
        }
        items.add(new UnavailableItem(R.layout.item_unavailable_episode_episodes_header));
        for (int i = 0; i < episodes.size(); i++) {
            // The episode layout follows audioMode.
            UnavailableItem item = new UnavailableItem(audioMode ? R.layout.item_episode_audio : R.layout.item_episode_video, (Media) episodes.get(i));
            if (i == episodes.size() - 1) {
                item.setLastItem(true);
            }
            items.add(item);
        }
        items.add(new UnavailableItem(R.layout.item_empty));
        // A full refresh, so RecyclerView rebinds every row after any rebuild.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        // Cases mirror the layout ids rebuildItems uses; the show-info holders are
        // MediaPlayerAdapter's nested types.
        switch (viewType) {
            case R.layout.item_unavailable_episode_header: {
                result = UnavailableEpisodeHeaderViewHolder.create(LayoutInflater.from(parent.getContext()), parent, audioMode);
                break;
            }
            case R.layout.item_unavailable_episode_episodes_header: {
                result = UnavailableEpisodesHeaderViewHolder.create(LayoutInflater.from(parent.getContext()), parent, audioMode);
                break;
            }
            case R.layout.item_media_player_audio_show_info: {
                result = MediaPlayerAdapter.AudioShowInfoViewHolder.create(LayoutInflater.from(parent.getContext()), parent, episodeListener, audioMode);
                break;
            }
            case R.layout.item_media_player_show_info: {
                result = MediaPlayerAdapter.ShowInfoViewHolder.create(LayoutInflater.from(parent.getContext()), parent,episodeListener, audioMode);
                break;
            }
            case R.layout.item_episode_audio: {
                result = EpisodeItemViewHolder.createAudio(LayoutInflater.from(parent.getContext()), parent, audioMode, false, episodeListener, false);
                break;
            }
            case R.layout.item_episode_video: {
                result = EpisodeItemViewHolder.createVideo(LayoutInflater.from(parent.getContext()), parent, audioMode, false, episodeListener);
                break;
            }
            case R.layout.item_empty: {
                // The trailing item_empty row is inflated without data and is not bound later.
                result = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
            }

        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        UnavailableItem result = (UnavailableItem) items.get(position);
        // Only episode rows carry media. The other rows appear at most once per rebuild, so their
        // layout ids are unique among them.
        if (result.getLayoutId() == R.layout.item_episode_audio || result.getLayoutId() == R.layout.item_episode_video) {
            return result.getMedia().getId();
        } else {
            return result.getLayoutId();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does not notify, so the new highlight shows only when rows are next bound, for example after
     * a rebuild.
     */
    public void setSelectedMedia(Media media) {
        selectedMedia = media;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        // Rebuilding is needed because this flag decides whether the unavailable-episode header
        // row exists.
        rebuildItems(category, episodes);
    }

    public void setEpisodes(List media) {
        // Copies first because media may be the same list as episodes; clearing it first would
        // leave nothing to add.
        List newEpisodes = new ArrayList<>(media);
        episodes.clear();
        episodes.addAll(newEpisodes);
        rebuildItems(category, episodes);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnavailableItem item = (UnavailableItem) items.get(position);
        switch (item.getLayoutId()) {
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video: {
                Media media = item.getMedia();
                // Selection compares media ids, so a different object with the same id still
                // counts as selected.
                boolean selected = selectedMedia != null && media.getId() == selectedMedia.getId();
                ((EpisodeItemViewHolder) holder).bindTo(media, selected, item.isLastItem());
                break;
            }
            case R.layout.item_unavailable_episode_header: {
                ((UnavailableEpisodeHeaderViewHolder) holder).bind(category, item.getMedia());
                break;
            }
            case R.layout.item_media_player_show_info: {
                ((MediaPlayerAdapter.ShowInfoViewHolder) holder).bindCategory(category);
                break;
            }
            case R.layout.item_media_player_audio_show_info: {
                ((MediaPlayerAdapter.AudioShowInfoViewHolder) holder).bindCategory(category);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ((UnavailableItem) items.get(position)).getLayoutId();
    }

    /**
     * Row descriptor holding the layout id, plus the media for header and episode rows or the
     * category for show-info rows. It also carries the last-row flag, which is set on the final
     * episode.
     */
    private class UnavailableItem {
        private int layoutId;
        private Media media;
        private Category category;
        private boolean lastItem;

        public UnavailableItem(int layoutId) {
            this.layoutId = layoutId;
        }

        public UnavailableItem(int layoutId, Media media) {
            this.layoutId = layoutId;
            this.media = media;
        }

        public UnavailableItem(int layoutId, Category category) {
            this.layoutId = layoutId;
            this.category = category;
        }

        public Media getMedia() {
            return media;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public boolean isLastItem() {
            return lastItem;
        }

        public void setLastItem(boolean lastItem) {
            this.lastItem = lastItem;
        }
    }

    /**
     * Holds the header's category and media in observable fields that the layout binding reads
     * through setHeader; bind replaces both on each rebind.
     */
    public static class UnavailableEpisodeHeaderViewHolder extends RecyclerView.ViewHolder {

        private boolean audioMode;
        public final ObservableField categoryField = new ObservableField();
        public final ObservableField mediaField = new ObservableField();

        UnavailableEpisodeHeaderViewHolder(UnavailableEpisodeHeaderBinding binding, boolean audioMode) {
            super(binding.getRoot());
            this.audioMode = audioMode;
            binding.setHeader(this);
        }

        static UnavailableEpisodeHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean audioMode) {
            UnavailableEpisodeHeaderBinding binding = UnavailableEpisodeHeaderBinding.inflate(inflater, parent, false);
            return new UnavailableEpisodeHeaderViewHolder(binding, audioMode);
        }

        public void bind(Category category, Media media) {
            categoryField.set(category);
            mediaField.set(media);
        }

        public Media getMedia() {
            return (Media) mediaField.get();
        }
    }

    /**
     * Exposes the audio flag as an ObservableBoolean for the episodes-header layout; it is fixed
     * at creation and never rebound.
     */
    public static class UnavailableEpisodesHeaderViewHolder extends RecyclerView.ViewHolder {

        public ObservableBoolean audio;

        UnavailableEpisodesHeaderViewHolder(UnavailableEpisodeEpisodesHeaderBinding binding, boolean audioMode) {
            super(binding.getRoot());
            this.audio = new ObservableBoolean();
            this.audio.set(audioMode);
            binding.setHeader(this);
        }

        static UnavailableEpisodesHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean audioMode) {
            UnavailableEpisodeEpisodesHeaderBinding binding = UnavailableEpisodeEpisodesHeaderBinding.inflate(inflater, parent, false);
            return new UnavailableEpisodesHeaderViewHolder(binding, audioMode);
        }
    }

}

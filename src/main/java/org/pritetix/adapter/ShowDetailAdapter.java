/*
 * Builds the rows of a show page from the stored episodes, the current media and the date-filter
 * state. After each change through updateEpisodes, setTabletLandscape or resetItems, it rebuilds
 * the whole list and notifies a full refresh. The current media is left out of the episode rows,
 * and an empty-episodes row appears when nothing else is left to show. The header holder is kept
 * in headerViewHolder so updateNowPlaying can reach it, and tablet landscape swaps the header for
 * a placeholder without changing the row list. Date-filter state flows into the episodes header,
 * whose holder forwards date actions to ShowDetailListener.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.databinding.ShowDetailEpisodesHeaderBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.viewmodel.item.ShowDetailHeaderAudioViewHolder;
import org.pritetix.viewmodel.item.ShowDetailHeaderViewHolder;

/**
 * Shows a show's header, an episodes header with the date filter, and the show's episodes. Rows
 * run in this order: header, episodes header, episode rows, an optional empty-episodes row, then a
 * trailing item_empty row. Each row's view type is its layout id, except the header row in tablet
 * landscape, whose view type is the placeholder layout id.
 */
public class ShowDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Category category;
    private EpisodeItemViewHolder.EpisodeItemListener episodeListener;
    /**
     * The caller's list, kept by reference. updateEpisodes rewrites it in place, and getEpisodes
     * returns it with the current media still included.
     */
    private List episodes;
    private List items = new ArrayList<>();
    private boolean audioMode;
    private boolean tabletLandscape;
    private Media selectedMedia;
    /**
     * Set each time a non-placeholder header holder is created, replacing the previous one. It is
     * null if none has been created, for example when the adapter starts in tablet landscape.
     */
    public ShowDetailHeaderViewHolder headerViewHolder;
    private ShowDetailListener showDetailListener;
    /**
     * Together with filterDate, passed unchanged to the episodes header on each bind.
     */
    private boolean dateFiltered;
    private Date filterDate;
    /**
     * Must be non-null, because rebuildItems reads its id for every episode.
     */
    private Media currentMedia;

    public ShowDetailAdapter(List episodes, Media selectedMedia, Category category, boolean audioMode, boolean tabletLandscape, EpisodeItemViewHolder.EpisodeItemListener episodeListener, ShowDetailListener showDetailListener, boolean dateFiltered, Date filterDate, Media currentMedia) {
        this.episodes = episodes;
        this.category = category;
        this.audioMode = audioMode;
        this.tabletLandscape = tabletLandscape;
        this.episodeListener = episodeListener;
        this.selectedMedia = selectedMedia;
        this.showDetailListener = showDetailListener;
        this.dateFiltered = dateFiltered;
        this.filterDate = filterDate;
        this.currentMedia = currentMedia;
        setHasStableIds(true);
        rebuildItems(category, this.episodes);
    }

    private void rebuildItems(Category category, List episodes) {
        items.clear();
        if (audioMode) {
            items.add(new ShowDetailItem(R.layout.item_show_detail_header_audio, category));
        } else {
            items.add(new ShowDetailItem(R.layout.item_show_detail_header, category));
        }
        items.add(new ShowDetailItem(R.layout.item_show_detail_episodes_header));
        boolean skipped = false;
        // The current media is left out of the episode list
        for (int i = 0; i < episodes.size(); i++) {
            Media media = (Media) episodes.get(i);
            // Matching is by id, so a different object with the same id is still skipped.
            if (media.getId() == currentMedia.getId()) {
                skipped = true;
            } else {
                ShowDetailItem item = new ShowDetailItem(audioMode ? R.layout.item_episode_audio : R.layout.item_episode_video_card, media);
                // The flag goes to the row built from the list's final element.
                if (i == episodes.size() - 1) {
                    item.setLastItem(true);
                }
                items.add(item);
            }
        }
        // No episodes gives the empty row. One episode that is the current media is skipped and
        // also gives it. One other episode, or two with one skipped, leaves an episode row and no
        // empty row.
        if (episodes.size() < 1 || (skipped && episodes.size() < 2)) {
            items.add(new ShowDetailItem(R.layout.item_show_detail_episode_empty));
        }
        items.add(new ShowDetailItem(R.layout.item_empty));
        // A whole-list refresh, so view types are read again; this is how setTabletLandscape swaps
        // the header.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            // All three header ids share this case because getItemViewType maps headers to the
            // placeholder id in tablet landscape. The live tabletLandscape flag decides which
            // holder is built.
            case R.layout.empty_layout_tablet_landscape:
            case R.layout.item_show_detail_header_audio:
            case R.layout.item_show_detail_header: {
                if (tabletLandscape) {
                    result = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout_tablet_landscape, parent, false));
                } else {
                    if (audioMode) {
                        // The audio holder is stored in the same field, so it is a
                        // ShowDetailHeaderViewHolder and onBindViewHolder's cast covers both.
                        headerViewHolder = ShowDetailHeaderAudioViewHolder.create(LayoutInflater.from(parent.getContext()), parent, audioMode, showDetailListener, currentMedia);
                    } else {
                        headerViewHolder = ShowDetailHeaderViewHolder.create(LayoutInflater.from(parent.getContext()), parent, audioMode, showDetailListener, currentMedia);
                    }
                    headerViewHolder.setTabletPortraitViewModel();
                    result = headerViewHolder;
                }
                break;
            }
            case R.layout.item_show_detail_episodes_header: {
                result = ShowEpisodesHeaderViewHolder.create(LayoutInflater.from(parent.getContext()), parent, showDetailListener);
                break;
            }
            case R.layout.item_episode_audio: {
                // Both episode holders here are created with the flag after audioMode set to true,
                // unlike MediaEpisodesAdapter's.
                result = EpisodeItemViewHolder.createAudio(LayoutInflater.from(parent.getContext()), parent, audioMode, true, episodeListener, false);
                break;
            }
            case R.layout.item_episode_video_card: {
                result = EpisodeItemViewHolder.createVideoCard(LayoutInflater.from(parent.getContext()), parent, audioMode, true, episodeListener);
                break;
            }
            case R.layout.item_show_detail_episode_empty: {
                // The empty-episodes row takes no data and is not bound later.
                result = new EpisodeEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_detail_episode_empty, parent, false));
                break;
            }
            case R.layout.item_empty: {
                result = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        ShowDetailItem result = (ShowDetailItem) items.get(position);
        // Non-episode rows use their layout id. In tablet landscape the header keeps its header
        // layout id as stable id, even though its view type changes.
        if (result.getLayoutId() == R.layout.item_episode_audio || result.getLayoutId() == R.layout.item_episode_video_card) {
            return result.getMedia().getId();
        } else {
            return result.getLayoutId();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List getEpisodes() {
        return episodes;
    }

    public Media getCurrentMedia() {
        return currentMedia;
    }

    public void setSelectedMedia(Media media) {
        // Does not notify, so the highlight changes when rows are next bound, for example after
        // resetItems.
        selectedMedia = media;
    }

    /**
     * Rebuilds so the header row is recreated with the new view type.
     */
    public void setTabletLandscape(boolean tabletLandscapeMode) {
        tabletLandscape = tabletLandscapeMode;
        rebuildItems(category, episodes);
    }

    public void updateEpisodes(List media, boolean dateFiltered, Date filterDate) {
        this.dateFiltered = dateFiltered;
        this.filterDate = filterDate;
        // Copied first because media may be this very episodes list; clearing it first would lose
        // the data.
        List newEpisodes = new ArrayList<>(media);
        episodes.clear();
        episodes.addAll(newEpisodes);
        rebuildItems(category, episodes);
    }

    public void updateNowPlaying() {
        // Does nothing until a header holder exists. After a switch to tablet landscape it still
        // reaches the holder created before.
        if (headerViewHolder != null) {
            headerViewHolder.updateNowPlaying();
        }
    }

    public void resetItems() {
        rebuildItems(category, episodes);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShowDetailItem item = (ShowDetailItem) items.get(position);
        switch (item.getLayoutId()) {
            case R.layout.item_show_detail_header:
            case R.layout.item_show_detail_header_audio: {
                // In tablet landscape the holder is the placeholder EmptyViewHolder, so the cast
                // would fail. The second argument tells the header whether the episode list,
                // current media included, is non-empty.
                if (!tabletLandscape) {
                    ((ShowDetailHeaderViewHolder) holder).bindTo(category, episodes.size() > 0);
                }
                break;
            }
            case R.layout.item_show_detail_episodes_header: {
                ((ShowEpisodesHeaderViewHolder) holder).bind(dateFiltered, filterDate);
                break;
            }
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video_card: {
                Media media = item.getMedia();
                // Selection is by media id.
                boolean selected = selectedMedia != null && media.getId() == selectedMedia.getId();
                ((EpisodeItemViewHolder) holder).bindTo(media, selected, item.isLastItem());
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = ((ShowDetailItem) items.get(position)).getLayoutId();
        // Only the view type changes; items keep the header layout id, which onBindViewHolder
        // still switches on.
        if (tabletLandscape && (layoutId == R.layout.item_show_detail_header || layoutId == R.layout.item_show_detail_header_audio)) {
            return R.layout.empty_layout_tablet_landscape;
        }
        return layoutId;
    }

    /**
     * Row descriptor holding its layout id, the media for episode rows, the category for header
     * rows, and the last-row flag.
     */
    private class ShowDetailItem {
        private int layoutId;
        private Media media;
        private Category category;
        private boolean lastItem;

        public ShowDetailItem(int layoutId) {
            this.layoutId = layoutId;
        }

        public ShowDetailItem(int layoutId, Category category) {
            this.layoutId = layoutId;
            this.category = category;
        }

        public ShowDetailItem(int layoutId, Media media) {
            this.layoutId = layoutId;
            this.media = media;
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

    public static class EpisodeEmptyViewHolder extends RecyclerView.ViewHolder {

        public EpisodeEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ShowEpisodesHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Observable state for the episodes-header layout, set through binding.setModel. selected
         * mirrors dateFiltered, and date holds the filter date.
         */
        public final ObservableBoolean selected = new ObservableBoolean(false);
        public final ObservableField date = new ObservableField();
        private ShowDetailListener listener;

        ShowEpisodesHeaderViewHolder(ShowDetailEpisodesHeaderBinding binding, ShowDetailListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setModel(this);
        }

        static ShowEpisodesHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, ShowDetailListener listener) {
            ShowDetailEpisodesHeaderBinding binding = ShowDetailEpisodesHeaderBinding.inflate(inflater, parent, false);
            return new ShowEpisodesHeaderViewHolder(binding, listener);
        }

        public void bind(boolean selected, Date date) {
            this.selected.set(selected);
            this.date.set(date);
        }

        /**
         * Forwards to the listener. Nothing here changes the adapter, whose rows change only when
         * updateEpisodes is called.
         */
        public void cancelDate() {
            listener.onCancelDate();
        }

        public void onChangeDate() {
            listener.onChangeDate();
        }
    }

    public interface ShowDetailListener {
        void resetAdapterList();
        void setTabletPortraitViewModel();
        void onListenClick();
        void onCancelDate();
        void onChangeDate();
        boolean getLatestEpisodeDetailClicked();
    }

}

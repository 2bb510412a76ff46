/*
 * Drives a RecyclerView for the media player screen from a list of PlayerItem rows, each holding a
 * layout id and, for episode rows, the episode. buildItems lays out in order: an audio player row
 * for audio media, a header, a show-info row, then an autoplay header and one row per episode when
 * there are at least two episodes, and always a trailing empty row. The layout id is the view type
 * and, for every row except episodes, the stable id. The setters for media, episodes, show info,
 * audio and autoplay only store values; the rows are rebuilt and rebound only by buildItems or
 * setHideHeader.
 */
package org.pritetix.adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.databinding.AudioPlayerBinding;
import org.pritetix.databinding.AudioShowInfoItemBinding;
import org.pritetix.databinding.ItemMediaPlayerAutoplayHeaderBinding;
import org.pritetix.databinding.ItemMediaPlayerHeaderBinding;
import org.pritetix.databinding.ShowDetailHeaderBindingBase;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.MediaPlayerViewModel;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public class MediaPlayerAdapter extends RecyclerView.Adapter {

    /**
     * A weak reference does not keep the view model alive, so the audio player row is bound only
     * while the model is still reachable.
     */
    private WeakReference<MediaPlayerViewModel> modelRef;
    private List<Media> episodes;
    private Media media;
    private boolean isAudio;
    private boolean hideHeader;
    private Category showInfo;
    private EpisodeItemViewHolder.EpisodeItemListener episodeListener;
    private boolean autoPlay;
    /**
     * Cleared and refilled by buildItems; adapter positions index straight into it.
     */
    private List<PlayerItem> items = new ArrayList<>();
    /**
     * Most recently created audio player holder, returned by getAudioHolder; null until one is
     * created.
     */
    private AudioPlayerViewHolder audioHolder;
    private final SeekBar.OnSeekBarChangeListener seekListener;

    /**
     * Stable ids are switched on before the first build. playNext is stored as autoPlay, which is
     * later passed to the autoplay header.
     */
    public MediaPlayerAdapter(MediaPlayerViewModel model, List<Media> episodes, Media media, boolean isAudio, boolean hideHeader, EpisodeItemViewHolder.EpisodeItemListener episodeListener, SeekBar.OnSeekBarChangeListener seekListener, boolean isForeground, Category showInfo, boolean playNext) {
        modelRef = new WeakReference<MediaPlayerViewModel>(model);
        this.episodes = episodes;
        this.media = media;
        this.isAudio = isAudio;
        this.hideHeader = hideHeader;
        this.episodeListener = episodeListener;
        this.showInfo = showInfo;
        this.autoPlay = playNext;
        this.seekListener = seekListener;
        setHasStableIds(true);
        buildItems(isForeground);
    }

    /**
     * The cases cover every layout buildItems adds; any other view type leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case R.layout.item_audio_player:
                holder = AudioPlayerViewHolder.create(inflater, parent, seekListener);
                // Kept so callers can reach the audio player row through getAudioHolder.
                audioHolder = (AudioPlayerViewHolder) holder;
                break;
            case R.layout.item_media_player_header:
                holder = HeaderViewHolder.create(inflater, parent);
                break;
            case R.layout.item_episode_video:
                holder = EpisodeItemViewHolder.createVideo(inflater, parent, isAudio, false, episodeListener);
                break;
            case R.layout.item_episode_audio:
                holder = EpisodeItemViewHolder.createAudio(inflater, parent, isAudio, false, episodeListener, true);
                break;
            case R.layout.item_empty:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_media_player_autoplay_header:
                holder = AutoplayHeaderViewHolder.create(inflater, parent);
                break;
            case R.layout.item_media_player_show_info:
                holder = ShowInfoViewHolder.create(inflater, parent, episodeListener, isAudio);
                break;
            case R.layout.item_media_player_audio_show_info:
                holder = AudioShowInfoViewHolder.create(inflater, parent, episodeListener, isAudio);
                break;
        }

        return holder;
    }

    public AudioPlayerViewHolder getAudioHolder() {
        return audioHolder;
    }

    /**
     * Show-info row for audio media. The binding gets this holder as its item, so the layout reads
     * the category and expanded observables. Expanded starts from the flag given at creation, and
     * a details click reports the current category and expanded state to the listener.
     */
    public static class AudioShowInfoViewHolder extends RecyclerView.ViewHolder {

        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean isExpanded = new ObservableBoolean();
        private EpisodeItemViewHolder.EpisodeItemListener listener;
        private AudioShowInfoItemBinding binding;

        AudioShowInfoViewHolder(AudioShowInfoItemBinding base, EpisodeItemViewHolder.EpisodeItemListener listener, boolean isAudio) {
            super(base.getRoot());
            binding = base;
            binding.setItem(this);
            this.listener = listener;
            isExpanded.set(isAudio);
        }

        static AudioShowInfoViewHolder create(LayoutInflater inflater, ViewGroup parent, EpisodeItemViewHolder.EpisodeItemListener listener, boolean isAudio) {
            AudioShowInfoItemBinding base = AudioShowInfoItemBinding.inflate(inflater, parent, false);
            return new AudioShowInfoViewHolder(base, listener, isAudio);
        }

        public void bindCategory(Category showInfo) {
            this.category.set(showInfo);
        }

        public void onDetailsClicked() {
            listener.onShowDetailsClicked(category.get(), isExpanded.get());
        }
    }


    /**
     * Counterpart of the audio show-info row for video, built on the show detail header binding.
     * It has the same observables and the same click path to the listener.
     */
    public static class ShowInfoViewHolder extends RecyclerView.ViewHolder {

        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean isExpanded = new ObservableBoolean();
        private EpisodeItemViewHolder.EpisodeItemListener listener;
        private ShowDetailHeaderBindingBase binding;

        ShowInfoViewHolder(ShowDetailHeaderBindingBase binding, EpisodeItemViewHolder.EpisodeItemListener listener, boolean isVideo) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setItem(this);
            this.listener = listener;
            isExpanded.set(isVideo);
        }

        static ShowInfoViewHolder create(LayoutInflater inflater, ViewGroup parent, EpisodeItemViewHolder.EpisodeItemListener listener, boolean isVideo) {
            ShowDetailHeaderBindingBase binding = ShowDetailHeaderBindingBase.inflate(inflater, parent, false);
            return new ShowInfoViewHolder(binding, listener, isVideo);
        }

        public void bindCategory(Category showInfo) {
            this.category.set(showInfo);
        }

        public void onDetailsClicked() {
            listener.onShowDetailsClicked(category.get(), isExpanded.get());
        }
    }


    /**
     * Autoplay switch row kept in sync with the stored media-autoplay preference. bind sets the
     * switch from the preference, and the listener registered in the constructor sets it again
     * whenever that key changes.
     */
    public static class AutoplayHeaderViewHolder extends RecyclerView.ViewHolder implements SharedPreferences.OnSharedPreferenceChangeListener {

        private ItemMediaPlayerAutoplayHeaderBinding binding;
        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean autoPlay = new ObservableBoolean(false);
        public ObservableBoolean isLast = new ObservableBoolean(false);
        private Media media;

        AutoplayHeaderViewHolder(ItemMediaPlayerAutoplayHeaderBinding base) {
            super(base.getRoot());
            binding = base;
            binding.setAdapter(this);
            AppPreferences.getPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        static AutoplayHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ItemMediaPlayerAutoplayHeaderBinding base = ItemMediaPlayerAutoplayHeaderBinding.inflate(inflater, parent, false);
            return new AutoplayHeaderViewHolder(base);
        }

        /**
         * Writes and tracks only when the value differs from the stored one, so a call carrying
         * the value already saved does nothing. Analytics receives the negation of isLast.
         */
        public void onAutoPlayChanged(Boolean autoPlay) {
            if (AppPreferences.isMediaAutoPlay() != autoPlay) {
                AppPreferences.setMediaAutoPlay(autoPlay);
                AnalyticsHelper.trackAutoPlayChanged(media, !isLast.get(), autoPlay);
            }
        }

        /**
         * Stores the switch state every time, with no comparison and no analytics.
         */
        public void onSwitchToggled() {
            AppPreferences.setMediaAutoPlay(binding.autoplaySwitch.isChecked());
        }

        /**
         * isLast takes the isFirst argument, which the adapter fills with !isAudio. media is kept
         * for the analytics call in onAutoPlayChanged.
         */
        public void bind(Category showInfo, boolean autoPlay, boolean isFirst, Media media) {
            binding.autoplaySwitch.setChecked(AppPreferences.isMediaAutoPlay());
            category.set(showInfo);
            this.autoPlay.set(autoPlay);
            isLast.set(isFirst);
            this.media = media;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Reacts only to the autoplay key, and only when the binding and its switch view
            // exist.
            if (binding != null && "KEY_MEDIA_AUTO_PLAY".equals(key) && binding.autoplaySwitch != null) {
                binding.autoplaySwitch.setChecked(AppPreferences.isMediaAutoPlay());
            }
        }
    }


    /**
     * The seek listener is attached once at creation, and the view model is set on each bind.
     */
    public static class AudioPlayerViewHolder extends RecyclerView.ViewHolder {
        private AudioPlayerBinding binding;

        AudioPlayerViewHolder(AudioPlayerBinding base, SeekBar.OnSeekBarChangeListener seekListener) {
            super(base.getRoot());
            binding = base;
            binding.seekBar.setOnSeekBarChangeListener(seekListener);
        }

        static AudioPlayerViewHolder create(LayoutInflater inflater, ViewGroup parent, SeekBar.OnSeekBarChangeListener seekListener) {
            AudioPlayerBinding base = AudioPlayerBinding.inflate(inflater, parent, false);
            return new AudioPlayerViewHolder(base, seekListener);
        }

        public void bind(MediaPlayerViewModel model) {
            binding.setViewModel(model);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ItemMediaPlayerHeaderBinding binding;

        HeaderViewHolder(ItemMediaPlayerHeaderBinding base) {
            super(base.getRoot());
            binding = base;
        }

        static HeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ItemMediaPlayerHeaderBinding base = ItemMediaPlayerHeaderBinding.inflate(inflater, parent, false);
            return new HeaderViewHolder(base);
        }

        public void bindMedia(Media m) {
            binding.setMedia(m);
        }
    }

    public List<Media> getEpisodes() {
        return episodes;
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    /**
     * One row: its layout id, the episode for episode rows (null otherwise) and, on the final
     * episode row only, the isLast flag.
     */
    private class PlayerItem {

        private Media media;
        private int layoutRes;
        private boolean isLast;

        public PlayerItem(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public PlayerItem(int layoutRes, Media media) {
            this.layoutRes = layoutRes;
            this.media = media;
        }

        public Media getMedia() {
            return media;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }
    }

    /**
     * Example: audio media with the header shown, show info present and three episodes gives the
     * audio player, header, audio show info, autoplay header, three episode rows with the third
     * marked last, and the empty row, eight in all. With a single episode, no autoplay header or
     * episode rows appear.
     */
    public void buildItems(boolean isForeground) {
        items.clear();
        if (media.isAudio() && !hideHeader) {
            items.add(new PlayerItem(R.layout.item_audio_player));
        }
        if (!hideHeader) {
            items.add(new PlayerItem(R.layout.item_media_player_header));
        }
        if (showInfo != null) {
            if (media.isAudio()) {
                items.add(new PlayerItem(R.layout.item_media_player_audio_show_info));
            } else {
                items.add(new PlayerItem(R.layout.item_media_player_show_info));
            }
        }
        if (episodes.size() > 1) {
            items.add(new PlayerItem(R.layout.item_media_player_autoplay_header));
            for (int i = 0; i < episodes.size(); i++) {
                // The episode layout follows the isAudio field, while the player and show-info
                // rows follow media.isAudio(), so the two can differ.
                PlayerItem item = new PlayerItem(isAudio ? R.layout.item_episode_audio : R.layout.item_episode_video, episodes.get(i));
                if (i == episodes.size() - 1) {
                    item.setLast(true);
                }
                items.add(item);
            }
        }
        items.add(new PlayerItem(R.layout.item_empty));
        // The whole list was replaced, so every row is refreshed.
        this.notifyDataSetChanged();
    }

    public void setMedia(Media m) {
        this.media = m;
    }

    /**
     * An episode row is marked current when its media id equals the adapter's media id. The
     * autoplay header gets !isAudio as its isFirst argument.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayerItem item = items.get(position);
        switch (item.getLayoutRes()) {
            case R.layout.item_audio_player:
                // Skipped once the view model has been collected.
                if (modelRef.get() != null) {
                    ((AudioPlayerViewHolder) holder).bind(modelRef.get());
                }
                break;
            case R.layout.item_media_player_header:
                ((HeaderViewHolder) holder).bindMedia(media);
                break;
            case R.layout.item_media_player_show_info:
                ((ShowInfoViewHolder) holder).bindCategory(showInfo);
                break;
            case R.layout.item_media_player_audio_show_info:
                ((AudioShowInfoViewHolder) holder).bindCategory(showInfo);
                break;
            case R.layout.item_episode_video:
            case R.layout.item_episode_audio:
                ((EpisodeItemViewHolder) holder).bindTo(item.getMedia(),
                        item.getMedia().getId() == media.getId(), item.isLast());
                break;
            case R.layout.item_media_player_autoplay_header:
                ((AutoplayHeaderViewHolder) holder).bind(showInfo, autoPlay, !isAudio, media);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    public void setEpisodes(List<Media> episodeList) {
        episodes = episodeList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebuilds at once; hiding removes both the audio player row and the header.
     */
    public void setHideHeader(boolean hideHeader, boolean isForeground) {
        this.hideHeader = hideHeader;
        buildItems(isForeground);
    }

    /**
     * Episodes use their media id and every other row uses its layout id. Those layout ids cannot
     * repeat, because buildItems adds each non-episode layout at most once.
     */
    @Override
    public long getItemId(int position) {
        PlayerItem item = items.get(position);
        if (item.getLayoutRes() == R.layout.item_episode_audio || item.getLayoutRes() == R.layout.item_episode_video) {
            return item.getMedia().getId();
        }
        return item.getLayoutRes();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;

    }

    public void setShowInfo(Category category) {
        this.showInfo = category;
    }
}

/*
 * Binds one episode row of a RecyclerView to its own observable fields. A factory inflates one of
 * three layouts and hands the holder to the layout as its binding variable. The mode flags are
 * fixed then, while bindTo resets the per-episode fields each time the holder is reused. Click
 * handlers pass the bound episode to the listener and ignore clicks made before the first bindTo.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

/**
 * Row of one episode in an episode list: image, title, date, playback progress and bookmark state.
 * The episode that is playing is marked as played.
 */
public class EpisodeItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * setVariable in the constructor passes the holder to the layout under this id. The id must be
     * the one the generated binding uses for the layout's variable; otherwise setVariable returns
     * false and the layout gets no model.
     */
    private static final int BINDING_VARIABLE_ITEM = 6;

    public final ObservableField<Media> episode = new ObservableField<>();
    public final ObservableField<String> currentDuration = new ObservableField<>();
    public final ObservableField<Integer> episodeProgress = new ObservableField<>(0);
    public final ObservableBoolean isPlayed = new ObservableBoolean(false);
    public final ObservableBoolean isBookmarked = new ObservableBoolean(false);
    public final ObservableBoolean isLastItem = new ObservableBoolean(false);
    public final ObservableBoolean isAudioMode = new ObservableBoolean(false);
    public final ObservableBoolean isShowDetail = new ObservableBoolean(false);
    public final ObservableBoolean isInPlayer = new ObservableBoolean(false);

    private final EpisodeItemListener listener;

    /**
     * The audio, detail and in-player flags stay fixed for the holder's life; only bindTo changes
     * what it shows.
     */
    private EpisodeItemViewHolder(ViewDataBinding binding, boolean audioMode, boolean showDetail, EpisodeItemListener listener, boolean inPlayer) {
        super(binding.getRoot());
        this.listener = listener;
        isAudioMode.set(audioMode);
        isShowDetail.set(showDetail);
        isInPlayer.set(inPlayer);
        binding.setVariable(BINDING_VARIABLE_ITEM, this);
    }

    private static EpisodeItemViewHolder create(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layout, boolean audioMode, boolean showDetail, EpisodeItemListener listener, boolean inPlayer) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, parent, false);
        return new EpisodeItemViewHolder(binding, audioMode, showDetail, listener, inPlayer);
    }

    /**
     * Only the audio factory takes the in-player flag; the two video factories always pass false.
     */
    public static EpisodeItemViewHolder createAudio(LayoutInflater inflater, ViewGroup parent, boolean audioMode, boolean showDetail, EpisodeItemListener listener, boolean inPlayer) {
        return create(inflater, parent, R.layout.item_episode_audio, audioMode, showDetail, listener, inPlayer);
    }

    public static EpisodeItemViewHolder createVideo(LayoutInflater inflater, ViewGroup parent, boolean audioMode, boolean showDetail, EpisodeItemListener listener) {
        return create(inflater, parent, R.layout.item_episode_video, audioMode, showDetail, listener, false);
    }

    public static EpisodeItemViewHolder createVideoCard(LayoutInflater inflater, ViewGroup parent, boolean audioMode, boolean showDetail, EpisodeItemListener listener) {
        return create(inflater, parent, R.layout.item_episode_video_card, audioMode, showDetail, listener, false);
    }

    /**
     * Every per-episode field is set again here, so nothing from the episode last shown by a
     * reused holder is left behind; selected becomes the played mark.
     */
    public void bindTo(Media media, boolean selected, boolean lastItem) {
        episode.set(media);
        isPlayed.set(selected);
        isLastItem.set(lastItem);
        isBookmarked.set(BookmarkModel.isMediaSaved(media));
        currentDuration.set(media.getFormattedDuration());
        episodeProgress.set(media.getProgress());
    }

    public void onEpisodeClick() {
        if (episode.get() != null) {
            listener.onEpisodeClicked(episode.get());
        }
    }

    public void onBookmarkClick() {
        if (episode.get() != null) {
            listener.onBookmarkClicked(episode.get());
            // The bookmark flag is flipped locally after notifying the listener, without checking
            // BookmarkModel again.
            isBookmarked.set(!isBookmarked.get());
        }
    }

    public void onShareClick() {
        if (episode.get() != null) {
            listener.onShareClicked(episode.get());
        }
    }

    public interface EpisodeItemListener {
        void onEpisodeClicked(Media media);

        void onBookmarkClicked(Media media);

        void onShareClicked(Media media);

        /**
         * Nothing in this holder calls this method.
         */
        void onShowDetailsClicked(Category show, boolean expanded);
    }
}

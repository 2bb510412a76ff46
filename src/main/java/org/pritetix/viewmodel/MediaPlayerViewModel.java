/*
 * Mirrors the shared playback manager into bindable fields for the player screen and rebuilds the
 * episode list adapter only when the playing media changes. updateNowPlaying is the central
 * refresh: it runs on completion and on play events and copies media, video flag, play state,
 * bookmark state and position. Buttons call the manager for next, previous and stop, and the view
 * for full screen, collapse and close. Bookmark and share act on the current episode or on a
 * tapped episode row through the EpisodeItemListener callbacks.
 */
package org.pritetix.viewmodel;

import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.MediaPlayerAdapter;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

import timber.log.Timber;

/**
 * Audio and video player screen: the media playing now, its position, the controls and the other
 * episodes of the playlist.
 */
public class MediaPlayerViewModel extends PlayerControlsViewModel<MediaPlayerViewModel.IMediaPlayerView>
        implements EpisodeItemViewHolder.EpisodeItemListener {

    public final ObservableField<MediaPlayerAdapter> adapter = new ObservableField<>();
    public final ObservableField<Media> episode = new ObservableField<>();
    public final ObservableBoolean isVideo = new ObservableBoolean(false);
    public final ObservableBoolean isBookmarked = new ObservableBoolean(false);

    /**
     * Controls hide automatically only for video; for audio they stay shown.
     */
    @Override
    protected boolean canHideControls() {
        return isVideo.get();
    }

    /**
     * Reads what the playback manager plays now and rebuilds the screen when it changed.
     */
    @Override
    public void updateNowPlaying() {
        if (playbackManager == null) {
            return;
        }
        Media media = playbackManager.getCurrentMedia();
        if (media == null) {
            return;
        }
        // A rebuild is needed when the media differs by equals from the one shown, or when no
        // adapter exists yet, as on the first call. It is computed before episode is overwritten,
        // since afterwards the comparison would always find them equal.
        boolean changed = !media.equals(episode.get()) || adapter.get() == null;
        episode.set(media);
        isVideo.set(media.isVideo());
        isPlaying.set(playbackManager.isPlaying());
        isBookmarked.set(BookmarkModel.isMediaSaved(media));
        updatePosition(playbackManager.getDuration(), playbackManager.getCurrentPosition(), bufferedPercentage.get());
        if (changed) {
            // The playlist is copied into a new list for the adapter; a null playlist becomes an
            // empty list.
            List<Media> episodes = playbackManager.getPlaylist() != null
                    ? new ArrayList<>(playbackManager.getPlaylist())
                    : new ArrayList<>();
            // Without a bound view the adapter gets a null seek listener.
            SeekBar.OnSeekBarChangeListener seekListener = getView() != null ? getView().getSeekBarChangeListener() : null;
            adapter.set(new MediaPlayerAdapter(this, episodes, media, media.isAudio(), false, this, seekListener,
                    true, playbackManager.getShow(), AppPreferences.isMediaAutoPlay()));
        }
        showControlLayout();
    }

    @Override
    protected String formatPosition(int millis) {
        return DateFormatter.formatDuration(millis);
    }

    public void onNextClicked() {
        // Next at the last item and previous at the first item do nothing.
        if (playbackManager != null && !playbackManager.isLastItem()) {
            playbackManager.playNext();
        }
    }

    public void onPreviousClicked() {
        if (playbackManager != null && !playbackManager.isFirstItem()) {
            playbackManager.playPrevious();
        }
    }

    public void onFullScreenClicked() {
        getViewOptional().showFullScreen();
    }

    public void onCollapseClicked() {
        getViewOptional().collapse();
    }

    public void onCloseClicked() {
        // Playback stops before the view closes; with no manager the view still closes.
        if (playbackManager != null) {
            playbackManager.stopAll();
        }
        getViewOptional().close();
    }

    public void onShareClicked() {
        if (episode.get() != null) {
            onShareClicked(episode.get());
        }
    }

    public void onBookmarkClicked() {
        if (episode.get() != null) {
            onBookmarkClicked(episode.get());
            // The flag is flipped right away, before the save or removal finishes.
            isBookmarked.set(!isBookmarked.get());
        }
    }

    @Override
    public void onEpisodeClicked(Media media) {
        if (playbackManager == null) {
            return;
        }
        // Tapping the episode that already plays does not restart it. Another episode starts at
        // its saved progress within the current playlist, and in both cases the list scrolls up.
        if (!playbackManager.isCurrentMedia(media)) {
            List<Media> episodes = playbackManager.getPlaylist() != null ? playbackManager.getPlaylist() : new ArrayList<>();
            playbackManager.playMedia(media, episodes, media.getProgressInMillis());
        }
        getViewOptional().scrollUp();
    }

    @Override
    public void onBookmarkClicked(Media media) {
        if (BookmarkModel.isMediaSaved(media)) {
            addSubscription(BookmarkModel.removeMediaBookmark(media)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        } else {
            addSubscription(BookmarkModel.saveMediaBookmark(media)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> getViewOptional().onBookmarkSaved((Bookmark) bookmark), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            // The analytics event is logged when the save starts, not when it completes.
            AnalyticsHelper.logBookmarkMedia(media);
        }
    }

    @Override
    public void onShareClicked(Media media) {
        ShareHelper.shareMedia(getActivity(), media);
    }

    @Override
    public void onShowDetailsClicked(Category show, boolean expanded) {
        // The detail is flagged as an audio show whenever the player is not in video mode; the
        // expanded argument is not used.
        getViewOptional().showShowDetail(show, !isVideo.get());
    }

    @Override
    public void onPlayerCompleted() {
        // After the base handling the screen is read again from the manager, so a change of item
        // also rebuilds the list.
        super.onPlayerCompleted();
        updateNowPlaying();
    }

    @Override
    public void onPlayerPlaying() {
        super.onPlayerPlaying();
        updateNowPlaying();
    }

    public interface IMediaPlayerView extends IPlayerControlsView {
        void close();

        void collapse();

        SeekBar.OnSeekBarChangeListener getSeekBarChangeListener();

        void onBookmarkSaved(Bookmark bookmark);

        void scrollUp();

        void showFullScreen();

        void showShowDetail(Category category, boolean isAudioShow);
    }
}

package org.pritetix.viewmodel;

import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.adapter.MediaPlayerAdapter;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

import timber.log.Timber;

/**
 * Audio and video player screen: the media playing now, its position, the controls and the other
 * episodes of the playlist.
 */
public class MediaPlayerViewModel extends BaseViewModel<MediaPlayerViewModel.IMediaPlayerView>
        implements PlayerEventListener, EpisodeItemViewHolder.EpisodeItemListener {

    private static final long CONTROLS_VISIBLE_MILLIS = 3000L;

    public final ObservableField<MediaPlayerAdapter> adapter = new ObservableField<>();
    public final ObservableField<Media> episode = new ObservableField<>();
    public final ObservableField<Integer> duration = new ObservableField<>(0);
    public final ObservableField<Integer> currentTime = new ObservableField<>(0);
    public final ObservableField<Integer> bufferedPercentage = new ObservableField<>(0);
    public final ObservableField<String> formattedCurrentTime = new ObservableField<>();
    public final ObservableField<String> formattedDuration = new ObservableField<>();
    public final ObservableBoolean isVideo = new ObservableBoolean(false);
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
    public final ObservableBoolean isPreparing = new ObservableBoolean(false);
    public final ObservableBoolean isBookmarked = new ObservableBoolean(false);
    public final ObservableBoolean isControlLayoutShown = new ObservableBoolean(true);

    private PlaybackManager playbackManager;
    private boolean isSeeking = false;
    private Disposable hideControlsTimer;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        playbackManager = RfeApplication.getInstance().getMediaManager();
        showContent();
    }

    public PlaybackManager getPlaybackManager() {
        return playbackManager;
    }

    public PlayerEventListener getMediaPlayerBroadcastListener() {
        return this;
    }

    public void setIsSeeking(boolean seeking) {
        isSeeking = seeking;
        if (seeking) {
            showControlLayout();
        }
    }

    /**
     * Shows the controls and hides them again after a few seconds without interaction.
     */
    public void showControlLayout() {
        isControlLayoutShown.set(true);
        if (hideControlsTimer != null) {
            hideControlsTimer.dispose();
        }
        hideControlsTimer = Observable.timer(CONTROLS_VISIBLE_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> hideControlLayout(), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
        addSubscription(hideControlsTimer);
    }

    private void hideControlLayout() {
        if (isSeeking || !isVideo.get()) {
            return;
        }
        getViewOptional().hideControlLayoutWithAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isControlLayoutShown.set(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reads what the playback manager plays now and rebuilds the screen when it changed.
     */
    public void updateNowPlaying() {
        if (playbackManager == null) {
            return;
        }
        Media media = playbackManager.getCurrentMedia();
        if (media == null) {
            return;
        }
        boolean changed = !media.equals(episode.get()) || adapter.get() == null;
        episode.set(media);
        isVideo.set(media.isVideo());
        isPlaying.set(playbackManager.isPlaying());
        isBookmarked.set(BookmarkModel.isMediaSaved(media));
        updatePosition(playbackManager.getDuration(), playbackManager.getCurrentPosition(), bufferedPercentage.get());
        if (changed) {
            List<Media> episodes = playbackManager.getPlaylist() != null
                    ? new ArrayList<>(playbackManager.getPlaylist())
                    : new ArrayList<>();
            SeekBar.OnSeekBarChangeListener seekListener = getView() != null ? getView().getSeekBarChangeListener() : null;
            adapter.set(new MediaPlayerAdapter(this, episodes, media, media.isAudio(), false, this, seekListener,
                    true, playbackManager.getShow(), AppPreferences.isMediaAutoPlay()));
        }
        showControlLayout();
    }

    private void updatePosition(int durationMillis, int positionMillis, int buffered) {
        duration.set(durationMillis);
        formattedDuration.set(DateFormatter.formatDuration(durationMillis));
        bufferedPercentage.set(buffered);
        if (!isSeeking) {
            currentTime.set(positionMillis);
            formattedCurrentTime.set(DateFormatter.formatDuration(positionMillis));
        }
    }

    public void onPlayPauseClicked() {
        if (playbackManager != null) {
            playbackManager.togglePlayback();
            showControlLayout();
        }
    }

    public void onNextClicked() {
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
            isBookmarked.set(!isBookmarked.get());
        }
    }

    @Override
    public void onEpisodeClicked(Media media) {
        if (playbackManager == null) {
            return;
        }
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
            AnalyticsHelper.logBookmarkMedia(media);
        }
    }

    @Override
    public void onShareClicked(Media media) {
        ShareHelper.shareMedia(getActivity(), media);
    }

    @Override
    public void onShowDetailsClicked(Category show, boolean expanded) {
        getViewOptional().showShowDetail(show, !isVideo.get());
    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {
        getViewOptional().setAspectRation(aspectRatio);
    }

    @Override
    public void onPlayerCompleted() {
        isPlaying.set(false);
        updateNowPlaying();
    }

    @Override
    public void onPlayerCurrentPositionUpdated(int durationMillis, int positionMillis, int buffered) {
        updatePosition(durationMillis, positionMillis, buffered);
    }

    @Override
    public void onPlayerFirstFrameRendered() {
        isPreparing.set(false);
    }

    @Override
    public void onPlayerPaused() {
        isPlaying.set(false);
    }

    @Override
    public void onPlayerPlaying() {
        isPreparing.set(false);
        isPlaying.set(true);
        updateNowPlaying();
    }

    @Override
    public void onPlayerPreparing() {
        isPreparing.set(true);
        getViewOptional().onPlayerPreparing();
    }

    @Override
    public void onPlayerSettingsUpdated() {
        updateNowPlaying();
    }

    /**
     * The playing media's progress moved on: the shown position follows it.
     */
    public void onUpdatedOngoing() {
        if (playbackManager != null) {
            updatePosition(playbackManager.getDuration(), playbackManager.getCurrentPosition(), bufferedPercentage.get());
        }
    }

    public interface IMediaPlayerView extends IBaseView {
        void close();

        void collapse();

        SeekBar.OnSeekBarChangeListener getSeekBarChangeListener();

        void onBookmarkSaved(Bookmark bookmark);

        void scrollUp();

        void showFullScreen();

        void showShowDetail(Category category, boolean isAudioShow);

        void onPlayerPreparing();

        void hideControlLayoutWithAnimation(Animation.AnimationListener listener);

        void setAspectRation(float aspectRatio);
    }
}

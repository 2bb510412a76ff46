package org.pritetix.viewmodel;

import android.os.Bundle;
import android.view.animation.Animation;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * Full-screen video player: the video playing now, its position and the controls, which hide after
 * a few seconds.
 */
public class FullScreenVideoPlayerViewModel extends BaseViewModel<FullScreenVideoPlayerViewModel.IFullScreenVideoPlayerView>
        implements PlayerEventListener {

    private static final long CONTROLS_VISIBLE_MILLIS = 3000L;

    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableField<Integer> duration = new ObservableField<>(0);
    public final ObservableField<Integer> currentTime = new ObservableField<>(0);
    public final ObservableField<Integer> bufferedPercentage = new ObservableField<>(0);
    public final ObservableField<String> formattedCurrentTime = new ObservableField<>();
    public final ObservableField<String> formattedDuration = new ObservableField<>();
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
    public final ObservableBoolean isPreparing = new ObservableBoolean(false);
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
        if (isSeeking) {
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

    public void onScreenTapped() {
        if (isControlLayoutShown.get()) {
            hideControlLayout();
        } else {
            showControlLayout();
        }
    }

    public void updateNowPlaying() {
        if (playbackManager == null || playbackManager.getCurrentMedia() == null) {
            getViewOptional().closePlayer();
            return;
        }
        Media current = playbackManager.getCurrentMedia();
        media.set(current);
        isPlaying.set(playbackManager.isPlaying());
        getViewOptional().setPlayerImage(current);
        updatePosition(playbackManager.getDuration(), playbackManager.getCurrentPosition(), bufferedPercentage.get());
        showControlLayout();
    }

    private void updatePosition(int durationMillis, int positionMillis, int buffered) {
        duration.set(durationMillis);
        formattedDuration.set(DateFormatter.formatTime(durationMillis));
        bufferedPercentage.set(buffered);
        if (!isSeeking) {
            currentTime.set(positionMillis);
            formattedCurrentTime.set(DateFormatter.formatTime(positionMillis));
        }
    }

    public void onPlayPauseClicked() {
        if (playbackManager != null) {
            playbackManager.togglePlayback();
            showControlLayout();
        }
    }

    public void onCloseClicked() {
        getViewOptional().closePlayer();
    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {
        getViewOptional().setAspectRation(aspectRatio);
    }

    @Override
    public void onPlayerCompleted() {
        isPlaying.set(false);
        getViewOptional().onPlayerCompleted();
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

    public interface IFullScreenVideoPlayerView extends IBaseView {
        void closePlayer();

        void setPlayerImage(Media item);

        void hideControlLayoutWithAnimation(Animation.AnimationListener animationListener);

        void onPlayerCompleted();

        void onPlayerPreparing();

        void setAspectRation(float aspectRatio);
    }
}

/*
 * Base for player screens that copies playback events into bindable fields and runs an auto-hiding
 * control layout. onCreate takes the playback manager from the application. The view model is
 * itself the PlayerEventListener, which getMediaPlayerBroadcastListener returns for registration.
 * Position events pass through updatePosition, which formats them with the subclass's
 * formatPosition and leaves currentTime alone while the user seeks. showControlLayout shows the
 * controls and restarts a single timer that calls hideControlLayout. A seek or canHideControls can
 * stop that hide, and the field turns false only when the view's hide animation ends.
 */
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
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * A player screen: the position of the media playing now and the controls, which hide after a few
 * seconds. Subclasses say what is playing and how positions are written.
 */
public abstract class PlayerControlsViewModel<V extends PlayerControlsViewModel.IPlayerControlsView> extends BaseViewModel<V>
        implements PlayerEventListener {

    /**
     * Delay before the controls hide; each showControlLayout starts it again from the beginning.
     */
    private static final long CONTROLS_VISIBLE_MILLIS = 3000L;

    /**
     * Duration and positions are kept in milliseconds, as updatePosition receives them.
     */
    public final ObservableField<Integer> duration = new ObservableField<>(0);
    public final ObservableField<Integer> currentTime = new ObservableField<>(0);
    /**
     * onUpdatedOngoing passes the last value back in, so only onPlayerCurrentPositionUpdated
     * changes it.
     */
    public final ObservableField<Integer> bufferedPercentage = new ObservableField<>(0);
    public final ObservableField<String> formattedCurrentTime = new ObservableField<>();
    public final ObservableField<String> formattedDuration = new ObservableField<>();
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
    public final ObservableBoolean isPreparing = new ObservableBoolean(false);
    /**
     * Starts true, but no hide timer runs until showControlLayout is first called.
     */
    public final ObservableBoolean isControlLayoutShown = new ObservableBoolean(true);

    /**
     * Null until onCreate; play/pause and onUpdatedOngoing check for null.
     */
    protected PlaybackManager playbackManager;
    /**
     * True while the user drags; it stops both hiding and position updates.
     */
    private boolean isSeeking = false;
    /**
     * The one pending hide timer, disposed and replaced on each show.
     */
    private Disposable hideControlsTimer;

    /** Reads what the playback manager plays now and shows it. */
    public abstract void updateNowPlaying();

    /** The text shown for a duration or position. */
    protected abstract String formatPosition(int millis);

    /** Whether the controls may hide now. */
    protected boolean canHideControls() {
        return true;
    }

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
        // Ending a seek does not restart the timer, so if the timer fired during the seek the
        // controls stay shown until showControlLayout runs again.
        if (seeking) {
            showControlLayout();
        }
    }

    /**
     * Shows the controls and hides them again after a few seconds without interaction.
     */
    public void showControlLayout() {
        isControlLayoutShown.set(true);
        // Disposing the old timer means only the latest one hides the controls. Shows at 0 s and 2
        // s hide them at 5 s, not at 3 s.
        if (hideControlsTimer != null) {
            hideControlsTimer.dispose();
        }
        hideControlsTimer = Observable.timer(CONTROLS_VISIBLE_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> hideControlLayout(), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
        // Registered with addSubscription alongside the view model's other subscriptions.
        addSubscription(hideControlsTimer);
    }

    protected void hideControlLayout() {
        // A hide that is stopped here is not retried; the controls stay shown until the next show.
        if (isSeeking || !canHideControls()) {
            return;
        }
        getViewOptional().hideControlLayoutWithAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag turns false only after the animation ends, so it stays true while the
                // layout animates out.
                isControlLayoutShown.set(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    protected void updatePosition(int durationMillis, int positionMillis, int buffered) {
        duration.set(durationMillis);
        formattedDuration.set(formatPosition(durationMillis));
        bufferedPercentage.set(buffered);
        // While seeking, the bar keeps the user's drag position instead of jumping to the player's
        // position; duration and buffer still update.
        if (!isSeeking) {
            currentTime.set(positionMillis);
            formattedCurrentTime.set(formatPosition(positionMillis));
        }
    }

    public void onPlayPauseClicked() {
        if (playbackManager != null) {
            playbackManager.togglePlayback();
            // Each press also restarts the hide timer.
            showControlLayout();
        }
    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {
        getViewOptional().setAspectRation(aspectRatio);
    }

    @Override
    public void onPlayerCompleted() {
        isPlaying.set(false);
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
        // Playing ends the preparing state, just as the first rendered frame does.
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
        // Asks the subclass to read again what is playing.
        updateNowPlaying();
    }

    /**
     * The playing media's progress moved on: the shown position follows it.
     */
    @Override
    public void onUpdatedOngoing() {
        if (playbackManager != null) {
            // Pulls duration and position from the manager and keeps the last buffered percentage.
            updatePosition(playbackManager.getDuration(), playbackManager.getCurrentPosition(), bufferedPercentage.get());
        }
    }

    public interface IPlayerControlsView extends IBaseView {
        void hideControlLayoutWithAnimation(Animation.AnimationListener listener);

        void onPlayerPreparing();

        void setAspectRation(float aspectRatio);
    }
}

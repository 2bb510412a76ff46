/*
 * Adapts an ExoPlayer to leanback's PlayerAdapter so the playback controls can read position,
 * duration, buffering and play state. Player events reach a private Player.Listener, which either
 * recomputes state in refreshControls or notifies the host directly. A Handler-driven runnable
 * repeats position updates at a fixed interval while progress updating is enabled, and near the
 * end of media it asks the fragment callback to finish or to move on. Both paths consult
 * PlayerManager's current media, and the ready flag decides whether player values are reported at
 * all.
 */
package org.pritetix.leanback.utils;

import android.content.Context;
import android.os.Handler;

import androidx.leanback.media.PlayerAdapter;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import com.voanews.voaru.R;

import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.model.entity.LiveStreamCapable;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

import timber.log.Timber;

/**
 * Connects an {@link ExoPlayer} to the leanback playback host and forwards
 * player events and progress updates to it.
 */
public final class VideoPlaybackGlue extends PlayerAdapter {

    static {
        // Runs once when the class loads, adding this module name to the set returned by
        // MediaLibraryInfo.registeredModules().
        MediaLibraryInfo.registerModule("goog.exo.leanback");
    }

    private final Context context;
    private final ExoPlayer player;
    private final PlayerEventListener playerListener;
    private final Handler handler;
    private final Runnable progressUpdater;

    /**
     * Stays false until refreshControls sees a state other than STATE_IDLE. While it is false,
     * getCurrentPosition() and getDuration() report -1 for non-live media and isPlaying() is false.
     */
    private boolean ready;
    private boolean hasStarted = false,
            isBuffering = false,
            isEnded = false;

    /**
     * Receives the finish, next-screen and info-dialog requests made from this class.
     */
    LeanbackPlaybackFragment.PlaybackCallback fragmentCallback;

    public VideoPlaybackGlue(
            Context context, LeanbackPlaybackFragment.PlaybackCallback callback, ExoPlayer player, final int refreshTimer) {
        this.context = context;
        this.player = player;
        // A no-argument Handler binds to the calling thread's Looper, so the glue must be built on
        // a Looper thread, and every progress tick runs on that thread.
        handler = new Handler();
        playerListener = new PlayerEventListener();
        this.fragmentCallback = callback;

        hasStarted = false;
        isBuffering = false;
        isEnded = false;

        progressUpdater = new Runnable() {
            @Override
            public void run() {
                final PlayerAdapter.Callback host = getCallback();
                host.onCurrentPositionChanged(VideoPlaybackGlue.this);
                host.onBufferedPositionChanged(VideoPlaybackGlue.this);

                // The end-of-media checks run only while player.isPlaying() is true. The reschedule below
                // runs either way.
                if(player.isPlaying()) {
                    Media media = PlayerManager.getInstance().getCurrentMedia();
                    long remaining = PlayerManager.getInstance().getRemainingTime();

                    if (media != null) {
                        // For live media, a buffered position of -2000 or lower sends the player
                        // back to its default live position.
                        if(media.isLive() && player.getContentBufferedPosition() <= -2000) {
                            player.seekToDefaultPosition();
                        }

                        // live stream that is not running 24 hours has passed its end
                        if (media.isLive() &&
                                !((LiveStreamCapable) media).getLiveStream().is24() && remaining <= -120) {
                            fragmentCallback.onPlaybackFinished();
                        } else if(!media.isLive() && remaining <= 15) {
                            fragmentCallback.onNextScreenRequested();
                        }
                    }
                }
                // Posting itself again keeps the loop running until
                // setProgressUpdatingEnabled(false) removes it; refreshTimer is the delay in
                // milliseconds.
                handler.postDelayed(this, refreshTimer);
            }
        };
    }

    private void refreshControls() {
        // isPlaying holds isPrepared() (that is, ready) from before ready is recomputed below.
        // host.onPreparedStateChanged therefore fires only when ready changes.
        final boolean isPlaying = this.isPrepared();
        final int playerState = player.getPlaybackState();
        final boolean showProgress = playerState == ExoPlayer.STATE_BUFFERING;
        final boolean showControls = playerState == ExoPlayer.STATE_ENDED;
        // BUFFERING, READY and ENDED all count as prepared; only IDLE does not.
        this.ready = playerState != ExoPlayer.STATE_IDLE;

        final PlayerAdapter.Callback host = getCallback();
        if (isPlaying != this.isPrepared()) {
            host.onPreparedStateChanged(this);
        }

        host.onPlayStateChanged(this);
        // The buffering indicator shows during STATE_BUFFERING and also whenever the player is
        // still idle.
        host.onBufferingStateChanged(this, showProgress || !ready);
        // onPlayCompleted fires on every refreshControls call made in STATE_ENDED, including one
        // triggered by a playWhenReady change while ended.
        if (showControls) {
            host.onPlayCompleted(this);
        }
    }

    @Override
    public long getBufferedPosition() {
        Media media = PlayerManager.getInstance().getCurrentMedia();

        // Live media report a fixed 1 here and from getCurrentPosition() and getDuration(), instead of the player's values.
        if(media != null && media.isLive()) {
            return 1;
        }

        // Unlike position and duration, the non-live buffered position is returned without
        // checking ready.
        return player.getContentBufferedPosition();
    }

    @Override
    public long getCurrentPosition() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        // Before the player is prepared, -1 tells the host that the position is unknown.
        long duration = ready ? player.getCurrentPosition() : -1;

        if (media != null && media.isLive()) {
            DateFormatter.formatLiveTime(media);
            duration = 1;
        }

        return duration;
    }

    @Override
    public long getDuration() {
        long duration = ready ? player.getDuration() : -1;
        Media media = PlayerManager.getInstance().getCurrentMedia();

        if (media != null && media.isLive()) {
            PlayerManager.getInstance().getCurrentMedia().getDuration();
            duration = 1;
        }

        // C.TIME_UNSET, which the player reports while the duration is unknown, is mapped to -1,
        // the same value used when not ready.
        return duration != C.TIME_UNSET ? duration : -1;
    }

    @Override
    public boolean isPlaying() {
        return ready && player.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return ready;
    }

    @Override
    public void onAttachedToHost(androidx.leanback.media.PlaybackGlueHost callback) {
        // Calling refreshControls before the listener is added lets the host see the player's
        // current state right away instead of waiting for the next event.
        refreshControls();
        player.addListener(playerListener);
    }

    @Override
    public void onDetachedFromHost() {
        player.removeListener(playerListener);
        // Clearing ready makes later calls to getCurrentPosition(), getDuration() and isPlaying() report "unknown" or "not playing".
        ready = false;
        final PlayerAdapter.Callback host = getCallback();
        host.onBufferingStateChanged(this, false);
        host.onPlayStateChanged(this);
        // All three notifications are sent on every detach, even when ready was already false.
        host.onPreparedStateChanged(this);
    }

    @Override
    public void pause() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        player.setPlayWhenReady(false);
        getCallback().onPlayStateChanged(this);

        // Pause analytics are sent as an audio or video event depending on the current media;
        // nothing is tracked when no media is current.
        if(media != null) {
            if (media.isAudio()) {
                AnalyticsHelper.trackAudioPaused(media);
            } else {
                AnalyticsHelper.trackVideoPaused(media);
            }
        }
    }

    @Override
    public void play() {
        // From STATE_ENDED, play restarts at the default position instead of staying at the end.
        if (player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
            player.seekToDefaultPosition();
        }
        player.setPlayWhenReady(true);
        getCallback().onPlayStateChanged(this);
    }

    @Override
    public void seekTo(long pos) {
        player.seekTo(pos);
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        // Removing first leaves at most one updater pending, so repeated enable calls don't start
        // parallel loops; post runs the first tick on the next pass of the Looper.
        handler.removeCallbacks(progressUpdater);
        if (enabled) {
            handler.post(progressUpdater);
        }
    }

    /**
     * Play-when-ready and playback-state changes both go through refreshControls so ready and the
     * host's view are recomputed together; other events notify the host directly.
     */
    private final class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
            refreshControls();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            refreshControls();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Only ExoPlaybackException reaches the host, with its type as the error code and a
            // message built from the type and renderer index; any other exception is only logged.
            if (error instanceof ExoPlaybackException) {
                ExoPlaybackException exoError = (ExoPlaybackException) error;
                getCallback().onError(VideoPlaybackGlue.this, exoError.type,
                        context.getString(R.string.lb_media_player_error,
                                exoError.type,
                                exoError.rendererIndex));

            } else {
                Timber.e(error, "Unknown playback exception type");
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            final PlayerAdapter.Callback host = getCallback();
            host.onCurrentPositionChanged(VideoPlaybackGlue.this);
            host.onBufferedPositionChanged(VideoPlaybackGlue.this);
        }

        @Override
        public void onRenderedFirstFrame() {
            // Notifies the host again once the first video frame shows, without changing ready.
            getCallback().onPreparedStateChanged(VideoPlaybackGlue.this);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            final PlayerAdapter.Callback host = getCallback();
            host.onDurationChanged(VideoPlaybackGlue.this);
            host.onCurrentPositionChanged(VideoPlaybackGlue.this);
            host.onBufferedPositionChanged(VideoPlaybackGlue.this);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoStreamFormat) {
            getCallback().onVideoSizeChanged(VideoPlaybackGlue.this, videoStreamFormat.width,
                    videoStreamFormat.height
            );
        }
    }

    /**
     * Forwards the text to the fragment callback to show as an info dialog.
     */
    public void r(String text) {
        fragmentCallback.showInfoDialog(text);
    }
}

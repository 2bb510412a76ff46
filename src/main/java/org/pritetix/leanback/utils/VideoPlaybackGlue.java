package org.pritetix.leanback.utils;

import android.content.Context;
import android.os.Handler;

import androidx.leanback.media.e;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.b0;
import androidx.media3.common.e0;
import androidx.media3.common.l0;
import androidx.media3.common.x;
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
public final class VideoPlaybackGlue extends e {

    static {
        // Runs once, when the class is first loaded, before any instance exists.
        x.a("goog.exo.leanback");
    }

    private final Context context;
    private final ExoPlayer player;
    private final PlayerEventListener playerListener;
    private final Handler handler;
    private final Runnable progressUpdater;

    /**
     * Stays false until refreshControls sees a state other than STATE_IDLE. While it is false, c()
     * and d() report -1 for non-live media and e() is false.
     */
    private boolean ready;
    private boolean hasStarted = false,
            isBuffering = false,
            isEnded = false;

    LeanbackPlaybackFragment.PlaybackCallback fragmentCallback;

    public VideoPlaybackGlue(
            Context context, LeanbackPlaybackFragment.PlaybackCallback callback, ExoPlayer player, final int refreshTimer) {
        this.context = context;
        this.player = player;
        handler = new Handler();
        playerListener = new PlayerEventListener();
        this.fragmentCallback = callback;

        hasStarted = false;
        isBuffering = false;
        isEnded = false;

        progressUpdater = new Runnable() {
            @Override
            public void run() {
                final e.a host = b();
                host.c(VideoPlaybackGlue.this);
                host.a(VideoPlaybackGlue.this);

                // The end-of-media checks run only while player.J() is true. The reschedule below
                // runs either way.
                if(player.J()) {
                    Media media = PlayerManager.getInstance().getCurrentMedia();
                    long remaining = PlayerManager.getInstance().getRemainingTime();

                    if (media != null) {
                        if(media.isLive() && player.W() <= -2000) {
                            player.l();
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
                // Reposts itself after refreshTimer ms, so the loop continues until m(false)
                // removes it.
                handler.postDelayed(this, refreshTimer);
            }
        };
    }

    private void refreshControls() {
        // isPlaying holds f() (that is, ready) from before ready is recomputed below. host.h
        // therefore fires only when ready changes.
        final boolean isPlaying = this.f();
        final int playerState = player.e();
        final boolean showProgress = playerState == ExoPlayer.STATE_BUFFERING;
        final boolean showControls = playerState == ExoPlayer.STATE_ENDED;
        this.ready = playerState != ExoPlayer.STATE_IDLE;

        final e.a host = b();
        if (isPlaying != this.f()) {
            host.h(this);
        }

        host.g(this);
        // The second argument is true while buffering or while still idle.
        host.b(this, showProgress || !ready);
        if (showControls) {
            host.f(this);
        }
    }

    @Override
    public long a() {
        Media media = PlayerManager.getInstance().getCurrentMedia();

        // Live media report a fixed 1 here and from c() and d(), instead of the player's values.
        if(media != null && media.isLive()) {
            return 1;
        }

        return player.W();
    }

    @Override
    public long c() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        long duration = ready ? player.i0() : -1;

        if (media != null && media.isLive()) {
            DateFormatter.formatLiveTime(media);
            duration = 1;
        }

        return duration;
    }

    @Override
    public long d() {
        long duration = ready ? player.getDuration() : -1;
        Media media = PlayerManager.getInstance().getCurrentMedia();

        if (media != null && media.isLive()) {
            PlayerManager.getInstance().getCurrentMedia().getDuration();
            duration = 1;
        }

        // C.TIME_UNSET is mapped to -1, so callers see a single "unknown" value.
        return duration != C.TIME_UNSET ? duration : -1;
    }

    @Override
    public boolean e() {
        // Requires ready as well, so this is false while the player is idle.
        return ready && player.J();
    }

    @Override
    public boolean f() {
        return ready;
    }

    @Override
    public void g(androidx.leanback.media.c callback) {
        // Controls are refreshed before the listener is added, so the host reflects the current
        // state straight away.
        refreshControls();
        player.z(playerListener);
    }

    @Override
    public void h() {
        player.v(playerListener);
        // Clearing ready makes later calls to c(), d() and e() report "unknown" or "not playing".
        ready = false;
        final e.a host = b();
        host.b(this, false);
        host.g(this);
        host.h(this);
    }

    @Override
    public void i() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        player.r(false);
        b().g(this);

        if(media != null) {
            if (media.isAudio()) {
                AnalyticsHelper.trackAudioPaused(media);
            } else {
                AnalyticsHelper.trackVideoPaused(media);
            }
        }
    }

    @Override
    public void j() {
        if (player.e() == ExoPlayer.STATE_ENDED) {
            player.l();
        }
        player.r(true);
        b().g(this);
    }

    @Override
    public void k(long pos) {
        player.h(pos);
    }

    @Override
    public void m(boolean enabled) {
        // Removing first ensures repeated m(true) calls never start a second update chain.
        handler.removeCallbacks(progressUpdater);
        if (enabled) {
            handler.post(progressUpdater);
        }
    }

    private final class PlayerEventListener implements b0.d {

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
            // Only ExoPlaybackException reaches the host, with a message built from its type and
            // renderer index. Other errors are only logged.
            if (error instanceof ExoPlaybackException) {
                ExoPlaybackException exoError = (ExoPlaybackException) error;
                b().e(VideoPlaybackGlue.this, exoError.type,
                        context.getString(R.string.lb_media_player_error,
                                exoError.type,
                                exoError.rendererIndex));

            } else {
                Timber.i(error, "Unknown playback exception type");
            }
        }

        @Override
        public void onPositionDiscontinuity(b0.e oldPosition, b0.e newPosition, int reason) {
            final e.a host = b();
            host.c(VideoPlaybackGlue.this);
            host.a(VideoPlaybackGlue.this);
        }

        @Override
        public void onRenderedFirstFrame() {
            b().h(VideoPlaybackGlue.this);
        }

        @Override
        public void onTimelineChanged(e0 timeline, int reason) {
            final e.a host = b();
            host.d(VideoPlaybackGlue.this);
            host.c(VideoPlaybackGlue.this);
            host.a(VideoPlaybackGlue.this);
        }

        @Override
        public void onVideoSizeChanged(l0 videoStreamFormat) {
            b().i(VideoPlaybackGlue.this, videoStreamFormat.a,
                    videoStreamFormat.b
            );
        }
    }

    /**
     * fragmentCallback can be reassigned within the package. It must be non-null here and during
     * the progress checks.
     */
    public void r(String text) {
        fragmentCallback.showInfoDialog(text);
    }
}

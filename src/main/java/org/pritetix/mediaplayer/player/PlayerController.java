/*
 * Plays a Media item on an ExoPlayer for PlaybackService, either creating the player or reusing
 * the one held by the media manager, and broadcasts player events, position updates and analytics.
 * Loading posts startPlayback onto a handler bound to the player's application looper. The
 * listener callbacks feed handleStateUpdate, which calls play once the prepared player is ready.
 * play sets PLAYING or PAUSED and starts progressTicker, which reports the position every 500 ms
 * until the state becomes PREPARING or the ticker is removed. A natural end, a stop and some
 * errors all lead to onPlaybackEnded, which advances the playlist, pauses, or releases the
 * service.
 */
package org.pritetix.mediaplayer.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;
import androidx.media3.exoplayer.source.MediaSource;

import com.voanews.voaru.R;

import java.io.IOException;

import org.pritetix.RfeApplication;
import org.pritetix.mediaplayer.player.exo.ExoPlayerUtils;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.NetworkUtils;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.ToastHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

import timber.log.Timber;

public class PlayerController implements PlayerControls, Player.Listener {

  /**
   * Read and written through the synchronized getState and setState. setState runs its analytics
   * hooks only when the value actually changes.
   */
  private PlaybackService.State state = PlaybackService.State.NEW;
  /**
   * Set by startPlayback and cleared by handleStateUpdate, so play() is triggered at most once per
   * load, when the player first reports ready with playWhenReady on.
   */
  private boolean awaitingStart = false;
  /**
   * Progress milestone flags for trackProgressAnalytics. startPlayback resets them, so each loaded
   * item can report each milestone once.
   */
  private boolean milestoneTenSent = false;
  private boolean milestoneTwoSent = false;
  private boolean milestoneOneSent = false;
  /**
   * Latest values from onPlayWhenReadyChanged and onPlaybackStateChanged, kept so
   * handleStateUpdate can test both together whichever callback fired.
   */
  private boolean playWhenReady;
  private int playbackState;
  /**
   * Stops onPlaybackEnded from tracking a natural completion twice for the same load. The stop
   * path tracks completion without checking it.
   */
  private boolean playTracked;

  private ExoPlayerUtils mediaSourceFactory;
  private ExoPlayer player;
  /**
   * True only when initPlayer built the player. It decides whether setPlayWhenReady and
   * stopPlayerSafely touch the player directly or through the main looper.
   */
  private boolean ownsPlayer;
  private Media currentMedia;
  private PlaybackService service;
  /**
   * Created by initPlayer or bindPlayerAndMedia. pause, stop, seek and release assume it already
   * exists.
   */
  private Handler handler;

  /**
   * The ticker reposts itself every 500 ms. Returning without reposting, when there is no player
   * or the state is PREPARING, ends the loop, as do the explicit removeCallbacks calls.
   */
  private Runnable progressTicker = new Runnable() {
    @Override
    public void run() {
      if (player != null && getState() != PlaybackService.State.PREPARING) {
        // Jump back to the live edge when a live stream falls too far behind
        if (currentMedia != null && currentMedia.isLive()) {
          if (getState() == PlaybackService.State.PLAYING) {
            // The jump happens only while PLAYING, so a paused live stream keeps its position.
            if (player.getContentPosition() <= -2000) {
              player.seekToDefaultPosition();
            }
          }
        }
        reportPosition();
        if (getState() == PlaybackService.State.PAUSED) {
          // Sent on every tick while paused, so listeners keep receiving the paused event every
          // 500 ms.
          RfeApplication.getInstance().getMediaTools().sendEvent("E_PLAYER_PAUSED");
        }
        handler.postDelayed(this, 500);
      }
    }
  };

  public PlayerController(PlaybackService service) {
    this.service = service;
    mediaSourceFactory = new ExoPlayerUtils("NewsMediaPlayer");
  }

  @Override
  public void load(Object media) {
    loadMedia((Media) media);
  }

  @Override
  public void attachPlayer(ExoPlayer player, Object media, boolean playWhenReady) {
    bindPlayerAndMedia(player, (Media) media, playWhenReady);
  }

  /**
   * Attaches a player supplied from outside without taking ownership, so later play-state and stop
   * calls go through the main looper. An existing handler is kept even if the new player uses a
   * different looper.
   */
  public void bindPlayerAndMedia(ExoPlayer player, Media media, boolean playWhenReady) {
    this.player = player;
    currentMedia = media;
    this.ownsPlayer = false;
    if (player != null) {
      player.addListener(this);
      this.player.addListener(mediaSourceFactory.getEventListener());
      if (handler == null) {
        handler = new Handler(player.getApplicationLooper());
      }
      // Posts applyPlayingState, which sets PLAYING or PAUSED and starts the ticker.
      postPlayingState(playWhenReady);
    }
  }

  public ExoPlayer getPlayer() {
    return player;
  }

  @Override
  public Media getMedia() {
    return currentMedia;
  }

  @Override
  public synchronized void initPlayer() {
    if (RfeApplication.getInstance().getMediaManager().getSharedPlayer() == null) {
      ownsPlayer = true;
      player = new ExoPlayer.Builder(RfeApplication.getInstance())
          .setMediaSourceFactory(mediaSourceFactory.getPlayerComponent())
          .build();
      RfeApplication.getInstance().getMediaManager().setSharedPlayer(player);
    } else {
      ownsPlayer = false;
      player = RfeApplication.getInstance().getMediaManager().getSharedPlayer();
    }
    player.addListener(this);
    player.addListener(mediaSourceFactory.getEventListener());
    this.handler = new Handler(player.getApplicationLooper());
  }

  public synchronized PlaybackService.State getState() {
    return state;
  }

  /**
   * Null media is ignored. Otherwise the player is created on demand, and startPlayback runs later
   * on the handler rather than inside this call.
   */
  public synchronized void loadMedia(Media media) {
    if (media != null) {
      if (player == null) {
        initPlayer();
      }
      handler.post(() -> startPlayback(media));
    }
  }

  /**
   * Publishes duration, position and buffered percentage, then checks the progress milestones.
   * Called by the ticker and after every seek.
   */
  protected void reportPosition() {
    if (player != null) {
      long duration = player.getDuration();
      long position = player.getCurrentPosition();
      Bundle data = new Bundle();
      data.putInt("P_PLAYER_DURATION", (int) duration);
      data.putInt("P_PLAYER_POSITION", (int) position);
      data.putInt("P_PLAYER_BUFFERING", player.getBufferedPercentage());
      RfeApplication.getInstance().getMediaTools().sendEventWithData("E_PLAYER_CURRENT_POSITION", data);
      this.trackProgressAnalytics(position, duration, currentMedia);
    }
  }

  @Override
  public void onRenderedFirstFrame() {
    RfeApplication.getInstance().getMediaTools().sendEvent("E_PLAYER_FIRST_FRAME_RENDERED");
  }

  @Override
  public void onVideoSizeChanged(VideoSize videoSize) {
    // Float division, so a zero height gives infinity or NaN instead of throwing.
    float aspectRatio = (float) videoSize.width / (float) videoSize.height;
    Bundle data = new Bundle();
    data.putFloat("P_MEDIA_ASPECT_RATIO", aspectRatio);
    RfeApplication.getInstance().getMediaTools().sendEventWithData("E_PLAYER_ASPECT_RATIO_CHANGED", data);
  }

  /**
   * Recovery depends on the error type and on connectivity. A source error while online stops
   * playback unless it is a BehindLiveWindowException, in which case the source is rebuilt from
   * the playback URL and prepared again. Offline, playback pauses and the media manager is told
   * the connection was lost. Renderer errors stop, unexpected errors retry with play(), and remote
   * and non-Exo errors are only logged.
   */
  @Override
  public void onPlayerError(PlaybackException exception) {
    if (exception instanceof ExoPlaybackException) {
      ExoPlaybackException error = (ExoPlaybackException) exception;
      Timber.e(error, "ExoPlaybackException");
      switch (error.type) {
        case ExoPlaybackException.TYPE_SOURCE:
          IOException e = error.getSourceException();
          Timber.e(e, "Unable to play from source");
          if (NetworkUtils.isConnected(ResourceUtils.getContext())) {
            if (e instanceof BehindLiveWindowException && currentMedia != null) {
              Timber.d("trying to prepare player again");
              MediaSource source = mediaSourceFactory.createMediaSource(currentMedia.getPlaybackUrl());
              if (player != null) {
                // false keeps the current position rather than resetting it.
                player.setMediaSource(source, false);
                player.prepare();
              }
              // Skips stop(), so the reprepared source can carry on.
              break;
            }
            stop();
          } else {
            pause();
            RfeApplication.getInstance().getMediaManager().onConnectionLost();
          }
          break;
        case ExoPlaybackException.TYPE_RENDERER:
          Timber.e(error.getRendererException(), "Unable to render media");
          stop();
          break;
        case ExoPlaybackException.TYPE_UNEXPECTED:
          Timber.e(error.getUnexpectedException(), "Unexpected error");
          play();
          break;
        case ExoPlaybackException.TYPE_REMOTE:
          Timber.e(error.getRendererException(), "Remote error");
          break;
      }
    } else {
      Timber.e(exception, "Unknown playback exception type.");
    }
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    this.playWhenReady = playWhenReady;
    this.handleStateUpdate();
  }

  @Override
  public void onPlaybackStateChanged(int state) {
    this.playbackState = state;
    this.handleStateUpdate();
  }

  /**
   * The ended case is checked before the ready case. An ended player is rewound to 0 and reported
   * through onPlaybackEnded without the stop flag, which may start the next playlist item.
   */
  protected void handleStateUpdate() {
    if (playbackState == Player.STATE_ENDED && player != null) {
      if (currentMedia != null) {
        String mediaState = currentMedia + " [" + player.getDuration() + "/" + player.getCurrentPosition() + "]";
        Timber.d("Playback Completed " + mediaState);
      }
      player.seekTo(0);
      onPlaybackEnded(currentMedia, (int) player.getDuration(), (int) player.getCurrentPosition(), false);
    }
    // Freshly loaded media starts once the player is ready
    if (awaitingStart && playWhenReady && playbackState == Player.STATE_READY) {
      awaitingStart = false;
      play();
    }
  }

  @Override
  public synchronized void pause() {
    // Only a PLAYING controller pauses; in any other state the call does nothing.
    if (getState() == PlaybackService.State.PLAYING) {
      handler.post(this::pausePlayback);
    }
  }

  /**
   * Runs on the handler. Removing the ticker here means no position events are sent while paused.
   */
  private void pausePlayback() {
    setState(PlaybackService.State.PAUSED);
    if (player != null) {
      setPlayWhenReady(false);
    }
    handler.removeCallbacks(progressTicker);
    RfeApplication.getInstance().getMediaTools().sendEvent("E_PLAYER_PAUSED");

    if (getMedia().isAudio()) {
      AnalyticsHelper.trackAudioPause(getMedia());
    } else {
      AnalyticsHelper.trackVideoPause(getMedia());
    }
  }

  private void stopPlayback() {
    long endPosition, duration;
    // While preparing, or without a player, 0/0 is reported and the player is not stopped.
    if (getState() == PlaybackService.State.PREPARING || player == null) {
      endPosition = 0;
      duration = 0;
    } else {
      duration = player.getDuration();
      endPosition = player.getCurrentPosition();
      stopPlayerSafely();
    }
    if (currentMedia != null) {
      Timber.d("Playback Stopped " + currentMedia + " [" + endPosition + "/" + duration + "]");
    }
    onPlaybackEnded(currentMedia, duration, endPosition, true);
  }

  @Override
  public synchronized void stop() {
    // Deferred to the handler, so it runs after any startPlayback, pause or seek already queued.
    handler.post(this::stopPlayback);
  }

  @Override
  public synchronized void release() {
    setState(PlaybackService.State.COMPLETED);
    if (player != null) {
      player.release();
      player = null;
    }
    // Drops every pending task, including the ticker and any queued start, pause, stop or seek.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public synchronized void resume() {
    if (getState() == PlaybackService.State.PAUSED && getState() != PlaybackService.State.PREPARING) {
      play();
      RfeApplication.getInstance().getMediaTools().sendEvent("E_PLAYER_PLAYING");
    }
  }

  @Override
  public synchronized void seek(int positionMs) {
    // Seeks are ignored while the state is NEW, PREPARING or COMPLETED.
    if (getState() == PlaybackService.State.PLAYING || getState() == PlaybackService.State.PAUSED) {
      handler.post(() -> seekTo(positionMs));
    }
  }

  /**
   * Used when the player went idle and lost its source. The position captured by the caller is
   * restored after the source is rebuilt.
   */
  private synchronized void resumeMedia(Media media, long positionMs) {
    if (media == null) {
      Timber.w("Trying to resume playing null Media");
      return;
    }
    handler.post(() -> resumePlayback(media, positionMs));
  }

  /**
   * Resets all per-item tracking before preparing. playWhenReady is requested first and
   * awaitingStart is set, so handleStateUpdate calls play() when the player reports ready. Any
   * exception shows a toast and stops the service.
   */
  private void startPlayback(Media media) {
    if (player != null) {
      handler.removeCallbacks(progressTicker);
      player.seekTo(0);
      setPlayWhenReady(true);
      awaitingStart = true;
      currentMedia = media;
      milestoneTenSent = false;
      milestoneTwoSent = false;
      milestoneOneSent = false;
      playTracked = false;
      try {
        String mediaPath = media.getPlaybackUrl();
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(2);

        player.setAudioAttributes(builder.build(), false);

        Timber.d("Playing: %s", mediaPath);
        Timber.d("Playing: %s", currentMedia);
        MediaSource source = mediaSourceFactory.createMediaSource(mediaPath);
        player.setMediaSource(source, false);
        player.prepare();

        Bundle data = new Bundle();
        data.putInt("P_PLAYER_DURATION", 0);
        data.putParcelable("P_PLAYER_INFO", currentMedia);
        // PREPARING also halts the ticker, because the ticker does not repost in this state.
        setState(PlaybackService.State.PREPARING);
        RfeApplication.getInstance().getMediaTools().sendEventWithData("E_PLAYER_PREPARING", data);
      } catch (Exception e) {
        ToastHelper.showToast(ResourceUtils.getContext(), R.string.media_player_msg_cannot_play_audio);
        service.stopSelf();
      }
    }
  }

  private void resumePlayback(Media media, long positionMs) {
    currentMedia = media;
    try {
      String mediaPath = media.getPlaybackUrl();
      AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(2);

      player.setAudioAttributes(builder.build(), false);

      Timber.d("Resume playing: %s", mediaPath);
      Timber.d("Resume playing: %s", currentMedia);

      MediaSource source = mediaSourceFactory.createMediaSource(mediaPath);
      player.setMediaSource(source, false);
      player.prepare();
      // Seeking after prepare restores the saved position. play() then re-enters
      // applyPlayingState, which finds a prepared player and sets PLAYING.
      player.seekTo(positionMs);

      play();
    } catch (Exception e) {
      ToastHelper.showToast(ResourceUtils.getContext(), R.string.media_player_msg_cannot_play_audio);
      service.stopSelf();
    }
  }

  private void play() {
    postPlayingState(true);
  }

  /**
   * The service is notified before posting, even when there is no player. The state change itself
   * happens later on the handler.
   */
  private void postPlayingState(boolean playWhenReady) {
    service.onPlayerStarting();
    if (player != null) {
      handler.post(() -> applyPlayingState(playWhenReady));
    }
  }

  private void applyPlayingState(boolean playWhenReady) {
    if (playWhenReady) {
      setPlayWhenReady(true);
      // An idle player has lost its source and must be prepared again
      if (player.getPlaybackState() == ExoPlayer.STATE_IDLE) {
        resumeMedia(currentMedia, player.getCurrentPosition());
        // Returning here skips the playing event and the ticker start; the play() at the end of
        // resumePlayback supplies them.
        return;
      } else {
        setState(PlaybackService.State.PLAYING);
      }
    } else {
      // Here state follows getPlayer().isPlaying() rather than the requested flag.
      if (getPlayer().isPlaying()) {
        setState(PlaybackService.State.PLAYING);
      } else {
        setState(PlaybackService.State.PAUSED);
      }
    }

    long duration = player.getDuration();
    long currentPosition = player.getCurrentPosition();

    Bundle data = new Bundle();
    data.putInt("P_PLAYER_DURATION", (int) duration);
    data.putInt("P_PLAYER_POSITION", (int) currentPosition);
    RfeApplication.getInstance().getMediaTools().sendEventWithData("E_PLAYER_PLAYING", data);

    if (getMedia() != null) {
      if (getMedia().isAudio()) {
        AnalyticsHelper.trackAudioPlay(getMedia());
      } else {
        AnalyticsHelper.trackVideoPlay(getMedia());
      }
    }

    // The first tick comes 500 ms after the playing event.
    handler.postDelayed(progressTicker, 500);
  }

  /**
   * shouldStop separates a stop requested by stop() or an error from a natural end. A stop tracks
   * completion, tells the service it stopped and releases it. A natural end tracks completion once
   * per load, then either autoplays the next playlist item or settles in PAUSED with playWhenReady
   * off.
   */
  private void onPlaybackEnded(Media finishedMedia, long duration, long currentPosition, boolean shouldStop) {

    setState(PlaybackService.State.COMPLETED);

    Bundle data = new Bundle();
    data.putParcelable("P_MEDIA", finishedMedia);
    data.putInt("P_PLAYER_DURATION", (int) duration);
    data.putInt("P_PLAYER_POSITION", (int) currentPosition);
    RfeApplication.getInstance().getMediaTools().sendEventWithData("E_MEDIA_COMPLETED", data);

    handler.removeCallbacks(progressTicker);
    if (shouldStop) {
      RfeApplication.getInstance().getMediaTools().sendEvent("E_PLAYER_COMPLETED");
      service.onPlayerStopped();
    }
    service.onPlayerCompleted();

    if (!shouldStop) {
      if (!playTracked && finishedMedia != null) {
        if (finishedMedia.isAudio()) {
          AnalyticsHelper.trackAudioComplete(finishedMedia);
        } else {
          AnalyticsHelper.trackVideoComplete(finishedMedia);
        }
        playTracked = true;
      }

      // Autoplay needs the preference on, a playlist, and a current item that is not the last one.
      // Otherwise the controller stays paused.
      if (AppPreferences.isAutoplayEnabled() && RfeApplication.getInstance().getMediaManager().hasPlaylist() && !RfeApplication.getInstance().getMediaManager().isLastItem()) {
        RfeApplication.getInstance().getMediaTools().sendEvent("E_PLAYER_CURRENT_POSITION");
        RfeApplication.getInstance().getMediaManager().playNext();
      } else {
        setState(PlaybackService.State.PAUSED);
        if (player != null) {
          setPlayWhenReady(false);
        }
        handler.removeCallbacks(progressTicker);
        service.updatePlaybackState(false, false, 0);
        RfeApplication.getInstance().getMediaTools().sendEvent("E_PLAYER_PAUSED");
      }
    } else {
      if (finishedMedia != null) {
        if (finishedMedia.isAudio()) {
          AnalyticsHelper.trackAudioComplete(finishedMedia);
        } else {
          AnalyticsHelper.trackVideoComplete(finishedMedia);
        }
      }
      service.releasePlayback();
      service.stopSelf();
    }
  }

  // Reports once each when playback passes roughly 10%, 50% and 90% of the duration
  private void trackProgressAnalytics(double currentPosition, double duration, Media media) {
    if (media == null) return;
    if (media.isLive()) return;
    if (getMedia() == null) return;
    // Duration divided by position. For example, 100000/12000 ≈ 8.3 passes the 10 threshold,
    // 100000/55000 ≈ 1.8 passes 2, and 100000/92000 ≈ 1.09 passes 1.11. The branches are else-if,
    // so at most one milestone fires per tick: a jump straight to 95% sends 10%, 50% and 90% on
    // three successive ticks.
    double trackDuration = duration / currentPosition;
    if (trackDuration < 10 && !milestoneTenSent && currentPosition > 0) {
      milestoneTenSent = true;
      if (media.isAudio()) {
        AnalyticsHelper.trackAudioProgress10(media);
      } else {
        AnalyticsHelper.trackVideoProgress10(media);
      }
    } else if (trackDuration < 2 && !milestoneTwoSent && currentPosition > 0) {
      milestoneTwoSent = true;
      if (media.isAudio()) {
        AnalyticsHelper.trackAudioProgress50(media);
      } else {
        AnalyticsHelper.trackVideoProgress50(media);
      }
    } else if (trackDuration < 1.11 && !milestoneOneSent && currentPosition > 0) {
      milestoneOneSent = true;
      if (media.isAudio()) {
        AnalyticsHelper.trackAudioProgress90(media);
      } else {
        AnalyticsHelper.trackVideoProgress90(media);
      }
    }
  }

  private void seekTo(int positionMs) {
    if (player != null) {
      long position = positionMs;
      // Clamps to the duration: with a 60000 ms item, a request for 90000 seeks to 60000.
      player.seekTo(position > player.getDuration() ? player.getDuration() : position);
      reportPosition();
    }
  }

  private void stopPlayer() {
    player.stop();
  }

  // A shared player that this controller did not create is driven from the main thread
  private void stopPlayerSafely() {
    if (ownsPlayer) {
      stopPlayer();
    } else {
      // The stop is asynchronous here, so onPlaybackEnded may run before the player has actually
      // stopped.
      new Handler(Looper.getMainLooper()).post(this::stopPlayer);
    }
  }

  private void setPlayWhenReadyOnPlayer(boolean playWhenReady) {
    if (player != null) {
      player.setPlayWhenReady(playWhenReady);
    }
  }

  /**
   * Follows the same ownership rule as stopPlayerSafely. For a shared player the change lands
   * later on the main thread, so the player's state read right after this call may not reflect it
   * yet.
   */
  private void setPlayWhenReady(boolean playWhenReady) {
    if (ownsPlayer) {
      if (player != null) {
        player.setPlayWhenReady(playWhenReady);
      }
    } else {
      new Handler(Looper.getMainLooper()).post(() -> setPlayWhenReadyOnPlayer(playWhenReady));
    }
  }

  /**
   * The new state is always stored and logged. The playing and stopped analytics hooks fire only
   * on a real transition, and only when currentMedia is set.
   */
  private synchronized void setState(PlaybackService.State state) {
    boolean changed = this.state != state;
    this.state = state;
    Timber.d("Player state: %s", state.name());
    if (!changed) {
      return;
    }
    if (state == PlaybackService.State.PLAYING && currentMedia != null) {
      AnalyticsHelper.getInstance().onMediaPlaying(ResourceUtils.getContext(), currentMedia);
    }
    if (state == PlaybackService.State.PAUSED || state == PlaybackService.State.COMPLETED) {
      if (currentMedia != null) {
        AnalyticsHelper.getInstance().onMediaStopped(currentMedia);
      }
    }
  }
}

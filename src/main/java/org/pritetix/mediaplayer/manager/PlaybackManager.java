/*
 * Holds the playlist, its current index and the current media, and controls PlaybackService
 * through startService intents for play, commands and seeks. The service reports itself through
 * onServiceCreated and onServiceDestroyed. Pause, resume-by-command, stop and seek are sent only
 * while the service is known, while a play intent is always sent and so starts it. Player state
 * returns through MediaTools broadcasts to StateListener, which records position and duration,
 * saves progress on pause and completion, and applies a pending seek and the video surface when
 * playback starts. The surface holder and a shared ExoPlayer are kept here so video can be
 * attached whether or not the service's controller has a player.
 */
package org.pritetix.mediaplayer.manager;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.mediaplayer.player.PlayerController;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.mediaplayer.tools.MediaTools;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;

import timber.log.Timber;

/**
 * Keeps the playlist (the episodes of the show being played) and drives the
 * {@link PlayerController} of the {@link PlaybackService}: it starts the service with play
 * commands, moves through the playlist and exposes the player state to the screens. How far an
 * item was played is kept when it pauses, stops or gives way to another.
 */
public class PlaybackManager {

    /**
     * Only the application context is kept, so this long-lived object holds no screen.
     */
    private final Context context;
    private final MediaTools mediaTools;
    private final MediaPlayerBroadcastReceiver stateReceiver;

    private final List<Media> playlist = new ArrayList<>();
    private Category show;
    /**
     * -1 means no current item. isFirstItem and isLastItem then both return true.
     */
    private int currentIndex = -1;
    private Media currentMedia;

    private PlaybackService service;
    private ExoPlayer sharedPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Position applied at the next PLAYING event, where 0 means none.
     */
    private int pendingSeek;
    private int lastPosition;
    /**
     * Set from the media's duration in start and replaced by each positive duration the player
     * reports.
     */
    private int lastDuration;
    private boolean miniPlayerVisible = true;
    private boolean updateRequired;

    public PlaybackManager(Context context, MediaTools mediaTools) {
        this.context = context.getApplicationContext();
        this.mediaTools = mediaTools;
        this.stateReceiver = new MediaPlayerBroadcastReceiver(new StateListener());
        mediaTools.addListener(stateReceiver);
    }

    public void play(MediaShowWrapper wrapper, int progressMs) {
        // Missing or empty episodes give a playlist of the wrapper's media alone.
        List<Media> episodes = wrapper.getEpisodes() != null && !wrapper.getEpisodes().isEmpty()
                ? wrapper.getEpisodes() : Collections.singletonList(wrapper.getMedia());
        setPlaylist(wrapper.getShow(), episodes, wrapper.getMedia());
        start(wrapper.getMedia(), progressMs);
    }

    public void playMedia(MediaShowWrapper wrapper, int progressMs) {
        play(wrapper, progressMs);
    }

    /**
     * Plays the media with the other episodes as its playlist; its show is the one the data worker
     * holds for it.
     */
    public void playMedia(Media media, List<? extends Media> episodes, int progressMs) {
        setPlaylist(RfeApplication.getInstance().getDataWorker().getCategory(media), episodes, media);
        start(media, progressMs);
    }

    public void enqueue(Media media, List<? extends Media> episodes) {
        // Starts from the progress stored in the media, which StateListener updates while it
        // plays.
        playMedia(media, episodes, media.getProgressInMillis());
    }

    public boolean isQueued(Media media) {
        return media != null && playlist.contains(media);
    }

    public void playNext() {
        // When there is no current index isLastItem is true, so nothing is started.
        if (!isLastItem()) {
            currentIndex++;
            start(playlist.get(currentIndex), 0);
        }
    }

    public void playPrevious() {
        if (currentIndex > 0) {
            currentIndex--;
            start(playlist.get(currentIndex), 0);
        }
    }

    public boolean hasPlaylist() {
        // A single item does not count as a playlist.
        return playlist.size() > 1;
    }

    public boolean isLastItem() {
        // Example: with 3 items, index 2 is last and so is index -1.
        return currentIndex < 0 || currentIndex >= playlist.size() - 1;
    }

    public boolean isFirstItem() {
        return currentIndex <= 0;
    }

    public List<Media> getPlaylist() {
        return Collections.unmodifiableList(playlist);
    }

    public Category getShow() {
        return show;
    }

    public Media getCurrentMedia() {
        return currentMedia;
    }

    public Media getPlayingMedia() {
        PlaybackService.State state = getState();
        // The current media is returned only while playing, preparing or paused. After completion,
        // for example, this is null even though currentMedia is set.
        return state == PlaybackService.State.PLAYING || state == PlaybackService.State.PREPARING
                || state == PlaybackService.State.PAUSED ? currentMedia : null;
    }

    public boolean isCurrentMedia(Media media) {
        return media != null && currentMedia != null && currentMedia.equals(media);
    }

    public PlaybackService.State getState() {
        PlayerController controller = controller();
        // Without a known service the state reads as NEW.
        return controller != null ? controller.getState() : PlaybackService.State.NEW;
    }

    public boolean isPlaying() {
        return getState() == PlaybackService.State.PLAYING;
    }

    public boolean isIdle() {
        PlaybackService.State state = getState();
        return state == PlaybackService.State.NEW || state == PlaybackService.State.COMPLETED;
    }

    public boolean isSeekable() {
        // Live media, or an unknown duration of 0, cannot be seeked.
        return currentMedia != null && !currentMedia.isLive() && lastDuration > 0;
    }

    public int getCurrentPosition() {
        return lastPosition;
    }

    public int getDuration() {
        return lastDuration;
    }

    public void pause() {
        sendCommand(PlaybackService.ACTION_PAUSE);
    }

    public void resume() {
        // In NEW or COMPLETED the current media is started again from lastPosition with a play
        // intent instead of a resume command.
        if (isIdle() && currentMedia != null) {
            start(currentMedia, lastPosition);
        } else {
            sendCommand(PlaybackService.ACTION_RESUME);
        }
    }

    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    public void seekTo(int positionMs) {
        // Dropped while no service is known. setPendingSeek keeps a position for the next PLAYING
        // event instead.
        if (service != null) {
            context.startService(PlaybackService.createSeekIntent(context, positionMs));
        }
    }

    public void stop() {
        sendCommand(PlaybackService.ACTION_STOP);
    }

    public void stopAll() {
        // Progress is saved before the media and index are cleared, since keepProgress reads
        // currentMedia and lastPosition.
        keepProgress();
        stop();
        playlist.clear();
        show = null;
        currentIndex = -1;
        currentMedia = null;
        pendingSeek = 0;
        resetHolders();
    }

    public void attachSurface(SurfaceHolder holder, boolean clearPrevious) {
        setSurfaceHolder(holder, clearPrevious);
    }

    public void setSurfaceHolder(SurfaceHolder holder, boolean clearPrevious) {
        ExoPlayer player = player();
        // The old holder is detached only on request and only when it differs from the new one. A
        // null holder clears the player's surface.
        if (player != null && clearPrevious && surfaceHolder != null && surfaceHolder != holder) {
            player.clearVideoSurfaceHolder(surfaceHolder);
        }
        // The holder is stored even when no player exists yet, so onPlayerPlaying can attach it
        // later.
        surfaceHolder = holder;
        if (player != null) {
            if (holder != null) {
                player.setVideoSurfaceHolder(holder);
            } else {
                player.clearVideoSurface();
            }
        }
    }

    public ExoPlayer getSharedPlayer() {
        return sharedPlayer;
    }

    public void setSharedPlayer(ExoPlayer player) {
        this.sharedPlayer = player;
    }

    public void resetHolders() {
        surfaceHolder = null;
        ExoPlayer player = player();
        if (player != null) {
            player.clearVideoSurface();
        }
    }

    public void onConnectionLost() {
        Timber.i("Playback paused: connection lost at %d ms", lastPosition);
        // The next PLAYING event seeks back to where playback stood when the connection dropped.
        pendingSeek = lastPosition;
    }

    public void refreshDataWorker() {
        RfeApplication.getInstance().refreshDataWorker();
    }

    public void setMiniPlayerVisible(boolean visible) {
        this.miniPlayerVisible = visible;
    }

    public boolean isMiniPlayerVisible() {
        return miniPlayerVisible;
    }

    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public void setPendingSeek(int positionMs) {
        this.pendingSeek = positionMs;
    }

    public void onServiceCreated(PlaybackService service) {
        this.service = service;
    }

    public void onServiceDestroyed(PlaybackService service) {
        // Only the same instance is cleared, so a late destroy of an old service does not drop a
        // newer one.
        if (this.service == service) {
            this.service = null;
        }
    }

    public void onPlaybackCompleted() {
        // A later resume after completion restarts from 0.
        lastPosition = 0;
    }

    public void onPlaybackReleased() {
        // The shared player is dropped once the service's controller no longer holds a player.
        if (sharedPlayer != null && controller() != null && controller().getPlayer() == null) {
            sharedPlayer = null;
        }
    }

    /**
     * Episodes without a stream stay out of the playlist, so next and autoplay never reach one.
     */
    private void setPlaylist(Category show, List<? extends Media> episodes, Media current) {
        this.show = show;
        playlist.clear();
        if (episodes != null) {
            for (Media episode : episodes) {
                // Example: episodes E1 without a URL, E2 and E3 with current E1 give [E1, E2, E3]
                // at index 0. E1 is put back at the front by the next step.
                if (episode.getPlaybackUrl() != null) {
                    playlist.add(episode);
                }
            }
        }
        if (current != null && !playlist.contains(current)) {
            playlist.add(0, current);
        }
        // A null current gives -1, since the list holds no null.
        currentIndex = playlist.indexOf(current);
        // Lets screens refresh what depends on the playlist, such as next and previous.
        mediaTools.sendEvent(MediaTools.E_PLAYER_SETTINGS_UPDATED);
    }

    private void start(Media media, int progressMs) {
        if (media == null) {
            return;
        }
        // Progress of the media being replaced is saved first. Restarting the same media saves
        // nothing.
        if (currentMedia != null && !currentMedia.equals(media)) {
            keepProgress();
        }
        currentMedia = media;
        // The index is recomputed from the playlist, so media outside it leaves the index at -1.
        currentIndex = playlist.indexOf(media);
        // Negative progress is clamped to 0 here and in the play intent.
        lastPosition = Math.max(progressMs, 0);
        // Scaled by 1000 to match the player's reports, so 90 gives 90000 until the first positive
        // duration arrives.
        lastDuration = media.getDuration() * 1000;
        updateRequired = false;
        // Sent even while no service is known, which is how playback starts the service.
        context.startService(PlaybackService.createPlayIntent(context, Math.max(progressMs, 0)));
        mediaTools.sendEvent(MediaTools.E_PLAYER_SETTINGS_UPDATED);
    }

    /**
     * Keeps how far the current media has been played, for continue watching and listening.
     */
    private void keepProgress() {
        // Live media keeps no progress. The save result is ignored, and failures are only logged.
        if (currentMedia != null && !currentMedia.isLive()) {
            ContentRepository.saveProgress(currentMedia, lastPosition)
                    .subscribe(saved -> { }, error -> Timber.w(error, "Progress of %s not kept", currentMedia));
        }
    }

    private void sendCommand(String action) {
        if (service != null) {
            context.startService(PlaybackService.createCommandIntent(context, action));
        }
    }

    private PlayerController controller() {
        return service != null ? service.getController() : null;
    }

    private ExoPlayer player() {
        PlayerController controller = controller();
        // Prefers the controller's player and falls back on the shared one.
        return controller != null && controller.getPlayer() != null ? controller.getPlayer() : sharedPlayer;
    }

    private class StateListener implements PlayerEventListener {

        @Override
        public void onPlayerAspectRatioChanged(float aspectRatio) {
        }

        @Override
        public void onPlayerCompleted() {
            // Saves the position reached at completion before onPlaybackCompleted resets
            // lastPosition.
            keepProgress();
        }

        @Override
        public void onPlayerCurrentPositionUpdated(int duration, int position, int bufferedPercentage) {
            // A duration of 0 or less is ignored so the estimate from the media stays.
            if (duration > 0) {
                lastDuration = duration;
            }
            lastPosition = position;
            if (currentMedia != null && !currentMedia.isLive()) {
                // Writing into the media lets enqueue later resume from this point.
                currentMedia.setProgressInMillis(position);
            }
        }

        @Override
        public void onPlayerFirstFrameRendered() {
        }

        @Override
        public void onPlayerPaused() {
            keepProgress();
        }

        @Override
        public void onPlayerPlaying() {
            // The pending position is cleared before seeking, so it is applied at most once. If no
            // service is known, seekTo drops it.
            if (pendingSeek > 0) {
                int position = pendingSeek;
                pendingSeek = 0;
                seekTo(position);
            }
            // Re-attached at each PLAYING event so a player created after the holder was set also
            // gets the surface.
            if (surfaceHolder != null) {
                ExoPlayer player = player();
                if (player != null) {
                    player.setVideoSurfaceHolder(surfaceHolder);
                }
            }
        }

        @Override
        public void onPlayerPreparing() {
        }

        @Override
        public void onPlayerSettingsUpdated() {
        }
    }
}

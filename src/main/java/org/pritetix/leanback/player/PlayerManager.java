/*
 * A process-wide singleton around one ExoPlayer. The player is created lazily by getPlayer and
 * built again after release; listeners and the texture view are kept here so they are attached to
 * each new player. The selected media (currentMedia) is tracked apart from the media actually set
 * on the player (loadedMedia), and several entry points skip loading when the two match. The
 * position reached is saved before another item loads, and on pause and stop. Player callbacks
 * feed the media session and the view's aspect ratio; at the end of an item they trigger autoplay
 * or the finished callbacks.
 */
package org.pritetix.leanback.player;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.TextureView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.utils.MediaChangeListener;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.RxSchedulers;

import timber.log.Timber;

/**
 * The one player of the TV screens: holds the ExoPlayer, the playlist with its current media, the
 * views the video is drawn on and the media session; remembers how far each item has played.
 */
public class PlayerManager {
    private static PlayerManager instance;

    private ExoPlayer player;
    /**
     * Kept apart from the player so that listeners added before initialize, or before a rebuild
     * after release, are attached to the new player.
     */
    private final List<Player.Listener> playerListeners = new ArrayList<>();
    private final List<MediaChangeListener> mediaChangeListeners = new ArrayList<>();
    /**
     * Added first in initialize; it drives the media session, the aspect ratio and the end-of-item
     * handling.
     */
    private final Player.Listener stateListener = new StateListener();

    private List<Media> playlist = new ArrayList<>();
    /**
     * The media chosen by the screens; it can differ from loadedMedia after stop, release or a
     * load that found no URI.
     */
    private Media currentMedia;
    /**
     * The media last set on the player by load; it is null after stop, clear or release, so the
     * next play loads again.
     */
    private Media loadedMedia;
    private MediaType mediaType = MediaType.HOME;
    private Video previewVideo;
    private TextureView textureView;
    private PlaybackSessionCallback session;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public boolean isInitialized() {
        return player != null;
    }

    public void initialize() {
        if (player != null) {
            return;
        }
        // The session outlives release, so a rebuilt player keeps reporting to the same session.
        if (session == null) {
            session = new PlaybackSessionCallback();
        }
        player = new ExoPlayer.Builder(ResourceUtils.getAppContext()).build();
        player.addListener(stateListener);
        for (Player.Listener listener : playerListeners) {
            player.addListener(listener);
        }
        if (textureView != null) {
            player.setVideoTextureView(textureView);
        }
    }

    public ExoPlayer getPlayer() {
        initialize();
        return player;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            // Clearing loadedMedia makes the next play or setMedia load the item into the new
            // player.
            loadedMedia = null;
        }
    }

    public void addListener(Player.Listener listener) {
        playerListeners.add(listener);
        if (player != null) {
            player.addListener(listener);
        }
    }

    public void removeListener(Player.Listener listener) {
        playerListeners.remove(listener);
        if (player != null) {
            player.removeListener(listener);
        }
    }

    public void addMediaChangeListener(MediaChangeListener listener) {
        if (!mediaChangeListeners.contains(listener)) {
            mediaChangeListeners.add(listener);
        }
    }

    public void removeMediaChangeListener(MediaChangeListener listener) {
        mediaChangeListeners.remove(listener);
    }

    public void setVideoView(VideoTextureView videoView) {
        setVideoTextureView(videoView);
    }

    public void setVideoTextureView(TextureView view) {
        textureView = view;
        if (player != null) {
            player.setVideoTextureView(view);
        }
    }

    public void releaseVideoView() {
        if (player != null && textureView != null) {
            player.clearVideoTextureView(textureView);
        }
        textureView = null;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public List<Media> getPlaylist() {
        return playlist;
    }

    /**
     * Only Media items from the raw list are kept; for example, a list of one header object and
     * two videos gives a playlist of two. The player reloads only when the chosen item is not
     * already loaded, so picking the playing item keeps its position.
     */
    public void setPlaylist(Media media, MediaType type, List items) {
        playlist = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Media) {
                playlist.add((Media) item);
            }
        }
        mediaType = type;
        currentMedia = media;
        if (media != null && !media.equals(loadedMedia)) {
            load(media, 0);
        }
    }

    public void selectVideo(Video video, MediaType type, List items) {
        setPlaylist(video, type, items);
    }

    /**
     * Unlike clearPlaylist, this keeps the current media.
     */
    public void clearQueue() {
        playlist = new ArrayList<>();
    }

    public void clearPlaylist() {
        playlist = new ArrayList<>();
        currentMedia = null;
    }

    public void clear() {
        stop();
        clearPlaylist();
        loadedMedia = null;
        mediaType = MediaType.HOME;
    }

    public void reset() {
        clear();
        previewVideo = null;
        release();
    }

    public List<Media> getRelatedMedia() {
        // Only the first occurrence of the current media is removed.
        List<Media> related = new ArrayList<>(playlist);
        related.remove(currentMedia);
        return related;
    }

    /**
     * Returns false when the current media is not in the playlist. With three items, a current
     * item at index 1 has a next item at index 2; at index 2 there is none.
     */
    public boolean hasNext() {
        int index = playlist.indexOf(currentMedia);
        return index >= 0 && index < playlist.size() - 1;
    }

    public Media getCurrentMedia() {
        return currentMedia;
    }

    public Media getSelectedMedia() {
        return currentMedia;
    }

    public Media getPlayingMedia() {
        return isPlaying() ? loadedMedia : null;
    }

    public Media getLiveMedia() {
        return currentMedia != null && currentMedia.isLive() ? currentMedia : null;
    }

    public Video getPreviewVideo() {
        return previewVideo;
    }

    /**
     * The comparison uses equals, so passing the current media again only restarts play, without
     * reloading or notifying listeners.
     */
    public void setPreviewVideo(Video video) {
        previewVideo = video;
        if (!video.equals(currentMedia)) {
            setMedia(video);
        }
        play();
    }

    /**
     * Makes the media current without a playlist; null stops the player.
     */
    public void setMedia(Media media) {
        currentMedia = media;
        if (media == null) {
            stop();
        } else if (!media.equals(loadedMedia)) {
            load(media, 0);
        }
        notifyMediaSelected();
    }

    /**
     * Unlike setMedia, this reloads the item from the start even when it is already loaded.
     */
    public void setCurrentMedia(Media media) {
        currentMedia = media;
        load(media, 0);
        getPlayer().setPlayWhenReady(true);
        notifyMediaSelected();
    }

    /**
     * The given list becomes the playlist as it is, without the Media filter that setPlaylist
     * applies.
     */
    public void playMedia(Media media, List<Media> related) {
        playlist = related;
        setCurrentMedia(media);
    }

    public void playFrom(Media media, long positionMs) {
        // A media outside the playlist drops the queue, so autoplay will not continue into an
        // unrelated list.
        if (!playlist.contains(media)) {
            clearQueue();
        }
        currentMedia = media;
        load(media, positionMs);
        getPlayer().setPlayWhenReady(true);
        notifyMediaSelected();
    }

    public void play(Media media, MediaType type, List items) {
        setPlaylist(media, type, items);
        getPlayer().setPlayWhenReady(true);
        notifyMediaSelected();
    }

    public void play() {
        if (currentMedia == null) {
            return;
        }
        // Reloads from the start when another item is loaded or the player is idle, as after stop.
        // Calling getPlayer here also creates the player, so the lines below can use the field
        // directly.
        if (!currentMedia.equals(loadedMedia) || getPlayer().getPlaybackState() == Player.STATE_IDLE) {
            load(currentMedia, 0);
        }
        // An item that played to its end starts over from its default position.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekToDefaultPosition();
        }
        player.setPlayWhenReady(true);
    }

    public void resume() {
        play();
    }

    public void refresh() {
        if (currentMedia != null && !currentMedia.equals(loadedMedia)) {
            load(currentMedia, 0);
        }
    }

    public void pause() {
        saveProgress();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void stop() {
        saveProgress();
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        loadedMedia = null;
    }

    public void stopPlayback() {
        stop();
        currentMedia = null;
    }

    /**
     * Live media is also stopped and unselected; other media stays loaded and paused.
     */
    public void onHomePressed() {
        pause();
        if (currentMedia != null && currentMedia.isLive()) {
            stopPlayback();
        }
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Play-when-ready alone is not enough: a player that is idle with nothing loaded, or past the
     * end, is not counted as playing.
     */
    public boolean isPlaying() {
        return player != null
                && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    public long getPlaybackState() {
        return player != null ? player.getPlaybackState() : Player.STATE_IDLE;
    }

    /**
     * Seconds left: until the scheduled end for live media, until the end of the stream otherwise.
     */
    public long getRemainingTime() {
        if (currentMedia == null) {
            return 0;
        }
        // For live media the end is the publication time plus the duration. For example, an
        // 1800-second show published 600 seconds ago leaves 1200 seconds; the value turns negative
        // once that end has passed.
        if (currentMedia.isLive()) {
            if (currentMedia.getPubDate() == null) {
                return 0;
            }
            long end = currentMedia.getPubDate().getTime() + TimeUnit.SECONDS.toMillis(currentMedia.getDuration());
            return TimeUnit.MILLISECONDS.toSeconds(end - System.currentTimeMillis());
        }
        // A missing player, or a duration that is unknown or zero, reports Long.MAX_VALUE.
        if (player == null || player.getDuration() <= 0) {
            return Long.MAX_VALUE;
        }
        return TimeUnit.MILLISECONDS.toSeconds(player.getDuration() - player.getCurrentPosition());
    }

    private void load(Media media, long positionMs) {
        // Saving here, before the item is replaced, records how far the previous item got.
        if (loadedMedia != null && !loadedMedia.equals(media)) {
            saveProgress();
        }
        ExoPlayer exoPlayer = getPlayer();
        File offline = media.getOfflineFile();
        // A downloaded copy that still exists on disk wins over the network URL.
        String uri = offline != null && offline.exists() ? offline.toURI().toString() : media.getPlaybackUrl();
        // Without any URI nothing is loaded, and loadedMedia keeps its old value.
        if (uri == null) {
            Timber.w("No playback url for %s", media);
            return;
        }
        // The start position is set together with the item, so playFrom starts at positionMs
        // without a separate seek.
        exoPlayer.setMediaItem(MediaItem.fromUri(uri), positionMs);
        exoPlayer.prepare();
        loadedMedia = media;
        session.updateMetadata(media);
    }

    /**
     * Remembers how far the loaded media has played, for the continue watching rows; an item played
     * to its end counts as finished. Live media has no progress.
     */
    private void saveProgress() {
        if (player == null || loadedMedia == null || loadedMedia.isLive()) {
            return;
        }
        // At the end the saved position is the full duration, e.g. 300 seconds gives 300000 ms, so
        // the item reads as finished; a zero position is not saved.
        long position = player.getPlaybackState() == Player.STATE_ENDED
                ? TimeUnit.SECONDS.toMillis(loadedMedia.getDuration()) : player.getCurrentPosition();
        if (position > 0) {
            ContentRepository.saveProgress(loadedMedia, position)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(saved -> { }, Timber::e);
        }
    }

    private void notifyMediaSelected() {
        // The loop runs over a copy, so listeners can add or remove listeners during the callback.
        for (MediaChangeListener listener : new ArrayList<>(mediaChangeListeners)) {
            listener.onMediaSelected(currentMedia);
        }
    }

    private void onPlaybackEnded() {
        // Autoplay moves on only for non-live media that has a following item while the preference
        // is on. Otherwise each media change listener is told that playback finished.
        if (currentMedia != null && !currentMedia.isLive() && hasNext() && AppPreferences.isAutoplayEnabled()) {
            setCurrentMedia(playlist.get(playlist.indexOf(currentMedia) + 1));
            return;
        }
        for (MediaChangeListener listener : new ArrayList<>(mediaChangeListeners)) {
            listener.onPlaybackFinished();
        }
    }

    private class StateListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                onPlaybackEnded();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            session.updatePlaybackState(isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // The ratio corrects for non-square pixels: 720 by 576 with a pixel ratio of 1.422
            // gives about 1.78. Only the app's own texture view takes the ratio, and a zero height
            // is skipped.
            if (textureView instanceof VideoTextureView && videoSize.height > 0) {
                ((VideoTextureView) textureView).setVideoWidthHeightRatio(
                        videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
            }
        }
    }
}

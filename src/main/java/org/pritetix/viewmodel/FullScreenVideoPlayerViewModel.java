/*
 * Mirrors the playback manager held by PlayerControlsViewModel into bindable fields for a
 * full-screen video screen. updateNowPlaying copies the current media, play state and position, or
 * closes the player when nothing is playing. Screen taps toggle the control layout, and close and
 * completion events are passed on to the view.
 */
package org.pritetix.viewmodel;

import androidx.databinding.ObservableField;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;

/**
 * Full-screen video player: the video playing now, its position and the controls, which hide after
 * a few seconds.
 */
public class FullScreenVideoPlayerViewModel extends PlayerControlsViewModel<FullScreenVideoPlayerViewModel.IFullScreenVideoPlayerView> {

    public final ObservableField<Media> media = new ObservableField<>();

    public void onScreenTapped() {
        if (isControlLayoutShown.get()) {
            hideControlLayout();
        } else {
            showControlLayout();
        }
    }

    @Override
    public void updateNowPlaying() {
        // With no manager or no current media there is nothing to show, so the screen closes
        // instead of binding a null media.
        if (playbackManager == null || playbackManager.getCurrentMedia() == null) {
            getViewOptional().closePlayer();
            return;
        }
        Media current = playbackManager.getCurrentMedia();
        media.set(current);
        isPlaying.set(playbackManager.isPlaying());
        getViewOptional().setPlayerImage(current);
        // The buffered percentage is passed back unchanged because the manager is not asked for it
        // here.
        updatePosition(playbackManager.getDuration(), playbackManager.getCurrentPosition(), bufferedPercentage.get());
        showControlLayout();
    }

    @Override
    protected String formatPosition(int millis) {
        return DateFormatter.formatTime(millis);
    }

    public void onCloseClicked() {
        getViewOptional().closePlayer();
    }

    @Override
    public void onPlayerCompleted() {
        super.onPlayerCompleted();
        getViewOptional().onPlayerCompleted();
    }

    public interface IFullScreenVideoPlayerView extends IPlayerControlsView {
        void closePlayer();

        void setPlayerImage(Media item);

        void onPlayerCompleted();
    }
}

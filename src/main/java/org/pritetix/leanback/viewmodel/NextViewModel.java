/*
 * Ties the up-next screen's lifecycle to the shared player. While resumed, it listens for video
 * size and media changes, hands its view to the player and keeps playback going; on pause it
 * detaches all three. The next item is read once per resume from the player's playlist.
 */
package org.pritetix.leanback.viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.media3.common.VideoSize;

import java.util.List;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.utils.AbstractPlayerListener;
import org.pritetix.leanback.utils.MediaChangeListener;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * The up-next screen: the current video goes on playing in a small view beside the next item's
 * title and image; when the player moves to the next item, full-screen playback opens again, and
 * when nothing follows, the screen closes.
 */
public class NextViewModel extends BaseViewModel<NextViewModel.INextView> implements MediaChangeListener {

    /** The item after the current one in the player's playlist. */
    public final ObservableField<Media> nextMedia = new ObservableField<>();

    /**
     * Reports the width-to-height ratio corrected for pixel shape: 1440 by 1080 with a pixel ratio
     * of 1.333 gives about 1.78. A zero height is skipped so there is no division by zero.
     */
    private final AbstractPlayerListener playerListener = new AbstractPlayerListener() {
        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            if (videoSize.height > 0) {
                getViewOptional().setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        nextMedia.set(getNextMedia());
        PlayerManager.getInstance().addListener(playerListener);
        PlayerManager.getInstance().addMediaChangeListener(this);
        getViewOptional().registerVideoView();
        PlayerManager.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().removeListener(playerListener);
        PlayerManager.getInstance().removeMediaChangeListener(this);
        // Detaching here leaves the player without a view until another screen sets one.
        PlayerManager.getInstance().releaseVideoView();
    }

    @Override
    public void onMediaSelected(Media media) {
        Activity activity = getActivity();
        // Any media selection, such as autoplay moving on, reopens full-screen playback and closes
        // this screen. A null selection, as from setMedia(null), is ignored.
        if (activity != null && media != null) {
            activity.startActivity(new Intent(activity, PlaybackActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onPlaybackFinished() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private static Media getNextMedia() {
        PlayerManager player = PlayerManager.getInstance();
        List<Media> playlist = player.getPlaylist();
        // Uses the first occurrence of the current media in the playlist; when no item follows it,
        // the field is set to null.
        return player.hasNext() ? playlist.get(playlist.indexOf(player.getCurrentMedia()) + 1) : null;
    }

    public void homePressed() {
        PlayerManager.getInstance().onHomePressed();
    }

    public interface INextView extends IBaseView {

        void registerVideoView();

        void setAspectRatio(float aspectRatio);

        void showDetailText(String text);
    }
}

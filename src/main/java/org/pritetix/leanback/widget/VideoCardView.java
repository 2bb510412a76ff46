/*
 * Media card that renders the shared player's video on a TextureView and shows a spinner while
 * buffering. The constructor registers a listener on the PlayerManager singleton, attachPlayerView
 * routes video output to this card's texture, and release unhooks the listener and hides the
 * spinner.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import androidx.media3.common.Player;

import com.voanews.voaru.R;

import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.utils.AbstractPlayerListener;

public class VideoCardView extends MediaCardView {

    /**
     * False at construction, so each instance registers once; release clears it, making repeated
     * calls no-ops.
     */
    private boolean registered = false;

    private TextureView textureView;
    private View loadingProgress;

    private AbstractPlayerListener playerListener = new AbstractPlayerListener() {

        private int playbackState;
        private boolean playWhenReady;

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            this.playWhenReady = playWhenReady;
            updateLoading();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            this.playbackState = playbackState;
            updateLoading();
        }

        // Visible only while the player buffers with playback requested; buffering while paused
        // keeps it hidden.
        protected void updateLoading() {
            setLoadingVisibility(playbackState == Player.STATE_BUFFERING
                    && playWhenReady);
        }
    };
    
    public VideoCardView(Context context) {
        super(context, R.layout.tv_video_card_view);
        textureView = (TextureView) findViewById(R.id.texture_view);
        loadingProgress = findViewById(R.id.loading_progress);
        if (!registered) {
            PlayerManager.getInstance().addListener(playerListener);
            registered = true;
        }
    }

    private void setLoadingVisibility(boolean b) {
        loadingProgress.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    /**
     * Hands this card's texture to the shared player as its video output.
     */
    public void attachPlayerView() {
        PlayerManager.getInstance().setVideoTextureView(textureView);
    }

    /**
     * Removes the listener from the singleton so it stops calling back into this card.
     */
    public void release() {
        if (registered) {
            PlayerManager.getInstance().removeListener(playerListener);
            setLoadingVisibility(false);
            registered = false;
        }
    }
    
}

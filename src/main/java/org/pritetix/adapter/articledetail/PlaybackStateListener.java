/*
 * Caches the player's latest play-when-ready flag and playback state, and passes the flag to the
 * embed view model only while the state is not idle.
 */
package org.pritetix.adapter.articledetail;

import androidx.media3.common.Player;

import org.pritetix.adapter.ArticleDetailAdapter;

public class PlaybackStateListener implements Player.Listener {

    private ArticleDetailAdapter.MediaEmbedViewModel listener;
    private int playbackState;
    private boolean playWhenReady;

    public PlaybackStateListener(ArticleDetailAdapter.MediaEmbedViewModel listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.playWhenReady = playWhenReady;

        if (playbackState != Player.STATE_IDLE) {
            listener.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Leaving idle pushes the flag cached earlier, so a play request made while idle reaches
        // the view model once the player moves, for example, to buffering.
        this.playbackState = state;

        if (playbackState != Player.STATE_IDLE) {
            listener.setPlayWhenReady(playWhenReady);
        }
    }
}

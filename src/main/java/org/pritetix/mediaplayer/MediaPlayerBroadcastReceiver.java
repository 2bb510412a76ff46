/*
 * Broadcast receiver that holds one listener. createIntentFilter lists the eight player actions it
 * handles, and onReceive maps each action to the listener method for that event, reading duration,
 * position, buffering and aspect ratio from the extras. A receiver built with a null listener
 * ignores everything it gets.
 */
package org.pritetix.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.pritetix.mediaplayer.tools.MediaTools;

/**
 * Turns the player events sent through {@link MediaTools} into calls on a listener.
 */
public class MediaPlayerBroadcastReceiver extends BroadcastReceiver {

    private final PlayerEventListener listener;

    public MediaPlayerBroadcastReceiver(PlayerEventListener listener) {
        this.listener = listener;
    }

    public PlayerEventListener getListener() {
        return listener;
    }

    /**
     * Each action handled in onReceive must also be added here, or it never reaches the receiver.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaTools.E_PLAYER_PREPARING);
        filter.addAction(MediaTools.E_PLAYER_PLAYING);
        filter.addAction(MediaTools.E_PLAYER_PAUSED);
        filter.addAction(MediaTools.E_PLAYER_COMPLETED);
        filter.addAction(MediaTools.E_PLAYER_CURRENT_POSITION);
        filter.addAction(MediaTools.E_PLAYER_FIRST_FRAME_RENDERED);
        filter.addAction(MediaTools.E_PLAYER_ASPECT_RATIO_CHANGED);
        filter.addAction(MediaTools.E_PLAYER_SETTINGS_UPDATED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action, or arriving when there is no listener, are dropped.
        if (listener == null || intent.getAction() == null) {
            return;
        }
        // Missing extras become an empty bundle, so the getInt reads below give 0 instead of
        // failing.
        Bundle data = intent.getExtras() != null ? intent.getExtras() : Bundle.EMPTY;
        switch (intent.getAction()) {
            case MediaTools.E_PLAYER_PREPARING:
                listener.onPlayerPreparing();
                break;
            case MediaTools.E_PLAYER_PLAYING:
                listener.onPlayerPlaying();
                break;
            case MediaTools.E_PLAYER_PAUSED:
                listener.onPlayerPaused();
                break;
            case MediaTools.E_PLAYER_COMPLETED:
                listener.onPlayerCompleted();
                break;
            case MediaTools.E_PLAYER_CURRENT_POSITION:
                // Each value missing from the extras is reported as 0.
                listener.onPlayerCurrentPositionUpdated(data.getInt(MediaTools.P_PLAYER_DURATION),
                        data.getInt(MediaTools.P_PLAYER_POSITION), data.getInt(MediaTools.P_PLAYER_BUFFERING));
                break;
            case MediaTools.E_PLAYER_FIRST_FRAME_RENDERED:
                listener.onPlayerFirstFrameRendered();
                break;
            case MediaTools.E_PLAYER_ASPECT_RATIO_CHANGED:
                // A missing ratio falls back to 16:9, about 1.78.
                listener.onPlayerAspectRatioChanged(data.getFloat(MediaTools.P_MEDIA_ASPECT_RATIO, 16f / 9f));
                break;
            case MediaTools.E_PLAYER_SETTINGS_UPDATED:
                listener.onPlayerSettingsUpdated();
                // Actions outside these cases fall through without a call.
                break;
        }
    }
}

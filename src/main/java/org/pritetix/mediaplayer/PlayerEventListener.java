/*
 * Callbacks for each player event the broadcast receiver handles. onUpdatedOngoing has an empty
 * default, so implementers need not provide it.
 */
package org.pritetix.mediaplayer;

/**
 * Player events as delivered by {@link MediaPlayerBroadcastReceiver}.
 */
public interface PlayerEventListener {

    void onPlayerAspectRatioChanged(float aspectRatio);

    void onPlayerCompleted();

    void onPlayerCurrentPositionUpdated(int duration, int position, int bufferedPercentage);

    void onPlayerFirstFrameRendered();

    void onPlayerPaused();

    void onPlayerPlaying();

    void onPlayerPreparing();

    void onPlayerSettingsUpdated();

    default void onUpdatedOngoing() {
    }
}

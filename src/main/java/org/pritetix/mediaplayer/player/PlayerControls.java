/*
 * Playback commands a service issues to a player controller: load or attach media, then pause,
 * resume, seek, stop and release.
 */
package org.pritetix.mediaplayer.player;

import androidx.media3.exoplayer.ExoPlayer;

public interface PlayerControls {

  void load(Object media);

  void attachPlayer(ExoPlayer player, Object media, boolean playWhenReady);

  Object getMedia();

  void initPlayer();

  void stop();

  void release();

  void resume();

  void seek(int positionMs);

  void pause();
}

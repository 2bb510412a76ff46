/*
 * Callbacks for when playback ends and when a media item is chosen.
 */
package org.pritetix.leanback.utils;

import org.pritetix.model.entity.base.Media;

public interface MediaChangeListener {

    void onPlaybackFinished();

    void onMediaSelected(Media media);

}

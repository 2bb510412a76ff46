/*
 * Non-live video media item whose only own behaviour is answering isVideo true and isAudio false.
 */
package org.pritetix.model.entity;

import org.pritetix.model.entity.base.Media;

public class Video extends Media {
    private static final long serialVersionUID = 1L;

    public Video() {
    }

    @Override
    public boolean isAudio() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}

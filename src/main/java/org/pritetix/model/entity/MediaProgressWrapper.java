package org.pritetix.model.entity;

import java.io.Serializable;

import org.pritetix.model.entity.base.Media;

/**
 * A media item with how far it was played, as a fraction from 0 to 1.
 */
public class MediaProgressWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private Media media;
    private float progress;

    public MediaProgressWrapper() {
    }

    public MediaProgressWrapper(Media media, float progress) {
        this.media = media;
        this.progress = progress;
    }

    public Media getMedia() {
        return media;
    }

    public float getProgress() {
        return progress;
    }
}

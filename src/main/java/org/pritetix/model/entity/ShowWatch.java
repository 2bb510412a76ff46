/*
 * A followed show paired with whether its episodes are audio, where false means video.
 * NotificationClickListener builds one to open a show.
 */
package org.pritetix.model.entity;

import org.pritetix.model.entity.base.ParcelableEntity;

/**
 * A followed show; new episodes of it are announced.
 */
public class ShowWatch extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    private Category show;
    private boolean audio;

    public ShowWatch() {
    }

    public ShowWatch(Category show, boolean audio) {
        this.show = show;
        this.audio = audio;
    }

    public Category getShow() {
        return show;
    }

    public boolean isAudio() {
        return audio;
    }
}

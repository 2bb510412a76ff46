/*
 * Reminder record copied from a Media item when a broadcast is scheduled. It keeps only the id,
 * type, title and publication date, plus the UUID of the job set up for it, which is assigned
 * later through setJobId.
 */
package org.pritetix.model.entity;

import java.util.Date;
import java.util.UUID;

import org.pritetix.model.entity.base.Media;
import org.pritetix.model.entity.base.ParcelableEntity;

/**
 * A reminder for a scheduled broadcast. Type 0 is audio, 1 video.
 */
public class ScheduledMedia extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;

    private int id;
    private int type;
    private String title;
    private Date pubDate;
    /**
     * Null until setJobId is called.
     */
    private UUID jobId;

    public ScheduledMedia() {
    }

    public ScheduledMedia(Media media) {
        this.id = media.getId();
        // Any item whose isAudio is false is stored as TYPE_VIDEO, since there is no third value.
        this.type = media.isAudio() ? TYPE_AUDIO : TYPE_VIDEO;
        this.title = media.getTitle();
        this.pubDate = media.getPubDate();
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public UUID getJobId() {
        return jobId;
    }

    public void setJobId(UUID jobId) {
        this.jobId = jobId;
    }
}

/*
 * A schedule row is a MediaItem built from a video and a callback, with no behaviour of its own.
 */
package org.pritetix.viewmodel.item;

import org.pritetix.model.entity.Video;

/**
 * Row of the video schedule.
 */
public class VideoScheduleItemViewModel extends MediaItem {

    public VideoScheduleItemViewModel(Video video, MediaItemCallback callback) {
        super(video, callback);
    }
}

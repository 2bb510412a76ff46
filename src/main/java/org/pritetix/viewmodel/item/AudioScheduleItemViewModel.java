/*
 * Passes an audio item and its callback unchanged to MediaItem, adding nothing of its own.
 */
package org.pritetix.viewmodel.item;

import org.pritetix.model.entity.Audio;

/**
 * Row of the audio schedule.
 */
public class AudioScheduleItemViewModel extends MediaItem {

    public AudioScheduleItemViewModel(Audio audio, MediaItemCallback callback) {
        super(audio, callback);
    }
}

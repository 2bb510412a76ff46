package org.pritetix.utils;

import org.pritetix.model.ReminderRepository;
import org.pritetix.model.entity.ScheduledMedia;

/**
 * Upkeep of the kept reminders; ReminderRepository holds them.
 */
public abstract class ReminderStore {

    /**
     * The cancelled form of a reminder: the same broadcast without its job.
     */
    public static ScheduledMedia create(ScheduledMedia scheduledMedia) {
        scheduledMedia.setJobId(null);
        return scheduledMedia;
    }

    public static void store(ScheduledMedia scheduledMedia) {
        ReminderRepository.storeCancelled(scheduledMedia);
    }

    public static void refresh() {
        ReminderRepository.removeExpired();
    }
}

/*
 * Wraps WorkManager calls that enqueue and cancel media-schedule work and that restart show-check
 * work.
 */
package org.pritetix.utils;

import android.content.Context;

import androidx.work.WorkManager;

import java.util.UUID;

import org.pritetix.job.MediaScheduleJob;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.model.entity.ScheduledMedia;

public abstract class WorkScheduler {
	/**
	 * The returned request ID is the handle that cancelScheduledMedia later needs.
	 */
	public static UUID scheduleMedia(Context context, ScheduledMedia scheduledMedia) {
		androidx.work.WorkRequest workRequest = MediaScheduleJob.createWorkRequest(scheduledMedia);
		WorkManager.getInstance(context).enqueue(workRequest);
		return workRequest.getId();
	}

	public static void cancelScheduledMedia(Context context, UUID id) {
		WorkManager.getInstance(context).cancelWorkById(id);
	}

	public static void scheduleShowCheck(Context context) {
		// Cancels earlier work with this tag first, so repeated calls do not stack show-check
		// requests that carry it.
		WorkManager.getInstance(context).cancelAllWorkByTag("ShowCheckScheduleJob");
		WorkManager.getInstance(context).enqueue(ShowCheckScheduleJob.createWorkRequest());
	}
}

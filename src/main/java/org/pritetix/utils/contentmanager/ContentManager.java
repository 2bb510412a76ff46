/*
 * Sends local broadcasts that open screens receive, and enqueues WorkManager jobs that download
 * missing offline copies of bookmarks. scheduleDownload reads all bookmarks on the io scheduler,
 * hands them to enqueueMissing and then broadcasts ACTION_REFRESH_BOOKMARKS; an exception on that
 * path is logged and the refresh broadcast is not sent.
 */
package org.pritetix.utils.contentmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.service.DownloadService;

import timber.log.Timber;

/**
 * Tells the open screens that content changed, and keeps offline copies of bookmarks complete.
 */
public abstract class ContentManager {
    public static final String ACTION_PROXY_CONNECTING_FINISHED = "proxy-connecting-finished";
    public static final String EXTRA_PROXY_ENABLED = "proxy-enabled";
    public static final String ACTION_REFRESH_BOOKMARKS = "refresh-bookmarks";

    /**
     * After the proxy connected or failed: screens reload their content when proxyEnabled.
     */
    public static void refresh(Context context, boolean proxyEnabled) {
        Intent intent = new Intent(ACTION_PROXY_CONNECTING_FINISHED);
        intent.putExtra(EXTRA_PROXY_ENABLED, proxyEnabled);
        // Delivered only to receivers registered with LocalBroadcastManager inside this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void refreshBookmarks(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REFRESH_BOOKMARKS));
    }

    /**
     * Enqueues the download of every media or gallery bookmark marked for offline use whose file is
     * missing, unless downloads are still running, then lets the bookmark lists refresh.
     */
    public static void scheduleDownload(Context context) {
        // The application context is captured so the asynchronous callback holds no reference to
        // the caller, such as an activity.
        Context appContext = context.getApplicationContext();
        RxPaper.<Bookmark>readAll("BOOK_BOOKMARKS", true)
                .subscribeOn(Schedulers.io())
                .subscribe(bookmarks -> {
                    // An exception thrown here, including from the blocking WorkManager query,
                    // goes to the error handler below, so refreshBookmarks is then skipped.
                    enqueueMissing(appContext, bookmarks);
                    refreshBookmarks(appContext);
                }, error -> Timber.w(error, "Offline downloads not scheduled"));
    }

    private static void enqueueMissing(Context context, List<Bookmark> bookmarks) throws Exception {
        // get() blocks until WorkManager answers, which is why this runs on the io scheduler; a
        // single unfinished job tagged DownloadService ends the whole pass, so nothing is enqueued
        // while downloads run.
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag("DownloadService").get()) {
            if (!info.getState().isFinished()) return;
        }
        for (Bookmark bookmark : bookmarks) {
            // Only non-article bookmarks that have an offline file path but no file on disk go on.
            if (bookmark.isArticle() || !bookmark.hasOfflineFile() || bookmark.getOfflineFile().exists()) continue;
            WorkRequest request = null;
            if (bookmark.isAudio()) {
                request = DownloadService.createMediaWork(bookmark.getAudio(), bookmark.getAudio().getOfflineFile());
            } else if (bookmark.isVideo()) {
                request = DownloadService.createMediaWork(bookmark.getVideo(), bookmark.getVideo().getOfflineFile());
            } else if (bookmark.isPhotoGallery()) {
                request = DownloadService.createGalleryWork(bookmark.getGallery(), bookmark.getGallery().getOfflineFile());
            }
            // The instanceof check also drops null, left when the bookmark is none of audio, video
            // or gallery.
            if (request instanceof OneTimeWorkRequest) {
                // The unique name ties the job to its bookmark, e.g. id 42 gives offline_42; KEEP
                // leaves an existing job of that name in place, so repeated calls do not download
                // the same bookmark twice.
                WorkManager.getInstance(context).enqueueUniqueWork("offline_" + bookmark.getId(), ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) request);
            }
        }
    }
}

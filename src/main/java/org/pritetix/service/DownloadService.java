/*
 * Runs as a WorkManager worker that downloads either one media file or every photo of a gallery,
 * one file at a time, while keeping a progress notification on the downloading channel up to date.
 * createMediaWork and createGalleryWork pack the URLs, target paths and an id into input Data.
 * doWork rebuilds DownloadRequest objects from that data, queues them and starts the first. Each
 * progress value from DownloadModel.download either updates the notification or, at 100, finishes
 * the head request and starts the next. The worker thread blocks on a latch until the queue
 * empties, a download fails or the work is stopped.
 */
package org.pritetix.service;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.voanews.voaru.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;

import org.pritetix.model.DownloadModel;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.base.Media;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.contentmanager.ContentManager;

import timber.log.Timber;

public class DownloadService extends Worker {
    /**
     * Request count of the job, used as the denominator in the progress text.
     */
    private static int totalFiles;
    /**
     * Requests not yet finished; the head is the one downloading, and it is removed only when it
     * reaches 100.
     */
    private final Queue<DownloadRequest> pendingQueue = new LinkedList<>();

    private int notificationId;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Incremented as each download starts, so it is the 1-based position of the current file, e.g.
     * the second of three shows 2/3.
     */
    private int completedCount;

    private Disposable disposable;

    /**
     * Counted down on completion, on failure or in onStopped; doWork waits on it so the worker
     * does not return while downloads are running.
     */
    private final CountDownLatch doneLatch = new CountDownLatch(1);
    /**
     * Written from the download callbacks and read by the worker thread after the latch opens, so
     * it is volatile.
     */
    private volatile boolean failed;

    public DownloadService(Context context, WorkerParameters params) {
        super(context, params);
    }

    private static Data buildGalleryInput(Gallery gallery, File outputDirectory) {
        Collection<Photo> photos = gallery.getPhotos();
        // Photo ids go under the key EXTRA_GALLERY_URLS and photo URLs under EXTRA_GALLERY_IDS.
        // buildRequests reads them with the same keys, so both sides must change together, and
        // equal array positions pair each id with its URL.
        return new Data.Builder()
                .putString("EXTRA_FILE", outputDirectory.getAbsolutePath())
                .putInt("EXTRA_ID", gallery.getId())
                .putLongArray("EXTRA_GALLERY_URLS", photos.stream().mapToLong(Photo::getId).toArray())
                .putStringArray("EXTRA_GALLERY_IDS", photos.stream().map(Photo::getUrl)
                                                           .toArray(String[]::new))
                .build();
    }

    private static Data buildMediaInput(Media media, File outputFile) {
        return new Data.Builder().putString("EXTRA_FILE", outputFile.getAbsolutePath()).putInt("EXTRA_ID", media.getId())
                .putString("EXTRA_MEDIA", media.getDownloadUrl())
                .build();
    }

    private void showStartNotification() {
        // EXTRA_ID, the gallery or media id, also serves as the notification id; 3 is used when it
        // is missing.
        notificationId = getInputData().getInt("EXTRA_ID", 3);

        notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // Enum toString gives the constant name, the same string as getChannelId. setProgress(0,
        // 0, true) shows an indeterminate bar until the first progress value arrives.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelSetup.DOWNLOADING_CHANNEL.toString())
                .setContentTitle(ResourceUtils.getString(R.string.offline_download_content_notification_title))
                .setContentText(ResourceUtils.getString(R.string.offline_download_content_notification_in_progress))
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setProgress(0, 0, true)
                .setOngoing(false);

        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
    }

    private static WorkRequest buildWorkRequest(Data inputData) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadService.class);
        builder.setInputData(inputData).addTag("DownloadService");
        return builder.build();
    }

    public static WorkRequest createGalleryWork(Gallery gallery, File outputDirectory) {
        Data input = buildGalleryInput(gallery, outputDirectory);
        return buildWorkRequest(input);
    }

    public static WorkRequest createMediaWork(Media media, File outputFile) {
        Data input = buildMediaInput(media, outputFile);
        return buildWorkRequest(input);
    }

    private void downloadNext(DownloadRequest request) {
        completedCount++;
        // The next download starts only from onFinished of the previous one, so only one
        // subscription is live at a time and disposable holds the current one.
        disposable = DownloadModel.download(request.getUrl(), request.getFile())
                .subscribe(value -> onProgress(request, (Integer) value), value -> onError(request, (Throwable) value));
    }

    private void onProgress(DownloadRequest request, Integer progress) {
        // A value of exactly 100 is taken as completion; any other value is shown as progress.
        if (progress == 100) {
            // isLast decides whether bookmarks are refreshed: it is true for a media file and for
            // the final gallery photo.
            onFinished(request.isLast());
        } else {
            updateProgress(progress);
        }
    }

    private void onError(DownloadRequest request, Throwable throwable) {
        onDownloadFailed(throwable, request.getFile());
        // The rest of the queue is abandoned; opening the latch lets doWork return failure.
        failed = true;
        doneLatch.countDown();
    }

    private void onFinished(boolean shouldRefresh) {
        Timber.d("Downloading finished");
        if (shouldRefresh) {
            Timber.d("Refreshing bookmarks");
            // Bookmarks are refreshed once per job, after the last file, not after each photo.
            ContentManager.refreshBookmarks(this.getApplicationContext());
        }
        // Drops the finished head; it must be removed before the size check, or the same request
        // would be downloaded again.
        pendingQueue.remove();
        if (pendingQueue.size() == 0) {
            notificationBuilder.setContentText(ResourceUtils.getString(R.string.offline_download_content_notification_complete))
                    .setContentInfo("")
                    .setOngoing(false)
                    .setProgress(0, 0, false);
            notificationManager.cancel(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId);
            notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
            doneLatch.countDown();
        } else {
            downloadNext(pendingQueue.element());
        }
    }

    private void updateProgress(Integer progress) {
        Timber.d("Downloading " + progress + "%");
        // Example: the second of three files at 40% shows the in-progress text followed by 2/3,
        // with 40% as content info and a bar at 40 of 100.
        notificationBuilder.setContentText(ResourceUtils.getString(R.string.offline_download_content_notification_in_progress) + " " + completedCount + "/" + totalFiles)
                .setContentInfo(progress + "%")
                .setOngoing(false)
                .setProgress(100, progress, false);
        // Show the notification
        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
    }

    private void onDownloadFailed(Throwable throwable, File file) {
        Timber.e(throwable, "Downloading error");
        // Removes the partly written file of the failed request.
        if (file.exists()) {
            file.delete();
        }
        String errorMessage = ResourceUtils.getString(R.string.offline_download_content_notification_error);
        notificationBuilder.setContentText(errorMessage)
                .setContentInfo("")
                .setOngoing(false)
                .setProgress(0, 0, false);

        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
        // Bookmarks are refreshed on failure too, as after a completed job.
        ContentManager.refreshBookmarks(this.getApplicationContext());
    }

    private List buildRequests() {
        List<DownloadRequest> requests = new ArrayList<>();

        String fileName = getInputData().getString("EXTRA_FILE");

        // Without EXTRA_FILE there is no target path, so no requests are built.
        if (fileName == null) {
            return requests;
        }

        File outputDirecotory = new File(fileName);
        String mediaUrl = getInputData().getString("EXTRA_MEDIA");
        // A media URL takes precedence over gallery data: the job becomes a single file written to
        // the EXTRA_FILE path and marked last by the two-argument constructor.
        if (mediaUrl != null) {
            requests.add(new DownloadRequest(mediaUrl, outputDirecotory));
        } else {
            String[] galleryDownloadUrls = getInputData().getStringArray("EXTRA_GALLERY_IDS");
            long[] photoIds = getInputData().getLongArray("EXTRA_GALLERY_URLS");
            if (photoIds != null && galleryDownloadUrls != null) {
                outputDirecotory.mkdirs();
                // The larger screen side is the requested image size, e.g. a 1080 by 2400 screen
                // asks for 2400.
                int max = Math.max(BundleUtils.getScreenWidth(), BundleUtils.getScreenHeight());

                for (int i = 0; i < photoIds.length; i++) {

                    String photoDownloadUrl = BundleUtils.getResizedImageUrl(galleryDownloadUrls[i], max, 0);
                    // Each photo is saved in the directory under a file named by its id; only the
                    // final index is flagged last, e.g. index 3 of 4 photos.
                    requests.add(new DownloadRequest(photoDownloadUrl, new File(outputDirecotory, String.valueOf(photoIds[i])), i == galleryDownloadUrls.length - 1));
                }
            }
        }
        return requests;
    }

    @Override
    public ListenableWorker.Result doWork() {
        Timber.d("Downloading started");
        // This must run before the first download, since every later notification update reuses
        // the manager, builder and id set here.
        showStartNotification();
        List<DownloadRequest> requests = buildRequests();
        pendingQueue.addAll(requests);
        totalFiles = requests.size();
        downloadNext(pendingQueue.element());
        try {
            // Blocks this worker thread while the downloads report through callbacks; it returns
            // once the latch is counted down.
            doneLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before reporting failure.
            Thread.currentThread().interrupt();
            return ListenableWorker.Result.failure();
        }
        return failed ? ListenableWorker.Result.failure() : ListenableWorker.Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Stops the running download and opens the latch so doWork can return.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        doneLatch.countDown();
    }

    private static class DownloadRequest {
        private final String url;
        private final File file;
        private final boolean last;

        public DownloadRequest(String url, File to) {
            this.url = url;
            this.file = to;
            // The two-argument form is used for a single media file, which is always the last
            // request.
            this.last = true;
        }

        public DownloadRequest(String url, File to, boolean last) {
            this.url = url;
            this.file = to;
            this.last = last;
        }

        public String getUrl() {
            return url;
        }

        public File getFile() {
            return file;
        }

        public boolean isLast() {
            return last;
        }
    }
}

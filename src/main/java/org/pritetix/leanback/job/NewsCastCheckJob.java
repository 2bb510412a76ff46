/*
 * A periodic worker that fetches the latest videos and compares the newest one's id with the id
 * stored in a Paper book. When the newest video is new and has a publication date, it records the
 * id and hands the video to the main thread to be shown.
 */
package org.pritetix.leanback.job;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.paperdb.Paper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.utils.VideoItemHelper;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Video;

/**
 * TV only, while the app is in the foreground: pops up the newest newscast once it is out.
 */
public class NewsCastCheckJob extends Worker {
    private static final String TAG = "NewsCastCheckJob";
    private static final String BOOK_NEWSCAST = "BOOK_NEWSCAST";
    private static final String KEY_LAST_SHOWN = "last_shown_video_id";

    public NewsCastCheckJob(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static PeriodicWorkRequest createWorkRequest() {
        // Runs at the shortest period WorkManager allows, only while a network is connected; the
        // tag lets the work be found by tag.
        return new PeriodicWorkRequest.Builder(NewsCastCheckJob.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(TAG)
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Blocks the worker's background thread until the repository's first emission.
        List<Video> latest = ContentRepository.getLatestVideos().blockingFirst();
        if (latest.isEmpty()) return Result.success();

        Video newest = latest.get(0);
        Integer lastShown = Paper.book(BOOK_NEWSCAST).read(KEY_LAST_SHOWN);
        if (lastShown != null && lastShown == newest.getId()) return Result.success();
        // A video without a publication date is skipped without recording its id, so a later run
        // checks it again.
        if (newest.getPubDate() == null) return Result.success();

        // The id is stored before the post, so the next run sees this video as already shown.
        Paper.book(BOOK_NEWSCAST).write(KEY_LAST_SHOWN, newest.getId());
        new Handler(Looper.getMainLooper()).post(() -> VideoItemHelper.addVideoItem(newest));
        return Result.success();
    }
}

package org.pritetix.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.voanews.voaru.R;

import contentserver.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.TestScreens;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/**
 * J16: a video saved from its show is downloaded from the stand-in by DownloadService and, with the
 * stand-in stopped, handed to the player as that file; once partly played it shows under Continue
 * watching, whose remove action takes it away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DownloadServiceTest {

    private static final String EPISODE = "Evening News: ferries return";
    private static ContentServer server;

    /** The stand-in of this class, so that the test can stop it. */
    @BeforeClass
    public static void startContentServer() throws Exception {
        server = TestScreens.startContentServer();
    }

    @Test
    public void savedVideoDownloadsPlaysFromItsFileAndContinueWatchingListsAndRemovesIt() throws Exception {
        Activity home = TestScreens.launchHome();
        Activity show = TestScreens.openShow(home, "Video", "Evening News", EPISODE);

        TestScreens.tap(show, "Save");
        TestScreens.tapInDialog(show, "Yes"); // download saved items automatically
        TestScreens.tapInDialog(show, "Yes"); // not on Wi-Fi: download anyway
        runScheduledWork(show, "DownloadService");
        assertEquals("Download complete", waitForDownloadNotification(show));
        // The stand-in sends media at the pace it plays, on the app's clock: frames go on while it is read.
        FutureTask<byte[]> read = new FutureTask<>(() -> {
            try (InputStream in = new URL(server.getUrl() + "media/video-2102.mp4").openStream()) {
                return in.readAllBytes();
            }
        });
        new Thread(read).start();
        while (!read.isDone()) TestScreens.frame(show);
        byte[] served = read.get();
        server.stop();

        TestScreens.tap(home, "Saved");
        TestScreens.waitForText(home, EPISODE);
        TestScreens.tap(home, EPISODE);
        TestScreens.next(home); // the player's screen
        Media played = RfeApplication.getInstance().getMediaManager().getCurrentMedia();
        File file = played.getOfflineFile();
        assertEquals(file.toURI().toString(), played.getPlaybackUrl());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // The user closes the player from the mini player; the position it had reached is a minute and a half.
        Activity saved = TestScreens.launch(Intent.CATEGORY_LAUNCHER);
        TestScreens.tap(saved, "Close");
        ContentRepository.saveProgress(played, 90_000).blockingFirst();
        TestScreens.tap(saved, "Saved");
        TestScreens.waitForText(saved, "Continue watching");
        TestScreens.tap(saved, "Continue watching");
        Activity list = TestScreens.next(saved);
        List<String> rows = rowsText(list);
        assertTrue(rows.toString(), rows.contains(EPISODE) && rows.contains("(1:30 / 25:00)"));

        TestScreens.tap(list, "More options");
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_bookmark_item_unsave, 0);
        List<String> text = TestScreens.waitForText(list, "Removed from the list");
        assertTrue(text.toString(), text.contains("Undo"));
        assertFalse(rowsText(list).contains(EPISODE));
        for (MediaProgressWrapper started : ContentRepository.loadContinueWatching().blockingFirst()) {
            assertNotEquals(played.getId(), started.getMedia().getId());
        }
    }

    /** The text of the list's rows (the mini player below shows the episode's title too). */
    private static List<String> rowsText(Activity list) throws InterruptedException {
        TestScreens.waitForText(list, "Continue playing");
        List<String> text = new ArrayList<>();
        TestScreens.visibleText(list.findViewById(R.id.recycler_view), text);
        return text;
    }

    /**
     * Runs the work of the tag as the host does: JobScheduler starts WorkManager's SystemJobService for
     * the job WorkManager scheduled.
     */
    private static void runScheduledWork(Context context, String tag) throws Exception {
        Context app = context.getApplicationContext();
        for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosByTag(tag).get()) {
            for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
                if (work.getId().toString().equals(job.getExtras().getString("EXTRA_WORK_SPEC_ID"))) {
                    JobParameters parameters = ReflectionHelpers.callConstructor(JobParameters.class,
                            from(IBinder.class, null), from(String.class, null), from(int.class, job.getId()),
                            from(PersistableBundle.class, job.getExtras()), from(Bundle.class, null),
                            from(ClipData.class, null), from(int.class, 0), from(boolean.class, false),
                            from(boolean.class, false), from(boolean.class, false), from(Uri[].class, null),
                            from(String[].class, null), from(Network.class, null));
                    Robolectric.setupService(SystemJobService.class).onStartJob(parameters);
                }
            }
        }
    }

    /** The text of the download notification once the download has ended (at most 60 s). */
    private static String waitForDownloadNotification(Activity activity) throws InterruptedException {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestScreens.frame(activity);
            for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
                CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                if ("DOWNLOADING_CHANNEL".equals(notification.getChannelId()) && text != null
                        && !text.toString().startsWith("Downloading")) {
                    return text.toString();
                }
            }
        }
        return null;
    }
}

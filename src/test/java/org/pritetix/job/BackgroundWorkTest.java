package org.pritetix.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.voanews.voaru.R;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pritetix.HostedApplication;
import org.pritetix.RfeApplication;
import org.pritetix.TestScreens;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.fragment.AudioScheduleFragment;
import org.pritetix.model.ShowWatchRepository;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J8 and J34: the app's background work, run as WorkManager runs it (its test driver says when a
 * request's time or network has come), from where the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackgroundWorkTest.NewProcess.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class BackgroundWorkTest {

    /**
     * The app as a new process starts it: no activity started yet (the activities of earlier tests stay
     * started under this host) and WorkManager's test driver in place of the device's scheduler.
     */
    public static class NewProcess extends HostedApplication {
        @Override
        protected void forgetEarlierProcess() {
            super.forgetEarlierProcess();
            WorkManagerTestInitHelper.initializeTestWorkManager(this);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;
    private File data;
    private TimeZone zone;

    /** The stand-in serves a copy of the sample data, which a test may change as the newsroom does. */
    @Before
    public void startContentServer() throws Exception {
        data = TestScreens.copyOfSampleData(folder.newFolder("data"));
        server = TestScreens.startContentServer(data);
    }

    /** Later test classes find no followed show and get the WorkManager the app's start-up makes. */
    @After
    public void stop() {
        server.stop();
        if (zone != null) TimeZone.setDefault(zone);
        WorkManagerTestInitHelper.closeWorkDatabase();
    }

    /** The one request of the job's tag that waits for its turn. */
    private static UUID enqueued(String tag) throws Exception {
        for (WorkInfo info : WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) return info.getId();
        }
        throw new AssertionError("No work waits: " + tag);
    }

    private static TestDriver driver() {
        return WorkManagerTestInitHelper.getTestDriver(RuntimeEnvironment.getApplication());
    }

    /** The app's one notification, tapped as the user does: Android sends its content intent. */
    private static Notification tapNotification() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        posted.get(0).contentIntent.send();
        return posted.get(0);
    }

    @Test
    public void aFollowedShowsNewEpisodeIsAnnouncedAndTheTapOpensTheShow() throws Exception {
        Activity home = TestScreens.launchHome();
        Activity show = TestScreens.openShow(home, "Audio", "Morning Report", "Morning Report: markets open");
        TestScreens.tap(show, TestScreens.findText(show.getWindow().getDecorView(), "My shows"));
        assertEquals("Show added to My shows", ShadowToast.getTextOfLatestToast());
        // The follow is stored in the background, long before the next check comes.
        for (int i = 0; i < 100 && ShowWatchRepository.getWatches().isEmpty(); i++) Thread.sleep(20);

        // The regular check the app's start scheduled runs: it learns the show's newest episode.
        UUID check = enqueued("ShowCheckScheduleJob");
        driver().setAllConstraintsMet(check);
        // The newsroom publishes an episode; the next regular check announces it.
        Path media = data.toPath().resolve("media.json");
        Files.writeString(media, Files.readString(media).replaceFirst("\\[", "[\n  {\"id\": 1107, \"type\": \"audio\", "
                + "\"show_id\": 101, \"title\": \"Morning Report: the new bridge\", \"image\": \"images/audio-1101.png\", "
                + "\"url\": \"media/audio-1101.mp3\", \"duration\": 1800, \"pub_date\": \"now-1h\"},"));
        driver().setPeriodDelayMet(check);
        driver().setAllConstraintsMet(check);

        Notification notification = tapNotification();
        assertEquals("NEW_SHOW_EPISODE_CHANNEL", notification.getChannelId());
        // A news notification, which the system must not rank and let through as an incoming call.
        assertNull(notification.category);
        assertEquals("Morning Report", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Morning Report: the new bridge", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Activity launched = TestScreens.next(home);
        Activity opened = TestScreens.next(launched);
        List<String> text = TestScreens.waitForText(opened, "Morning Report: the new bridge");
        assertTrue(text.toString(), text.contains("Morning Report: the new bridge") && text.contains("Morning Report: markets open"));

        // Back on the home screen the notification opened, the user turns the phone: the show does not open again.
        ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class, launched.getIntent()).setup();
        Shadows.shadowOf(turned.get()).getNextStartedActivity();
        turned.recreate();
        for (int i = 0; i < 20; i++) TestScreens.frame(turned.get());
        assertNull(Shadows.shadowOf(turned.get()).getNextStartedActivity());
    }

    /**
     * The audio schedule, opened as the Audio tab's Schedule item opens it: the built-in service turns
     * that item off (its schedule tabs are disabled), and no feed shows the live widget's schedule rows.
     */
    private Activity openAudioSchedule() throws Exception {
        // The device's clock shows mid-morning (its time zone is picked for it), so the day's programs
        // from noon on are still ahead whenever the test runs.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00",
                10 - Instant.now().atZone(ZoneOffset.UTC).getHour())));
        Activity home = TestScreens.launchHome();
        home.startActivity(SimpleFragmentActivity.createBuilder(home, AudioScheduleFragment.class)
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
        Activity schedule = TestScreens.next(home);
        TestScreens.waitForText(schedule, "Night Music");
        // A tooltip points at a reminder button once the list is laid out; the user closes it with Back.
        ViewGroup decor = (ViewGroup) schedule.getWindow().getDecorView();
        for (int i = 0; i < 100 && !(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView); i++) {
            TestScreens.frame(schedule);
        }
        TestScreens.press(schedule, KeyEvent.KEYCODE_BACK);
        return schedule;
    }

    /** Taps the reminder button on the schedule row of the program; returns the message the app shows. */
    private static String tapReminder(Activity schedule, String program) throws InterruptedException {
        View row = TestScreens.findText(schedule.getWindow().getDecorView(), program);
        while (row.findViewById(R.id.item_media_schedule_schedule) == null) row = (View) row.getParent();
        int shown = ShadowToast.shownToastCount();
        TestScreens.tap(schedule, row.findViewById(R.id.item_media_schedule_schedule));
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == shown; i++) {
            TestScreens.frame(schedule);
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aReminderOnAScheduleRowIsPostedBeforeTheProgramAndTheTapPlaysIt() throws Exception {
        Activity schedule = openAudioSchedule();
        assertEquals("Reminder set", tapReminder(schedule, "Culture Hour"));

        // Five minutes before the program starts, its reminder shows.
        driver().setInitialDelayMet(enqueued("MediaScheduleJob"));
        Notification notification = tapNotification();
        assertEquals("UPCOMING_EVENT_CHANNEL", notification.getChannelId());
        assertEquals("Culture Hour", notification.extras.getString(Notification.EXTRA_TITLE));
        // The home screen it opens starts the program in the player.
        Activity player = TestScreens.next(TestScreens.next(schedule));
        assertTrue(TestScreens.waitForText(player, "Now playing").contains("Now playing"));
        assertEquals("Culture Hour", RfeApplication.getInstance().getMediaManager().getCurrentMedia().getTitle());
    }

    @Test
    public void aRemovedReminderIsNotPosted() throws Exception {
        Activity schedule = openAudioSchedule();
        assertEquals("Reminder set", tapReminder(schedule, "Night Music"));
        UUID reminder = enqueued("MediaScheduleJob");
        assertEquals("Reminder removed", tapReminder(schedule, "Night Music"));
        assertEquals(WorkInfo.State.CANCELLED,
                WorkManager.getInstance(schedule).getWorkInfoById(reminder).get().getState());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void theNewscastPopsUpOverTheTvScreenAndWatchOpensIt() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity tv = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);

        // The check the app started as it came to the screen runs while the TV is online.
        driver().setAllConstraintsMet(enqueued("NewsCastCheckJob"));
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            TestScreens.frame(tv);
            Thread.sleep(20);
        }
        View popUp = ShadowToast.getLatestToast().getView();
        assertEquals("Evening News: delta floods", ((TextView) popUp.findViewById(R.id.title)).getText().toString());
        assertEquals("The main bulletin.", ((TextView) popUp.findViewById(R.id.text)).getText().toString());

        // The remote's right key moves to Dismiss, beside Watch, and the left key back.
        TestScreens.press(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(popUp.findViewById(R.id.dismiss).hasFocus());
        TestScreens.press(tv, KeyEvent.KEYCODE_DPAD_LEFT);

        // Watch has the focus: the remote's centre key opens the newscast.
        TestScreens.press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> text = TestScreens.waitForText(TestScreens.next(tv), "Evening News: delta floods");
        assertTrue(text.toString(), text.contains("Evening News: delta floods") && text.contains("Watch"));
    }
}

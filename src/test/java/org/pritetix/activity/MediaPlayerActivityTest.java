/*
 * Plays an episode end to end. Tapping it makes the app start its playback service, which the test
 * creates and hands the recorded command. The player screen is then checked for the episode's
 * text, and the application's shared ExoPlayer for the stream it holds. A simulated downward swipe
 * must finish the player, after which the show page's mini player shows the episode and reopens
 * the player. The second test taps an item without a stream, expects a screen listing the same
 * show's other episodes, and plays one of them.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.test.platform.app.InstrumentationRegistry;

import com.voanews.voaru.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.TestScreens;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * J20: an episode tapped on a show's page plays: the player screen shows it, the player holds its stream
 * from the stand-in, a swipe down closes the screen and the mini player shows it and reopens the player;
 * an item without a stream opens its show's other episodes, and one of them plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MediaPlayerActivityTest {

    /**
     * The episode the first test opens, taps, and then looks for on the player and in the mini
     * player.
     */
    private static final String EPISODE = "Morning Report: markets open";

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    /** Android runs the playback service the app started (within 30 s) and hands it the app's command. */
    private static void runPlaybackService(Activity activity) throws InterruptedException {
        // Robolectric does not run a started service by itself. The loop runs a frame, then reads
        // the application's record of started services, repeating every 20 ms until a command
        // appears or WAIT_MS passes.
        Intent command = null;
        for (long end = System.currentTimeMillis() + TestScreens.WAIT_MS; command == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestScreens.frame(activity);
            command = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("No playback started", command);
        // Creates the service and delivers the recorded intent with flags 0 and start id 1, so the
        // service acts on the app's command.
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class, command).create();
        service.startCommand(0, 1);
    }

    /** The stream the app's player holds. */
    private static String playerUrl() {
        // getCurrentMediaItem returns null when the player holds nothing, so this must run only
        // after the service has handled its command.
        ExoPlayer player = RfeApplication.getInstance().getMediaManager().getSharedPlayer();
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void showEpisodePlaysAndTheMiniPlayerReopensThePlayer() throws Exception {
        Activity show = TestScreens.openShow(TestScreens.launchHome(), "Audio", "Morning Report", EPISODE);
        TestScreens.tap(show, EPISODE);
        runPlaybackService(show);
        // Pauses the show page as the player screen covering it would; the resume after the swipe
        // undoes this.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(show);
        Activity player = TestScreens.next(show);
        List<String> text = TestScreens.waitForText(player, EPISODE);
        assertTrue(text.toString(), text.contains(EPISODE) && text.contains("Headlines from two days ago."));
        // The expected URL is built from the server's base URL property, so it holds whatever port
        // the server was given.
        assertEquals(System.getProperty("org.pritetix.serviceUrl") + "media/audio-1103.mp3", playerUrl());

        // A swipe down from the top of the screen closes it; the show's page comes back with the mini player.
        View window = player.getWindow().getDecorView();
        float x = window.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        // Touch goes down at y 300. Ten moves of 120 px, 20 ms apart, reach y 1500 at 200 ms, and
        // the up lands there at 250 ms, making a fast 1200 px downward drag at the window's
        // horizontal middle.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, 300 + step * 120, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x, 1500, 0));
        // Finishing may be posted, so up to 20 frames run until the activity reports it.
        for (int i = 0; i < 20 && !player.isFinishing(); i++) TestScreens.frame(player);
        assertTrue(player.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(show);

        View miniPlayer = show.findViewById(R.id.mini_player);
        TestScreens.frame(show);
        // The search is limited to the mini player, so the match cannot be an episode row of the
        // show page.
        View title = TestScreens.findText(miniPlayer, EPISODE);
        assertNotNull("The mini player does not show " + EPISODE, title);
        TestScreens.tap(show, title);
        assertEquals(MediaPlayerActivity.class, TestScreens.next(show).getClass());
    }

    @Test
    public void itemWithoutStreamListsItsShowsOtherEpisodesAndOnePlays() throws Exception {
        Activity show = TestScreens.openShow(TestScreens.launchHome(), "Video", "Week in Review",
                "Week in Review: archive episode");
        TestScreens.tap(show, "Week in Review: archive episode");
        // An item without a stream opens another screen instead of starting playback.
        Activity unavailable = TestScreens.next(show);
        List<String> text = TestScreens.waitForText(unavailable, "Week in Review: the harvest");
        // The excluded title belongs to another show, proving the list holds only this show's
        // episodes.
        assertTrue(text.toString(), text.contains("Week in Review: archive episode") && text.contains("No longer available.")
                && text.contains("Week in Review: the harvest") && !text.contains("Evening News: delta floods"));

        TestScreens.tap(unavailable, "Week in Review: the harvest");
        runPlaybackService(unavailable);
        text = TestScreens.waitForText(TestScreens.next(unavailable), "Week in Review: the harvest");
        assertTrue(text.toString(), text.contains("Week in Review: the harvest"));
        assertEquals(System.getProperty("org.pritetix.serviceUrl") + "media/video-2103.mp4", playerUrl());
    }
}

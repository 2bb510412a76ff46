package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.NextActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.utils.AppPreferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * J29 + J30: on the TV, an audio show's episode card, chosen with the remote, plays that episode; near its end
 * the next screen names the episode that follows; left partway, the episode resumes from Saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AudioDetailFragmentTest {

    private static final String EPISODE = "Morning Report: ferries return";

    private Activity launcher;
    private Activity show;

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void episodeCardChosenWithTheRemotePlaysThatEpisodeThenTheNextScreenNamesTheNext() throws Exception {
        Activity playback = playSecondEpisode();

        // The stand-in's episode lasts 20 s: with 15 s left the playback screen hands over to the next screen.
        for (long end = System.currentTimeMillis() + 60_000; Shadows.shadowOf(playback).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestScreens.frame(playback);
        }
        Activity next = TestScreens.next(playback);
        assertTrue(next instanceof NextActivity);
        List<String> text = TestScreens.waitForText(next, "Morning Report: markets open");
        assertTrue(text.toString(), text.contains("Up next") && text.contains("Morning Report: markets open"));
    }

    @Test
    public void episodeLeftPartwayResumesFromSaved() throws Exception {
        // Autoplay off: no next screen takes over the playback screen. Played until its clock moves, then Back twice.
        AppPreferences.setMediaAutoPlay(false);
        Activity playback = playSecondEpisode();
        for (long end = System.currentTimeMillis() + 60_000; "0:00".equals(position(playback))
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestScreens.frame(playback);
        }
        assertNotEquals("0:00", position(playback));
        TestScreens.press(playback, KeyEvent.KEYCODE_BACK);
        TestScreens.press(show, KeyEvent.KEYCODE_BACK);

        // Saved lists it to continue; its card opens the choice, and Resume plays on from where it was left.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        List<String> text = TestScreens.waitForText(launcher, EPISODE);
        assertTrue(text.toString(), text.contains("Continue listening") && text.contains(EPISODE));
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity choice = TestScreens.next(launcher);
        assertTrue(choice instanceof GuidedStepActivity);
        text = TestScreens.waitForText(choice, "Resume");
        assertTrue(text.toString(), text.contains(EPISODE) && text.contains("Play from the beginning"));
        TestScreens.press(choice, KeyEvent.KEYCODE_DPAD_CENTER);

        Activity resumed = TestScreens.next(choice);
        assertTrue(resumed instanceof PlaybackActivity);
        TestScreens.waitForText(resumed, "/");
        assertNotEquals("0:00", position(resumed));
    }

    /** From the TV launcher with the remote: the first audio show, its second episode, played. */
    private Activity playSecondEpisode() throws Exception {
        // A TV has no touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        launcher = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);

        // Featured is selected: down to Shows, to Audio, right into its row and onto the first show.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.waitForText(launcher, "Morning Report");
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        show = TestScreens.next(launcher);
        assertTrue(show instanceof AudioDetailActivity);
        List<String> text = TestScreens.waitForText(show, "Morning Report: markets open");
        assertTrue(text.toString(), text.contains(EPISODE));

        // Down onto the first episode card, down again to the second, and play it.
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_DOWN);
        View focused = show.getWindow().getDecorView().findFocus();
        assertEquals(focused, TestScreens.findText(focused, EPISODE).getParent());
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_CENTER);

        Activity playback = TestScreens.next(show);
        assertTrue(playback instanceof PlaybackActivity);
        text = TestScreens.waitForText(playback, EPISODE);
        assertTrue(text.toString(), text.contains(EPISODE));
        return playback;
    }

    /** The elapsed time the playback controls show, left of "/", or "0:00" while none shows. */
    private static String position(Activity playback) {
        List<String> text = new ArrayList<>();
        TestScreens.visibleText(playback.getWindow().getDecorView(), text);
        int slash = text.indexOf("/");
        return slash > 0 ? text.get(slash - 1) : "0:00";
    }
}

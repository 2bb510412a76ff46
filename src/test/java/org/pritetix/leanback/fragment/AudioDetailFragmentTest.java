package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.utils.AppPreferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J29: on the TV, an audio show's episode card, chosen with the remote, plays that episode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AudioDetailFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void episodeCardChosenWithTheRemotePlaysThatEpisode() throws Exception {
        // A TV has no touch mode; autoplay off keeps the player on the chosen episode after its second of silence.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        AppPreferences.setMediaAutoPlay(false);
        Activity launcher = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);

        // Featured is selected: down to Shows, to Audio, right into its row and onto the first show.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.waitForText(launcher, "Morning Report");
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity show = TestScreens.next(launcher);
        assertTrue(show instanceof AudioDetailActivity);
        List<String> text = TestScreens.waitForText(show, "Morning Report: markets open");
        assertTrue(text.toString(), text.contains("Morning Report: ferries return"));

        // Down onto the first episode card, down again to the second, and play it.
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_DOWN);
        View focused = show.getWindow().getDecorView().findFocus();
        assertEquals(focused, TestScreens.findText(focused, "Morning Report: ferries return").getParent());
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_CENTER);

        Activity playback = TestScreens.next(show);
        assertTrue(playback instanceof PlaybackActivity);
        text = TestScreens.waitForText(playback, "Morning Report: ferries return");
        assertTrue(text.toString(), text.contains("Morning Report: ferries return"));
    }
}

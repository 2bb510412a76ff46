package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J32: a video saved on its show's screen shows in the TV's Saved page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvBookmarksFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void videoSavedOnItsShowScreenShowsInSaved() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity launcher = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);

        // Shows, then the first show, "Evening News".
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.waitForText(launcher, "Evening News");
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity show = TestScreens.next(launcher);
        TestScreens.waitForText(show, "Evening News: delta floods");

        // Watch plays the newest video, which Save then keeps; Back returns to the browse screen.
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_CENTER);
        TestScreens.waitForText(show, "Save");
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestScreens.press(show, KeyEvent.KEYCODE_DPAD_CENTER);
        TestScreens.press(show, KeyEvent.KEYCODE_BACK);
        assertTrue(show.isFinishing());

        // Back to the headers and down from Shows past Audio to Saved.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        List<String> text = TestScreens.waitForText(launcher, "Evening News: delta floods");
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Saved videos", "Evening News: delta floods")));
    }
}

/*
 * Opens the TV search from the browse screen with D-pad keys, types a query key by key, and checks
 * the result rows under the VIDEOS and AUDIO headings. It then deletes the query one key at a
 * time, types a query that matches nothing, and expects "No results found." with none of the
 * earlier results left.
 */
package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertFalse;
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

/** J31: the TV search, opened from the browse screen's search orb, lists the videos and audio a query finds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Started once per class, before the test launches the TV app.
        TestScreens.startContentServer();
    }

    @Test
    public void queryListsMatchingVideosAndAudioAndAnotherFindsNothing() throws Exception {
        // With touch mode off, D-pad keys move focus as on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity launcher = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);

        // Up from the headers to the search orb, then right from the microphone into the text field.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_UP);
        // Centre on the orb opens search as a new activity, which next() then returns.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity search = TestScreens.next(launcher);
        // Right moves focus from the microphone to the text field, so the letter keys type into
        // it.
        TestScreens.press(search, KeyEvent.KEYCODE_DPAD_RIGHT);

        type(search, "floods");
        // Waits for the last-listed audio title; containsAll checks that the texts are there, not
        // their order.
        List<String> text = TestScreens.waitForText(search, "Morning Report: floods and harvest");
        assertTrue(text.toString(), text.containsAll(Arrays.asList(
                "VIDEOS", "Evening News: delta floods", "AUDIO", "Morning Report: floods and harvest")));

        // One DEL per letter, six for "floods", empties the field so the next query is not
        // appended to it.
        for (int i = 0; i < "floods".length(); i++) {
            TestScreens.press(search, KeyEvent.KEYCODE_DEL);
        }
        type(search, "zzz");
        text = TestScreens.waitForText(search, "No results found.");
        assertTrue(text.toString(), text.contains("No results found."));
        // The earlier result must be gone, not just joined by the empty-results message.
        assertFalse(text.toString(), text.contains("Evening News: delta floods"));
    }

    /** Types the letters on the remote's keyboard. */
    private static void type(Activity activity, String letters) {
        // Each letter becomes a key name, for example 'f' gives "KEYCODE_F" and so
        // KeyEvent.KEYCODE_F; characters without such a key name do not map to a typing key.
        for (char letter : letters.toCharArray()) {
            TestScreens.press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(letter)));
        }
    }
}

/*
 * Copies the sample data into a class-wide temporary folder, raises the version_code in
 * config.json and serves that copy for the class. The test launches the TV app, expects a
 * GuidedStepActivity prompt with the update texts, chooses the second action with the remote, and
 * checks that a second launch starts no further activity.
 */
package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;


import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J26 on TV: a newer version in the service's configuration prompts an update, until "remind me later". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class RecommendedUpdateFragmentTest {

    @ClassRule
    public static final TemporaryFolder data = new TemporaryFolder();

    /** Serves the sample data with a recommended version above the app's. */
    @BeforeClass
    public static void startContentServer() throws Exception {
        Path folder = TestScreens.copyOfSampleData(data.getRoot()).toPath();
        Path config = folder.resolve("config.json");
        // The replace needs the exact text "version_code": 1, with that spacing and comma; if the
        // sample file is formatted otherwise, nothing changes and no prompt appears, so the test
        // fails at the prompt.
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("\"version_code\": 1,", "\"version_code\": 99999,").getBytes(StandardCharsets.UTF_8));
        // Serves the changed copy rather than the default sample data.
        TestScreens.startContentServer(folder.toFile());
    }

    @Test
    public void updateIsPromptedAndRemindMeLaterPutsItOff() throws Exception {
        // With touch mode off, D-pad keys move focus as on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity launcher = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);
        // The prompt is expected as the first activity the launcher starts.
        Activity prompt = TestScreens.next(launcher);
        assertTrue(prompt instanceof GuidedStepActivity);
        List<String> text = TestScreens.waitForText(prompt, "Remind me later");
        assertTrue(text.toString(), text.containsAll(Arrays.asList(
                "Update available", "A newer version of the app is available.", "Update", "Remind me later")));

        // Down moves focus from Update, expected first, to Remind me later; centre chooses it.
        TestScreens.press(prompt, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(prompt, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(prompt.isFinishing());

        // The next start shows the browse screen without the prompt.
        Activity again = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);
        // Waits for the browse title, then the 20 frames give any delayed start a chance to happen
        // before the check below.
        TestScreens.waitForText(again, "Newsline TV");
        for (int i = 0; i < 20; i++) {
            TestScreens.frame(again);
        }
        // Null means the second launch started nothing, so the prompt did not come back.
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }
}

package org.pritetix.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;


import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J26: the phone offers the update the service's config recommends; "Remind me later" keeps it away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class UpdateDialogFragmentTest {

    @ClassRule
    public static final TemporaryFolder DATA = new TemporaryFolder();

    /** Serves the sample data with a config that recommends a version newer than the app's. */
    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.copyOfSampleData(DATA.getRoot());
        Files.writeString(new File(DATA.getRoot(), "config.json").toPath(), "{\"custom_json\": {\"recommended_update\": "
                + "{\"android\": {\"version_code\": 99999, \"title\": \"Version 6 is out\", \"message\": \"Get it now.\"}}}}");
        TestScreens.startContentServer(DATA.getRoot());
    }

    /** The phone's start past the onboarding, once the home screen shows its content. */
    private static Activity start() throws Exception {
        Activity home = TestScreens.launchHome();
        TestScreens.waitForText(home, "Evening News");
        return home;
    }

    /** Shows frames until the dialog shown last holds wanted (at most 30 s); returns its text, none when it is gone. */
    private static List<String> dialogText(Activity activity, String wanted) throws InterruptedException {
        List<String> text = new ArrayList<>();
        for (long end = System.currentTimeMillis() + TestScreens.WAIT_MS; System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestScreens.frame(activity);
            text.clear();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) TestScreens.visibleText(dialog.getWindow().getDecorView(), text);
            if (wanted == null || text.contains(wanted)) break;
        }
        return text;
    }

    @Test
    public void recommendedUpdateIsOfferedAndRemindLaterKeepsItAway() throws Exception {
        Activity home = start();
        List<String> text = dialogText(home, "Version 6 is out");
        assertTrue(text.toString(), text.contains("Version 6 is out") && text.contains("Get it now."));
        TestScreens.tapInDialog(home, "Update");
        assertEquals("market://details?id=" + home.getPackageName(),
                Shadows.shadowOf(home).getNextStartedActivity().getDataString());

        home = start();
        dialogText(home, "Version 6 is out");
        TestScreens.tapInDialog(home, "Remind me later");
        assertTrue(dialogText(home, null).isEmpty());

        home = start();
        assertFalse(dialogText(home, null).contains("Version 6 is out"));
    }
}

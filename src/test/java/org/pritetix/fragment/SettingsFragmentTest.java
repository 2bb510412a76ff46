package org.pritetix.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.utils.AppPreferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J23: the settings rows show their labels and values, and a row opens its screen or dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void settingsRowsAreLabelledAndOpenTheirScreenAndDialog() throws Exception {
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        Activity home = TestScreens.launch(Intent.CATEGORY_LAUNCHER);
        TestScreens.tap(home, "Open navigation drawer");
        TestScreens.tap(home, "Settings");
        Activity settings = TestScreens.next(home);

        List<String> text = TestScreens.waitForText(settings, "Version");
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Categories", "Language", "Русский", "Region",
                "Россия", "Languages", "Proxy", "Automatic", "Push notifications", "Show tips again", "5.9.2.2")));

        TestScreens.tap(settings, "Categories");
        Activity categories = TestScreens.next(settings);
        text = TestScreens.waitForText(categories, "Culture");
        assertTrue(text.toString(), text.containsAll(Arrays.asList("World", "Economy", "Culture")));

        TestScreens.tap(settings, "Proxy");
        List<String> dialog = new ArrayList<>();
        TestScreens.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), dialog.containsAll(Arrays.asList("Proxy connection", "Automatic", "Off")));
    }
}

package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.voanews.voaru.R;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * J33: the TV settings keep the autoplay and proxy choices, show the about and privacy pages and start a feedback
 * mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvSettingsFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void choicesAreKeptAndPagesShown() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity launcher = openSettings();
        List<String> text = TestScreens.waitForText(launcher, "Privacy policy");
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Autoplay", "On", "Proxy", "Automatic")));

        // Autoplay, then Proxy: each opens its choices, and the second one, Off, is taken.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        choose(launcher, "Autoplay");
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        choose(launcher, "Proxy");

        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertPage(launcher, "About us");
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertPage(launcher, "Privacy policy");

        // Feedback, the last entry, starts a mail with the feedback subject.
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent mail = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertTrue(String.valueOf(mail), mail != null && Intent.ACTION_SENDTO.equals(mail.getAction())
                && "Feedback".equals(mail.getStringExtra(Intent.EXTRA_SUBJECT)));

        // The next start of the app shows both choices kept.
        text = TestScreens.waitForText(openSettings(), "Privacy policy");
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Autoplay", "Proxy"))
                && text.indexOf("Off") == text.indexOf("Autoplay") + 1
                && text.lastIndexOf("Off") == text.indexOf("Proxy") + 1);
    }

    /** Starts the TV app and goes down the headers to Settings. */
    private static Activity openSettings() throws Exception {
        Activity launcher = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);
        for (int i = 0; i < 4; i++) {
            TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        return launcher;
    }

    /** Opens the focused setting, checks its title, and takes its second choice, Off. */
    private static void choose(Activity launcher, String title) throws Exception {
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity step = TestScreens.next(launcher);
        List<String> text = TestScreens.waitForText(step, "Off");
        assertTrue(text.toString(), text.contains(title) && text.contains("Off"));
        TestScreens.press(step, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(step, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(step.isFinishing());
    }

    /** Opens the focused page and checks that its web view shows the service's page of that name. */
    private static void assertPage(Activity launcher, String page) throws Exception {
        TestScreens.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity screen = TestScreens.next(launcher);
        ShadowWebView web = Shadows.shadowOf((WebView) screen.findViewById(R.id.web_view));
        for (long end = System.currentTimeMillis() + TestScreens.WAIT_MS; web.getLastLoadDataWithBaseURL() == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            TestScreens.frame(screen);
        }
        String html = web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data;
        assertTrue(page + ": " + html, html != null && html.contains("<h1>" + page + "</h1>"));
    }
}

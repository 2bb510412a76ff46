/*
 * For each of three drawer items, launches a fresh home activity, opens the drawer, taps the item
 * and checks the screen it starts. That screen's WebView must receive HTML whose h1 is the page's
 * name, and the same name must appear as visible text. Onboarding is marked done once; the launch
 * state is reset on every pass.
 */
package org.pritetix.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.voanews.voaru.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.utils.AppPreferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** J24: the drawer's about us, terms of use and privacy policy each show their page of the service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AboutFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void eachDrawerPageShowsItsText() throws Exception {
        AppPreferences.setOnboardingDone(true);
        for (String page : new String[] {"About us", "Terms of use", "Privacy policy"}) {
            // Reset on each pass so every launch begins from the same state.
            AppPreferences.resetLaunchState();
            Activity home = TestScreens.launch(Intent.CATEGORY_LAUNCHER);
            TestScreens.tap(home, "Open navigation drawer");
            TestScreens.tap(home, page);
            Activity about = TestScreens.next(home);
            ShadowWebView web = Shadows.shadowOf((WebView) about.findViewById(R.id.about_web_view));
            // The HTML arrives after loading, so frames run every 50 ms until the WebView shadow
            // records a loadDataWithBaseURL call or WAIT_MS passes.
            for (long end = System.currentTimeMillis() + TestScreens.WAIT_MS; web.getLastLoadDataWithBaseURL() == null
                    && System.currentTimeMillis() < end; Thread.sleep(50)) {
                TestScreens.frame(about);
            }
            // A null-safe read makes a timeout fail with the page name and null in the message
            // instead of an exception.
            String html = web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data;
            assertTrue(page + ": " + html, html != null && html.contains("<h1>" + page + "</h1>"));
            assertTrue(TestScreens.waitForText(about, page).contains(page));
        }
    }
}

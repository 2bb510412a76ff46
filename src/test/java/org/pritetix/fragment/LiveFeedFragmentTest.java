package org.pritetix.fragment;

import static org.pritetix.TestScreens.visibleText;
import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J21: the home screen's live button opens the live feed with the stand-in's live TV, radio and blog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LiveFeedFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void liveButtonOpensFeedWithLiveTvRadioAndBlog() throws Exception {
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View live = home.findViewById(R.id.toolbar_live);
        for (long end = System.currentTimeMillis() + 10_000; !live.isShown()
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(live.isShown());

        live.performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(SimpleFragmentActivity.class.getName(), next.getComponent().getClassName());

        Activity feed = Robolectric.buildActivity(SimpleFragmentActivity.class, next).setup().get();
        List<String> text = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10_000; !text.contains("Live: Election night updates")
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            text.clear();
            visibleText(feed.getWindow().getDecorView(), text);
        }
        assertTrue(text.toString(), text.contains("Newsline TV") && text.contains("Newsline Radio")
                && text.contains("Live: Election night updates"));
    }
}

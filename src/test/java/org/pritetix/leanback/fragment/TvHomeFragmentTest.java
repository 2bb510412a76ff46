package org.pritetix.leanback.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ListRow;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J28 + J29 + J30: the TV featured home shows the stand-in's rows, a show card opens the show's episodes, and
 * Watch plays the newest one, full screen after 15 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvHomeFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void featuredHomeShowsLiveAndEditorsChoiceAndOpensShowEpisodesToWatch() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = TestScreens.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);
        BrowseSupportFragment browse = (BrowseSupportFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestScreens.waitForText(activity, "Newsline TV");
        TvHomeFragment home = (TvHomeFragment) browse.getMainFragment();

        // Into the featured rows, then down them with the remote, reading what is on screen, to the shows.
        TestScreens.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 7 && !"Video".equals(((ListRow) home.getAdapter().get(home.getSelectedPosition()))
                .getHeaderItem().getName()); i++) {
            TestScreens.visibleText(home.getView(), seen);
            TestScreens.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList(
                "Now playing", "Newsline TV",
                "Listen live", "Newsline Radio",
                "Editor's choice", "Morning Report: floods and harvest", "Evening News: delta floods")));

        // The first show card, "Evening News", is chosen with the centre key.
        TestScreens.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity detail = TestScreens.next(activity);
        assertTrue(detail instanceof VideoDetailActivity);
        List<String> shown = TestScreens.waitForText(detail, "Evening News: ferries return");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Evening News", "Evening News: delta floods", "Evening News: ferries return")));

        // Down from the show's text to Watch: the newest video plays beside the text, counting down to full screen.
        TestScreens.press(detail, KeyEvent.KEYCODE_DPAD_DOWN);
        TestScreens.press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        shown = TestScreens.waitForText(detail, "Full screen in 9");
        assertTrue(shown.toString(), shown.contains("Full screen in 9") && shown.contains("Evening News: delta floods"));
        shown = TestScreens.waitForText(detail, "Full screen in 1");
        assertTrue(shown.toString(), shown.contains("Full screen in 1"));
        Activity playback = TestScreens.next(detail);
        assertTrue(playback instanceof PlaybackActivity);
        assertTrue(TestScreens.waitForText(playback, "Evening News: delta floods").contains("Evening News: delta floods"));
    }
}

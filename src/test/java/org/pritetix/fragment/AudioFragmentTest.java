package org.pritetix.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J18: the audio bottom tab lists the live radio and the audio shows; a show card opens its episodes, "All shows" the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AudioFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void audioTabOpensAShowsEpisodesAndTheShowList() throws Exception {
        Activity home = TestScreens.launchHome();

        TestScreens.tap(home, "Audio");
        List<String> text = TestScreens.waitForText(home, "Morning Report");
        assertTrue(text.toString(), text.contains("Newsline Radio") && text.contains("Culture Hour")
                && !text.contains("Evening News"));
        TestScreens.closeTabTooltip(home, "Audio");

        TestScreens.tap(home, "Morning Report");
        Activity show = TestScreens.next(home);
        text = TestScreens.waitForText(show, "Morning Report: markets open");
        assertTrue(text.toString(), text.contains("Morning Report: floods and harvest")
                && text.contains("Morning Report: ferries return"));
        // The heart in the show's bar (described "My shows") follows the show, and a second tap unfollows it.
        View follow = TestScreens.findText(show.getWindow().getDecorView(), "My shows");
        TestScreens.tap(show, follow);
        assertEquals("Show added to My shows", ShadowToast.getTextOfLatestToast());
        TestScreens.tap(show, follow);
        assertEquals("Show removed from My shows", ShadowToast.getTextOfLatestToast());
        // The show's menu item opens its about page.
        TestScreens.tap(show, "About the show");
        text = TestScreens.waitForText(TestScreens.next(show), "The day's news in half an hour");
        assertTrue(text.toString(), text.contains("The day's news in half an hour") && text.contains("Listen"));

        TestScreens.tap(home, "All shows");
        Activity shows = TestScreens.next(home);
        text = TestScreens.waitForText(shows, "Culture Hour");
        assertTrue(text.toString(), text.contains("Morning Report") && !text.contains("Evening News"));
    }
}

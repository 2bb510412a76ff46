package org.pritetix.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.MediaPlayerActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J19: the video bottom tab lists the live TV and the video shows, a show card opens its episodes; the latest tab lists the latest videos, and one plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VideoFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void videoTabOpensAShowWithItsNewestEpisodeAndLatestTabListsLatestVideos() throws Exception {
        Activity home = TestScreens.launchHome();

        TestScreens.tap(home, "Video");
        List<String> text = TestScreens.waitForText(home, "Evening News");
        assertTrue(text.toString(), text.contains("Newsline TV") && text.contains("Week in Review")
                && !text.contains("Morning Report"));
        TestScreens.closeTabTooltip(home, "Video");

        TestScreens.tap(home, "Evening News");
        Activity show = TestScreens.next(home);
        text = TestScreens.waitForText(show, "Evening News: ferries return");
        // The newest episode heads the show, the older ones are listed under it.
        assertTrue(text.toString(), text.contains("Evening News: delta floods"));

        TestScreens.tap(home, "Latest");
        text = TestScreens.waitForText(home, "Evening News: delta floods");
        assertTrue(text.toString(), text.contains("Week in Review: the harvest")
                && !text.contains("Morning Report: floods and harvest"));
        // A latest video plays in the player.
        TestScreens.tap(home, "Clip: lantern night");
        assertEquals(MediaPlayerActivity.class, TestScreens.next(home).getClass());
    }
}

/*
 * Robolectric test of the path from the home screen's LIVE button to the live feed and on to the
 * live blog, where each tap opens a new activity fetched with TestScreens.next. The feed must list
 * its TV, radio and blog entries before the blog row is tapped. The blog screen is then identified
 * by the fragment class name in its intent and by the page its web view was asked to load.
 */
package org.pritetix.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.voanews.voaru.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J21: the home screen's LIVE button opens the live feed with the stand-in's live TV, radio and blog,
 * and a tap on the blog's row opens the live blog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LiveFeedFragmentTest {

    private static final String BLOG = "Live: Election night updates";

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void liveButtonOpensFeedAndBlogRowOpensTheBlog() throws Exception {
        Activity home = TestScreens.launchHome();

        TestScreens.tap(home, "LIVE");
        Activity feed = TestScreens.next(home);
        // Waiting for the blog title lets the feed load. The other entries are then checked in the
        // same snapshot of visible text.
        List<String> text = TestScreens.waitForText(feed, BLOG);
        assertTrue(text.toString(), text.contains("Watch live") && text.contains("Newsline TV")
                && text.contains("Listen live") && text.contains("Newsline Radio")
                && text.contains("Live blog") && text.contains(BLOG));

        TestScreens.tap(feed, BLOG);
        Activity blog = TestScreens.next(feed);
        // The screen that opens hosts a fragment named in its intent, so the test checks that name
        // instead of an activity class.
        assertEquals(LiveBlogFragment.class.getName(), blog.getIntent().getStringExtra("FRAGMENT_CLASS_NAME"));
        String page = shadowOf((WebView) blog.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only the end of the URL is checked, because its start comes from the configured server
        // address.
        assertTrue(page, page.endsWith("/a/1006.html"));
    }
}

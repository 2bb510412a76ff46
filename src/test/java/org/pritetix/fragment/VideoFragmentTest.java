package org.pritetix.fragment;

import static org.pritetix.TestScreens.visibleText;
import org.pritetix.TestScreens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J19: the video bottom tab lists the live TV and the video shows; the latest tab lists the latest videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VideoFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    private static List<String> waitForText(Activity activity, String wanted) throws Exception {
        List<String> text = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10_000; !text.contains(wanted)
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            text.clear();
            visibleText(activity.getWindow().getDecorView(), text);
        }
        return text;
    }

    private static View find(View view, String wanted) {
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void videoTabShowsLiveTvAndShowsAndLatestTabShowsLatestVideos() throws Exception {
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        home.findViewById(R.id.bottommbar_menu_video).performClick();
        List<String> text = waitForText(home, "Evening News");
        assertTrue(text.toString(), text.contains("Newsline TV") && text.contains("Evening News")
                && !text.contains("Morning Report"));

        // The all-shows row is a carousel: the user swipes it to the next show.
        View row = find(home.getWindow().getDecorView(), "Evening News");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        ((RecyclerView) row).scrollToPosition(1);
        text = waitForText(home, "Week in Review");
        assertTrue(text.toString(), text.contains("Week in Review"));

        home.findViewById(R.id.bottommbar_menu_video_latest).performClick();
        text = waitForText(home, "Evening News: delta floods");
        assertTrue(text.toString(), text.contains("Evening News: delta floods")
                && !text.contains("Morning Report: floods and harvest"));
    }
}

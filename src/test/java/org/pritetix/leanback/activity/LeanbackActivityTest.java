/*
 * Resolves the TV launcher intent through the package manager, checks that it reaches
 * LeanbackActivity, starts that activity with the resolved component, and reads the browse
 * fragment's header labels in the order the grid lays them out. The content server is started once
 * for the class, before the single test builds the activity.
 */
package org.pritetix.leanback.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.VerticalGridView;

import com.voanews.voaru.R;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J27: the TV launcher opens the browse screen with its header rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LeanbackActivityTest {

    /**
     * Runs once per class, so the server is up before any test launches the activity.
     */
    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void tvLauncherShowsHeaderRowsInOrder() {
        // setPackage limits the lookup to this app's own activities, so a TV launcher from another
        // installed package cannot be the match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // No match flags are passed; if nothing resolves, resolveActivity returns null and reading
        // activityInfo fails the test with a NullPointerException.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo;
        assertEquals(LeanbackActivity.class.getName(), info.name);

        // setClassName turns the implicit launcher intent into an explicit one for the resolved
        // component, so the activity gets the intent a launcher sends; setup() takes it through
        // create, start, resume and visible.
        LeanbackActivity activity = Robolectric.buildActivity(LeanbackActivity.class,
                launcher.setClassName(info.packageName, info.name)).setup().get();
        // Runs work posted to the main thread, such as fragment commits and adapter updates, so
        // the header views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast fails if LeanbackActivity puts something other than a BrowseSupportFragment
        // into android.R.id.content.
        BrowseSupportFragment browse = (BrowseSupportFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        VerticalGridView headers = browse.getHeadersSupportFragment().getVerticalGridView();
        // Only the grid's attached children are read, so all five headers must be laid out on this
        // television screen size for the list to be complete.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < headers.getChildCount(); i++) {
            titles.add(((TextView) headers.getChildAt(i).findViewById(R.id.header_label)).getText().toString());
        }
        // List equality checks both the labels and their order.
        assertEquals(Arrays.asList("Featured", "Shows", "Audio", "Saved", "Settings"), titles);
    }
}

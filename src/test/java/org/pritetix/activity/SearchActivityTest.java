/*
 * Resolves a search intent restricted to the app's package through the package manager and builds
 * SearchActivity with it. It then checks that the screen shows "Search" and that the query came
 * back as the latest toast. No content server is started for this class.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J5: a search handed to the app shows its query. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SearchActivityTest {

    @Test
    public void searchIntentShowsTheQuery() throws Exception {
        // The query is passed in SearchManager.QUERY, the extra that search intents carry their
        // text in.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "floods")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(search, 0).activityInfo;
        // If the manifest declares no activity for ACTION_SEARCH in this package, resolveActivity
        // yields null and the test fails before building.
        Activity activity = Robolectric.buildActivity(SearchActivity.class,
                search.setClassName(info.packageName, info.name)).setup().get();

        List<String> text = TestScreens.waitForText(activity, "Search");
        assertTrue(text.toString(), text.contains("Search"));
        // ShadowToast records toasts, so the last one shown must be exactly the query.
        assertEquals("floods", ShadowToast.getTextOfLatestToast());
    }
}

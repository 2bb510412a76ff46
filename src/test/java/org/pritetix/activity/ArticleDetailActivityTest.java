/*
 * Checks that a browsable VIEW intent for an article URL resolves, through the package manager, to
 * an activity of this app, and that the activity built from it eventually shows the article's
 * title and body. The content server is started once for the class. The test then polls the
 * window's visible text until both strings appear or the wait runs out.
 */
package org.pritetix.activity;

import static org.pritetix.TestScreens.visibleText;
import org.pritetix.TestScreens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J3 + J10: an article link opens the native article, resolved through the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ArticleDetailActivityTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void articleLinkShowsTitleAndBody() throws Exception {
        // The BROWSABLE category and the package restriction make the lookup match only this app's
        // activities that accept web links, as a link tap would.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsline.example/a/1001.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // resolveActivity only reports the match, so the component is set on the intent to hand
        // the built activity the explicit intent it would be launched with.
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();

        String title = "River delta towns prepare for spring floods";
        String body = "Water levels in the delta rose again overnight.";
        List<String> text = new ArrayList<>();
        // Polls every 50 ms. Idling the main looper runs posted work, and the list is rebuilt on
        // each pass so stale text never satisfies the check. The loop ends early once both strings
        // are visible.
        for (long end = System.currentTimeMillis() + TestScreens.WAIT_MS; !(text.contains(title) && text.contains(body))
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            text.clear();
            visibleText(activity.getWindow().getDecorView(), text);
        }

        // The message prints the visible text, so a timeout shows what the screen held instead.
        assertTrue(text.toString(), text.contains(title) && text.contains(body));
    }
}

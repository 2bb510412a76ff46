/*
 * Robolectric UI test that follows one saved-article journey through real screens, driven by the
 * TestScreens helpers against a content server started once per class. The test resolves an
 * article link to whichever activity handles it, and that activity saves the article. The test
 * then reads the home screen's Saved tab, taps the row to open the article, and removes the row
 * through its options menu. The steps must run in this order, because each one acts on the state
 * the step before it left.
 */
package org.pritetix.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;

import com.voanews.voaru.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * J16: an article saved from its detail screen shows in the Saved tab; a tap on its row opens it, and
 * the row's remove action takes it away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookmarksFragmentTest {

    private static final String TITLE = "River delta towns prepare for spring floods";
    private static final String BODY = "Water levels in the delta rose again overnight.";

    /**
     * Runs once before any test in the class, so every screen the test opens can load its content
     * from the server that TestScreens starts.
     */
    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void savedArticleShowsInSavedTabItsRowOpensItAndRemoveTakesItAway() throws Exception {
        // The link is marked browsable and limited to the app's own package, so resolveActivity
        // picks the app's handler for this web address and the test never names that activity
        // class.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsline.example/a/1001.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        link.setComponent(link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // The resolved class name is loaded and narrowed to an Activity subclass so Robolectric
        // can build it with the link as its launch intent; setup() takes it through create, start
        // and resume.
        Activity article = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(link.getComponent().getClassName()).asSubclass(Activity.class), link).setup().get();
        // Save is tapped only after the title shows, so it acts on an article that has loaded.
        TestScreens.waitForText(article, TITLE);
        TestScreens.tap(article, "Save");

        Activity home = TestScreens.launchHome();
        TestScreens.tap(home, "Saved");
        List<String> text = TestScreens.waitForText(home, TITLE);
        // The Saved list must show both the title and the "World" text in the same snapshot.
        assertTrue(text.toString(), text.contains(TITLE) && text.contains("World"));

        TestScreens.tap(home, TITLE);
        Activity opened = TestScreens.next(home);
        text = TestScreens.waitForText(opened, BODY);
        assertTrue(text.toString(), text.contains(TITLE) && text.contains(BODY));

        // The options tap goes to home, not to the opened article, because the saved row is in
        // home's list.
        TestScreens.tap(home, "More options");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Runs the remove item's action directly by its id instead of tapping it in the popup
        // window.
        menu.getMenu().performIdentifierAction(R.id.menu_bookmark_item_unsave, 0);
        // The wait targets "Undo" because the title is expected to disappear. The check then needs
        // both the removal message and its undo action.
        text = TestScreens.waitForText(home, "Undo");
        assertFalse(text.toString(), text.contains(TITLE));
        assertTrue(text.toString(), text.contains("Removed from saved items") && text.contains("Undo"));
    }
}

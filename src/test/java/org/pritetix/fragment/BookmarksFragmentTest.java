package org.pritetix.fragment;

import static org.pritetix.TestScreens.visibleText;
import org.pritetix.TestScreens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** J16: an article saved from its detail screen shows in the Saved tab, and its row's remove action takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookmarksFragmentTest {

    private static final String TITLE = "River delta towns prepare for spring floods";

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    private static Activity start(Intent intent) throws Exception {
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static List<String> waitFor(Activity activity, Predicate<List<String>> done) throws Exception {
        List<String> text = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            text.clear();
            visibleText(activity.getWindow().getDecorView(), text);
            if (done.test(text)) break;
        }
        return text;
    }

    private static View rowOf(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void savedArticleShowsInSavedTabAndRemoveTakesItAway() throws Exception {
        Activity article = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsline.example/a/1001.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        waitFor(article, t -> t.contains(TITLE));
        assertTrue(shadowOf(article).clickMenuItem(R.id.menu_article_detail_add_to_bookmarks));
        ShadowLooper.idleMainLooper();

        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        Activity home = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottommbar_menu_bookmarks);
        List<String> text = waitFor(home, t -> t.contains(TITLE));
        assertTrue(text.toString(), text.contains(TITLE));

        View row = rowOf(home.getWindow().getDecorView(), TITLE);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        moreButton(row).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.menu_bookmark_item_unsave, 0);
        text = waitFor(home, t -> !t.contains(TITLE));
        assertFalse(text.toString(), text.contains(TITLE));
        assertTrue(text.toString(), text.contains("Removed from saved items") && text.contains("Undo"));
    }

    private static View moreButton(View view) {
        if (view instanceof ImageButton) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = moreButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

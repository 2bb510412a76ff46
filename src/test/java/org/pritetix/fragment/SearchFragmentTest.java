/*
 * Robolectric tests of search. Each test opens Search from the home drawer, types a query into the
 * SearchView it finds by walking the window's view tree, and waits for results. The tests check
 * that a query lists matching articles and leaves out others, that an unmatched query shows the
 * empty-state string, and that a result opens its article. A result's category label opens that
 * category's feed. The test pulls that feed down with synthetic touch events to start a refresh,
 * and a tap after the refresh must still open an article.
 */
package org.pritetix.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J17: drawer, Search, a typed query lists the matching articles of the content stand-in (or the
 * empty state), and a result opens its article. J13: a result's category label opens that
 * category's feed, which a pull refreshes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SearchFragmentTest {

    private static final String HARVEST = "Grain prices steady after record harvest";

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    /**
     * Searches the view tree depth first and returns the first SearchView met in child order, or
     * null if there is none. The loop condition also checks for a ViewGroup, so a leaf view ends
     * the loop at once.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** From the launcher: the drawer's Search, and the query typed into its search field. */
    private static Activity search(String query) throws Exception {
        Activity home = TestScreens.launchHome();
        TestScreens.tap(home, "Open navigation drawer");
        TestScreens.tap(home, "Search");
        Activity search = TestScreens.next(home);
        // With submit set to false the query only fills the field, so any results come from the
        // screen reacting to the text change.
        searchView(search.getWindow().getDecorView()).setQuery(query, false);
        return search;
    }

    @Test
    public void tappedResultOpensItsArticle() throws Exception {
        Activity search = search("harvest");
        List<String> text = TestScreens.waitForText(search, HARVEST);
        // "harvest" must list the harvest article and not the flood article, so the results are
        // filtered and not the full list.
        assertTrue(text.toString(), text.contains(HARVEST)
                && !text.contains("River delta towns prepare for spring floods"));

        TestScreens.tap(search, HARVEST);
        Activity article = TestScreens.next(search);
        String body = "The harvest was the largest in a decade.";
        text = TestScreens.waitForText(article, body);
        assertTrue(text.toString(), text.contains(HARVEST) && text.contains(body));
    }

    @Test
    public void queryWithoutMatchShowsEmptyState() throws Exception {
        Activity search = search("zzzz");
        // The empty-state title is read from resources, so the check follows the string as it is
        // defined in the app.
        String empty = search.getString(R.string.empty_title);
        List<String> text = TestScreens.waitForText(search, empty);
        assertTrue(text.toString(), text.contains(empty) && !text.contains(HARVEST));
    }

    @Test
    public void categoryLabelOpensCategoryFeed() throws Exception {
        Activity search = search("harvest");
        TestScreens.waitForText(search, HARVEST);
        // "Economy" is a category label among the results. Tapping it opens a new activity whose
        // feed must hold the explainer and the harvest article, but not the flood article.
        TestScreens.tap(search, "Economy");
        Activity feed = TestScreens.next(search);
        String explainer = "Explainer: How the new tax rules work";
        List<String> text = TestScreens.waitForText(feed, explainer);
        assertTrue(text.toString(), text.contains(HARVEST) && text.contains(explainer)
                && !text.contains("River delta towns prepare for spring floods"));

        // The user pulls the list down: it refreshes, and the refreshed list takes taps again.
        assertTrue(pullDown(feed, TestScreens.findText(feed.getWindow().getDecorView(), explainer)));
        TestScreens.tap(feed, HARVEST);
        Activity article = TestScreens.next(feed);
        String body = "The harvest was the largest in a decade.";
        assertTrue(TestScreens.waitForText(article, body).contains(body));
    }

    /**
     * Drags a finger from the view down by a third of the screen, as a pull to refresh; returns
     * whether the refresh indicator showed when the finger lifted.
     */
    private static boolean pullDown(Activity activity, View from) {
        int[] at = new int[2];
        from.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        // The finger starts at the centre of the view, in window coordinates, which match the
        // decor view that receives the events.
        float x = at[0] + from.getWidth() / 2f;
        float y = at[1] + from.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each a thirtieth of the decor height lower than the start. For a
        // decor 3000 px tall, each step adds 100 px and the tenth move is 1000 px below the start.
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE,
                    x, y + decor.getHeight() / 30f * i, 0));
            // A frame after each move lets the layout handle the drag before the next event
            // arrives.
            TestScreens.frame(activity);
        }
        // The lift comes at 240 ms, a third of the decor height below the start, the same point as
        // the last move.
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP,
                x, y + decor.getHeight() / 3f, 0));
        while (!(from instanceof SwipeRefreshLayout)) from = (View) from.getParent();
        // The refreshing state is read right after the lift, before more frames run, because later
        // frames could end the refresh.
        boolean refreshing = ((SwipeRefreshLayout) from).isRefreshing();
        // Twenty more frames follow so the list settles before the caller taps it.
        for (int i = 0; i < 20; i++) TestScreens.frame(activity);
        return refreshing;
    }
}

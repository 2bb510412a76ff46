package org.pritetix.fragment;

import static org.pritetix.TestScreens.visibleText;
import org.pritetix.TestScreens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.SimpleFragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J17: a typed query lists the matching articles of the content stand-in, or the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SearchFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    private static SearchView searchView(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> typeAndWait(Activity activity, String query, String wanted) throws Exception {
        searchView(activity.getWindow().getDecorView()).setQuery(query, false);
        List<String> text = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10_000; !text.contains(wanted)
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            text.clear();
            visibleText(activity.getWindow().getDecorView(), text);
        }
        return text;
    }

    @Test
    public void typedQueryShowsMatchingArticlesOrEmptyState() throws Exception {
        Activity activity = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), SearchFragment.class)
                        .setDisplayHomeAsUp(true).build()).setup().get();

        List<String> text = typeAndWait(activity, "harvest", "Grain prices steady after record harvest");
        assertTrue(text.toString(), text.contains("Grain prices steady after record harvest")
                && !text.contains("River delta towns prepare for spring floods"));

        String empty = activity.getString(R.string.empty_title);
        text = typeAndWait(activity, "zzzz", empty);
        assertTrue(text.toString(), text.contains(empty)
                && !text.contains("Grain prices steady after record harvest"));
    }
}

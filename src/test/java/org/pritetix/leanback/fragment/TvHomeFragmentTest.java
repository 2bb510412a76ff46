package org.pritetix.leanback.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J28 + J29: the TV featured home shows the stand-in's rows, and a show card opens the show's episodes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvHomeFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> visibleTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void featuredHomeShowsLiveAndEditorsChoiceAndOpensShowEpisodes() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LeanbackActivity.class.getName());
        LeanbackActivity activity = Robolectric.buildActivity(LeanbackActivity.class, launcher).setup().get();
        BrowseSupportFragment browse = (BrowseSupportFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        await(() -> browse.getMainFragment() instanceof TvHomeFragment
                && ((TvHomeFragment) browse.getMainFragment()).getAdapter().size() == 7);
        TvHomeFragment home = (TvHomeFragment) browse.getMainFragment();

        // Scroll through every row as the user would, and read what is on screen.
        ObjectAdapter rows = home.getAdapter();
        List<String> seen = new ArrayList<>();
        int showsRow = -1;
        for (int i = 0; i < rows.size(); i++) {
            home.setSelectedPosition(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            visibleTexts(home.getView(), seen);
            if ("Video".equals(((ListRow) rows.get(i)).getHeaderItem().getName())) {
                showsRow = i;
            }
        }
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList(
                "Now playing", "Newsline TV",
                "Listen live", "Newsline Radio",
                "Editor's choice", "Morning Report: floods and harvest", "Evening News: delta floods")));

        // Click the first show card, "Evening News".
        home.setSelectedPosition(showsRow, false);
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalGridView cards = ((ListRowPresenter.ViewHolder) home.getRowViewHolder(showsRow)).getGridView();
        View card = ((ItemBridgeAdapter.ViewHolder) cards.getChildViewHolder(cards.getChildAt(0))).getViewHolder().view;
        assertTrue(card.performClick());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
        await(() -> visibleTexts(detail.getWindow().getDecorView(), new ArrayList<>())
                .contains("Evening News: ferries return"));
        List<String> shown = visibleTexts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Evening News", "Evening News: delta floods", "Evening News: ferries return")));
    }
}

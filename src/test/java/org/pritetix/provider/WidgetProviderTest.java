/*
 * Checks the home-screen widget from end to end. The test creates a widget for WidgetProvider
 * through the shadow AppWidgetManager and then plays the launcher's part itself: it builds
 * UpdateWidgetService's factory, asks it for rows on a worker thread, inflates them and puts them
 * in the widget's ListView inside a plain activity. The shown text is then compared with the
 * expected stories. Finally, the click intent of one row is sent to reach the article screen.
 */
package org.pritetix.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.service.UpdateWidgetService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** J6: the home-screen widget lists the stand-in's top stories, and a row opens its article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WidgetProviderTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    /**
     * The launcher's part: it asks the widget's RemoteViewsService for the rows (off the main thread, as
     * the system's binder does) once the provider says the data changed, and shows them in the widget's
     * list as collection items.
     */
    private static void showRows(Activity launcher, View widget, int widgetId) throws Exception {
        // The widget id tells the factory which widget's rows are asked for.
        Intent intent = new Intent(launcher, UpdateWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(UpdateWidgetService.class)
                .onGetViewFactory(intent);
        // The factory is created before its data is requested.
        factory.onCreate();
        // Polls up to 200 times, each round idling the main looper for 50 ms and reloading. That
        // allows about 10 s for the rows to arrive; if the count stays 0, no rows are built and
        // the later text wait fails.
        for (int i = 0; i < 200 && factory.getCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            factory.onDataSetChanged();
        }
        // Hidden constant read by reflection. Rows marked as collection children take their click
        // from fill-in intents, which is what the tap below relies on.
        int collectionChild = RemoteViews.class.getDeclaredField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null);
        // A single worker thread, so getViewAt runs off the main thread.
        ExecutorService binder = Executors.newSingleThreadExecutor();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            int position = i;
            // position is copied to a final local because the lambda needs an effectively final
            // value.
            Future<RemoteViews> row = binder.submit(() -> factory.getViewAt(position));
            while (!row.isDone()) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // addFlags is hidden, so it is invoked reflectively with the collection-child flag.
            RemoteViews.class.getDeclaredMethod("addFlags", int.class).invoke(row.get(), collectionChild);
            FrameLayout item = new FrameLayout(launcher);
            // apply inflates the row with the FrameLayout as its parent; the wrapper becomes the
            // list item.
            item.addView(row.get().apply(launcher, item));
            rows.add(item);
        }
        // All rows are built, so the worker thread can end.
        binder.shutdown();
        ((ListView) widget.findViewById(R.id.widget_list)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The adapter hands out the prebuilt views and ignores convertView, so each
                // position keeps its own view.
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids come from the factory, matching what a launcher would use.
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position);
            }
        });
        // The widget becomes the activity's content, so its text can be found and tapped.
        launcher.setContentView(widget);
    }

    @Test
    public void widgetListsTopStoriesAndARowOpensItsArticle() throws Exception {
        // The user puts the widget on the home screen: Android sends the provider its first update.
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Creating the widget sends the provider its first update.
        int widgetId = Shadows.shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_layout);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        showRows(launcher, Shadows.shadowOf(manager).getViewFor(widgetId), widgetId);

        String harvest = "Grain prices steady after record harvest";
        List<String> text = TestScreens.waitForText(launcher, harvest);
        // Expected order is a header, then category and title pairs.
        assertEquals(List.of("Top stories", "World", "River delta towns prepare for spring floods", "Economy", harvest,
                "Culture", "Photos: Harbour lights festival"), withoutTimes(text));

        // A tap on a row: the launcher starts the provider's article intent filled in by the row.
        TestScreens.tap(launcher, harvest);
        // The tap was recorded as an intent-sender request; sending it with the row's fill-in
        // intent merges the row's data into the provider's template intent.
        ShadowActivity.IntentSenderRequest request = Shadows.shadowOf(launcher).getLastIntentSenderRequest();
        request.intentSender.sendIntent(launcher, 0, request.fillInIntent, null, null);
        Activity article = TestScreens.next(launcher);
        String body = "The harvest was the largest in a decade.";
        assertTrue(TestScreens.waitForText(article, body).contains(body));
    }

    /** The shown text without the rows' times of day and the refresh button. */
    private static List<String> withoutTimes(List<String> text) {
        List<String> kept = new ArrayList<>();
        // matches needs the whole line, so only lines ending in HH:MM are dropped, for example
        // "World 14:05"; "Refresh" is dropped too.
        for (String line : text) if (!line.matches(".*\\d\\d:\\d\\d") && !line.equals("Refresh")) kept.add(line);
        return kept;
    }
}

/*
 * Robolectric tests of the settings screen and the categories picker, both reached from the home
 * drawer. Each test checks that choices are kept by opening Settings a second time. The first sets
 * the proxy to Off through a dialog, turns off push notifications and asks for tips again. It then
 * checks the reopened screen, the app's proxy object and the service registry. The second selects
 * and deselects category tiles, reorders the chosen ones by dragging a row's handle in the order
 * screen, and confirms both screens with Done. It then reads the selection and order back on a
 * fresh visit.
 */
package org.pritetix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.TestScreens;
import org.pritetix.model.ServiceRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J23: the settings rows show their labels and values, and the choices made in them are kept;
 * J15: the topics chosen in settings and their order are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    /** Starts the app past the onboarding and opens Settings from the drawer. */
    private static Activity openSettings() throws Exception {
        Activity home = TestScreens.launchHome();
        TestScreens.tap(home, "Open navigation drawer");
        TestScreens.tap(home, "Settings");
        return TestScreens.next(home);
    }

    @Test
    public void settingsRowsAreLabelledAndTheirChoicesAreKept() throws Exception {
        Activity settings = openSettings();
        List<String> text = TestScreens.waitForText(settings, "Version");
        // The test waits for "Version" and then checks every other label and value in the same
        // snapshot of visible text.
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Categories", "Language", "Русский", "Region",
                "Россия", "Languages", "Proxy", "Automatic", "Push notifications", "Show tips again", "5.9.2.2")));

        TestScreens.tap(settings, "Proxy");
        List<String> dialog = new ArrayList<>();
        // The dialog's text is read from the latest dialog's own window, because a dialog is not
        // part of the activity's view tree.
        TestScreens.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), dialog.containsAll(Arrays.asList("Proxy connection", "Automatic", "Off")));
        TestScreens.tapInDialog(settings, "Off");
        // The switch is tapped as a view found by its id, not by its text.
        TestScreens.tap(settings, settings.findViewById(R.id.settings_push_notification_switch));
        TestScreens.tap(settings, "Show tips again");
        assertEquals("Tips will be shown again", ShadowToast.getTextOfLatestToast());

        settings = openSettings();
        text = TestScreens.waitForText(settings, "Version");
        // After reopening, the proxy row must show Off and no longer Automatic. The two lines
        // after this check the same choices in the app's state, not only on screen.
        assertTrue(text.toString(), text.contains("Off") && !text.contains("Automatic"));
        assertFalse(((Checkable) settings.findViewById(R.id.settings_push_notification_switch)).isChecked());
        assertFalse(RfeApplication.getInstance().getProxy().isAutoMode());
        assertFalse(ServiceRegistry.areNotificationsEnabled());
    }

    @Test
    public void topicsChosenDroppedAndReorderedAreShownAgain() throws Exception {
        Activity settings = openSettings();
        TestScreens.tap(settings, "Categories");
        Activity categories = TestScreens.next(settings);
        List<String> text = TestScreens.waitForText(categories, "Culture");
        assertTrue(text.toString(), text.containsAll(Arrays.asList("World", "Economy", "Culture")));
        // Economy is tapped twice, and the later check expects it to be left out. Culture and
        // World are expected to be chosen, and the order screen must list Culture first.
        TestScreens.tap(categories, "Economy");
        TestScreens.tap(categories, "Culture");
        TestScreens.tap(categories, "World");
        TestScreens.tap(categories, "Economy");
        TestScreens.tap(categories, "Order");
        Activity order = TestScreens.next(categories);
        text = TestScreens.waitForText(order, "World");
        assertTrue(text.toString(), text.indexOf("Culture") < text.indexOf("World") && !text.contains("Economy"));
        // Moves Culture below World, so the second visit must list World before Culture.
        drag(order, "Culture", "World");
        // Done is tapped on the order screen first and then on the categories screen, which closes
        // both before Settings is opened again.
        TestScreens.tap(order, "Done");
        TestScreens.tap(categories, "Done");

        settings = openSettings();
        TestScreens.tap(settings, "Categories");
        categories = TestScreens.next(settings);
        TestScreens.waitForText(categories, "Culture");
        // A chosen tile reports itself as activated; an unchosen one does not.
        assertTrue(tile(categories, "Culture").isActivated() && tile(categories, "World").isActivated());
        assertFalse(tile(categories, "Economy").isActivated());
        TestScreens.tap(categories, "Order");
        text = TestScreens.waitForText(TestScreens.next(categories), "Culture");
        assertTrue(text.toString(), text.indexOf("World") < text.indexOf("Culture"));
    }

    /** The category tile that shows the name. */
    private static View tile(Activity activity, String name) {
        // The tile is the direct parent of the text view that shows the name.
        return (View) TestScreens.findText(activity.getWindow().getDecorView(), name).getParent();
    }

    /**
     * Drags the row that shows from by its handle, as a finger does, until it lies past the row
     * that shows to.
     */
    private static void drag(Activity activity, String from, String to) {
        View window = activity.getWindow().getDecorView();
        View row = TestScreens.findText(window, from);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View handle = row.findViewById(R.id.icon_view);
        int[] start = new int[2];
        int[] end = new int[2];
        handle.getLocationInWindow(start);
        TestScreens.findText(window, to).getLocationInWindow(end);
        float x = start[0] + handle.getWidth() / 2f;
        float y = start[1] + handle.getHeight() / 2f;
        // Distance from the handle's centre to the top of the target's text, plus one row height,
        // so the finger ends past the target. For example, a handle centre at y=500, target text
        // at y=700 and row height 150 give a distance of 350, and the finger ends at 850.
        float distance = end[1] + row.getHeight() - y;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten equal steps, each preceded by a frame, so the list handles the previous move before
        // the next one. Event times come from the current uptime.
        for (int step = 1; step <= 10; step++) {
            TestScreens.frame(activity);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + distance * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y + distance, 0));
        // Ten frames after the lift let the dropped row settle and the new order take effect
        // before the test goes on.
        for (int i = 0; i < 10; i++) TestScreens.frame(activity);
    }
}

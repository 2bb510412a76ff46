package org.pritetix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.pritetix.api.RfeApiFactory;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

/** What the screen tests share: the content stand-in behind the app, the text a user sees and the user's taps. */
public final class TestScreens {

    private static final File SAMPLE_DATA = new File("stubs/contentserver/sample-data");

    /**
     * How long a test waits for the screen, on the app's clock (Robolectric's, which each frame moves on by
     * 50 ms): 600 frames.
     */
    public static final long WAIT_MS = 30_000;

    private TestScreens() {
    }

    /**
     * Starts the content stand-in on the sample data and points the app's API at it; the clients an
     * earlier test of the class made may point at another server.
     */
    public static ContentServer startContentServer() throws IOException {
        return startContentServer(SAMPLE_DATA);
    }

    /** Starts the content stand-in on a data folder and points the app's API at it. */
    public static ContentServer startContentServer(File data) throws IOException {
        ContentServer server = new ContentServer();
        System.setProperty("org.pritetix.serviceUrl", server.start(data));
        RfeApiFactory.resetClients();
        RfeApiFactory.refreshRegularApi();
        return server;
    }

    /** Copies the sample data into folder, for a test that changes it as the newsroom does; returns folder. */
    public static File copyOfSampleData(File folder) throws IOException {
        Path sample = SAMPLE_DATA.toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = folder.toPath().resolve(sample.relativize(from).toString());
                if (Files.isDirectory(from)) Files.createDirectories(to);
                else Files.copy(from, to);
            }
        }
        return folder;
    }

    /** Adds the text of every shown TextView at or below view to out. */
    public static void visibleText(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleText(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * One frame of the screen: 50 ms pass on the main looper and the window is drawn, which moves its
     * animations on (a drawer, a scroller) as the display does on a device.
     */
    public static void frame(Activity activity) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Shows frames until the screen shows wanted (at most 30 s); returns the text shown then. */
    public static List<String> waitForText(Activity activity, String wanted) throws InterruptedException {
        List<String> text = new ArrayList<>();
        for (long end = System.currentTimeMillis() + WAIT_MS; System.currentTimeMillis() < end; Thread.sleep(20)) {
            frame(activity);
            text.clear();
            visibleText(activity.getWindow().getDecorView(), text);
            if (text.contains(wanted)) break;
        }
        return text;
    }

    /** The shown view whose text, or else whose description (an icon's), is wanted, or null. */
    public static View findText(View view, String wanted) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())
                || wanted.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Taps the middle of the text (or the described icon) the user sees, as a finger does: the touch goes
     * through the window to whichever view under that point takes it. Waits for it at most 30 s.
     */
    public static void tap(Activity activity, String text) throws InterruptedException {
        View view = null;
        for (long end = System.currentTimeMillis() + WAIT_MS; view == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            frame(activity);
            view = findText(activity.getWindow().getDecorView(), text);
        }
        if (view == null) throw new AssertionError("Not on the screen: " + text);
        tap(activity, view);
    }

    /** A second after a media tab opens, a tooltip covers the screen; the user taps the highlighted tab to close it. */
    public static void closeTabTooltip(Activity home, String tab) throws InterruptedException {
        for (int i = 0; i < 25; i++) frame(home);
        tap(home, tab);
    }

    /** Taps the text (or the described icon) in the dialog shown last over the activity. */
    public static void tapInDialog(Activity activity, String text) {
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View view = findText(window, text);
        if (view == null) throw new AssertionError("Not in the dialog: " + text);
        touch(window, view);
        for (int i = 0; i < 10; i++) frame(activity);
    }

    /** Taps the middle of view through the window. */
    public static void tap(Activity activity, View view) {
        touch(activity.getWindow().getDecorView(), view);
        for (int i = 0; i < 10; i++) frame(activity);
    }

    private static void touch(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Starts the app as the device's home screen does: the activity the manifest gives for the category
     * (Intent.CATEGORY_LAUNCHER on a phone, Intent.CATEGORY_LEANBACK_LAUNCHER on a TV).
     */
    public static Activity launch(String category) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The phone's start for a user past the onboarding, from the launcher: the home screen. */
    public static Activity launchHome() throws Exception {
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        return launch(Intent.CATEGORY_LAUNCHER);
    }

    /** On the home screen the user opens the tab, then the show on it, whose page lists the episode. */
    public static Activity openShow(Activity home, String tab, String show, String episode) throws Exception {
        tap(home, tab);
        waitForText(home, show);
        closeTabTooltip(home, tab);
        tap(home, show);
        Activity page = next(home);
        waitForText(page, episode);
        return page;
    }

    /**
     * Presses a key of the remote (a D-pad direction, its centre) as the input system delivers it: through
     * the focused window, so the arrows move the focus between views. Then shows frames.
     */
    public static void press(Activity activity, int keyCode) {
        View decor = activity.getWindow().getDecorView();
        if (!decor.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        }
        long now = SystemClock.uptimeMillis();
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        for (int i = 0; i < 10; i++) frame(activity);
    }

    /** Starts the screen the activity asked for (within 30 s), as Android does. */
    public static Activity next(Activity activity) throws Exception {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + WAIT_MS; intent == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            frame(activity);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        if (intent == null) throw new AssertionError("No screen started from " + activity);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}

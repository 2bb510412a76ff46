/*
 * A manual start run rather than a check. It starts a local content server on a data folder, sets
 * its URL as a system property, then launches the activity the manifest gives for the launcher
 * intent. It follows any screen the launcher finishes into, lets the main looper run for five
 * seconds, prints the visible text and draws the window into a PNG under target. System properties
 * choose TV or phone, the data folder, and whether onboarding is marked done first.
 */
package org.pritetix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (mvn test -Pstart): the content stand-in on the loopback address, then the app's
 * launcher activity through the manifest; prints the visible text and saves target/start-*.png.
 * -Dstart.tv=true for the TV launcher, -Dstart.data=FOLDER for another data folder,
 * -Dstart.onboarded=true to mark the onboarding done first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Read once when the class loads; it chooses the TV qualifiers, the leanback launcher category
     * and the screenshot name.
     */
    private static final boolean TV = Boolean.getBoolean("start.tv");

    @BeforeClass
    public static void startContentServer() throws Exception {
        String data = System.getProperty("start.data", "");
        // An unset or empty start.data falls back to the sample data.
        File folder = new File(data.isEmpty() ? "stubs/contentserver/sample-data" : data);
        String url = new ContentServer().start(folder);
        System.setProperty("org.pritetix.serviceUrl", url);
        System.out.println("Content stand-in: " + url + " serving " + folder);
    }

    @Test
    public void start() throws Exception {
        // Either a 960x540 dp landscape TV or a 411x891 dp phone; set before the activity is built
        // so its resources match.
        RuntimeEnvironment.setQualifiers(TV ? "w960dp-h540dp-land-television-xhdpi" : "w411dp-h891dp-xxhdpi");
        if (Boolean.getBoolean("start.onboarded")) {
            AppPreferences.setOnboardingDone(true);
            // Marks onboarding done and resets the launch state, so the launcher skips the
            // onboarding screen.
            AppPreferences.resetLaunchState();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(TV ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager picks the activity the manifest declares for that
        // launcher category, as a home screen would.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("Started " + info.name);
        // A launcher that finishes into another screen (the onboarding) hands over to it, as Android does.
        for (Intent next; activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            String name = next.getComponent().getClassName();
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            System.out.println("Started " + name);
        }
        // Idles the main looper every 50 ms for five wall-clock seconds, about 100 passes, so
        // loaded content and posted work reach the screen before the capture.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }

        View decor = activity.getWindow().getDecorView();
        printText(decor);
        // Sized from the decor view, which has been laid out by setup; writing it as PNG keeps
        // every pixel unchanged.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", TV ? "start-tv.png" : "start-phone.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printText(View view) {
        // Hidden views and everything below them are skipped, so only text a user could see is
        // printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

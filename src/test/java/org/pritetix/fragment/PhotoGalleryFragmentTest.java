package org.pritetix.fragment;

import static org.pritetix.TestScreens.visibleText;
import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J12: a gallery article link shows its photo grid and title; tapping a photo asks for the photo detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PhotoGalleryFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void galleryLinkShowsPhotosAndTitle() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsline.example/a/1004.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        Activity link = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
        Intent gallery = null;
        for (long end = System.currentTimeMillis() + 10_000; gallery == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            gallery = Shadows.shadowOf(link).getNextStartedActivity();
        }
        assertEquals(PhotoGalleryFragment.class.getName(), gallery.getStringExtra("FRAGMENT_CLASS_NAME"));
        Activity activity = Robolectric.buildActivity(Class.forName(gallery.getComponent().getClassName())
                .asSubclass(Activity.class), gallery).setup().get();

        String title = "Photos: Harbour lights festival";
        List<String> text = new ArrayList<>();
        RecyclerView grid = null;
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            text.clear();
            visibleText(activity.getWindow().getDecorView(), text);
            grid = grid(activity.getWindow().getDecorView());
            if (text.contains(title) && grid != null && grid.getAdapter() != null
                    && grid.getAdapter().getItemCount() == 3) break;
        }

        assertTrue(text.toString(), text.contains(title));
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2400);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailFragment.class.getName(),
                started.getStringExtra("FRAGMENT_CLASS_NAME"));
    }
}

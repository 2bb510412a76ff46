/*
 * Hosts ErrorFragment in a bare FragmentActivity themed for Leanback and checks the views the
 * fragment shows. showError builds and resumes the activity, gives it a FrameLayout with a fixed
 * id as content, asks ErrorFragment.show to put the fragment there, and idles the main looper so
 * the fragment's views exist before the tests read them by Leanback's ids.
 */
package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.voanews.voaru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J35: the TV error screen. */
@RunWith(RobolectricTestRunner.class)
public class ErrorFragmentTest {

    /**
     * The id set on the container and also handed to ErrorFragment.show, so the fragment lands in
     * that container.
     */
    private static final int CONTAINER = 0x7f7f0001;

    private FragmentActivity showError(int message) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // The theme is set before create(), while controller.get() holds an activity not yet
        // created, so it applies when the activity and fragment inflate their views.
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback);
        controller.create().start().resume();
        FrameLayout container = new FrameLayout(activity);
        container.setId(CONTAINER);
        // The container becomes the content only after resume; the fragment is added into it
        // afterwards.
        activity.setContentView(container);
        ErrorFragment.show(activity, message, CONTAINER);
        // Runs pending main-thread work, such as a posted fragment commit, before the caller looks
        // up views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView, or a NullPointerException if
     * no view has the id.
     */
    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMessageTitleAndBackButtonThatClosesTheScreen() {
        FragmentActivity activity = showError(R.string.app_name);

        // The same string resource is expected both as the message and as the title.
        assertEquals(activity.getString(R.string.app_name), text(activity, androidx.leanback.R.id.message));
        assertEquals(activity.getString(R.string.app_name), text(activity, androidx.leanback.R.id.title_text));
        Button back = activity.findViewById(androidx.leanback.R.id.button);
        assertEquals(activity.getString(R.string.tv_back), back.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());

        // The back button must finish the activity; isFinishing is true once finish() has been
        // called.
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingOrUnknownMessageFallsBackToCommonError() {
        // A literal, so changing the fallback string resource breaks this test.
        String fallback = "Something went wrong. Please try again later.";
        // Zero passes no message, and the second call passes an id the test treats as unknown;
        // both must show the same fallback text.
        assertEquals(fallback, text(showError(0), androidx.leanback.R.id.message));
        assertEquals(fallback, text(showError(0x7f7f0002), androidx.leanback.R.id.message));
    }
}

/*
 * Opens the QA screen by explicit class name, types an article URL into its field and submits it.
 * The submission must start the home activity, which in turn starts the article screen showing the
 * article's title and body. Onboarding is marked done and the launch state is reset first, so home
 * passes the link on rather than showing the first-launch screen.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.voanews.voaru.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J4: the QA opener opens the article of a typed link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TestActivityTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void submittedArticleLinkOpensThatArticle() throws Exception {
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        // The manifest declares the screen without an intent filter and nothing in the app starts it: it opens
        // by its class name.
        Activity qa = Robolectric.buildActivity(Test_Activity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), Test_Activity.class.getName()))
                .setup().get();

        EditText url = qa.findViewById(R.id.edt_url);
        // Tapping the field first gives it focus before the text is set, as typing would.
        TestScreens.tap(qa, url);
        url.setText("https://www.newsline.example/a/1001.html");
        TestScreens.tap(qa, "Submit");

        // next follows the chain of started activities: the QA screen starts home, and home starts
        // the article.
        Activity home = TestScreens.next(qa);
        Activity article = TestScreens.next(home);
        List<String> text = TestScreens.waitForText(article, "River delta towns prepare for spring floods");
        assertTrue(text.toString(), text.contains("River delta towns prepare for spring floods")
                && text.contains("Water levels in the delta rose again overnight."));
    }
}

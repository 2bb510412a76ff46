/*
 * Drives the launcher activity through the first launch, the home tab after onboarding, a lost
 * network, and the drawer's feedback and share items, against a content server started once for
 * the class. Each test launches its own home activity. The second test sets the onboarding flag
 * and resets the launch state itself, while the later tests use a helper that starts past
 * onboarding. Activities the app starts are read from Robolectric's record of the next started
 * activity and built only when the test needs their screen.
 */
package org.pritetix.activity;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.fragment.onboarding.FirstLaunchFragment;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J2: the phone launcher activity, started through the manifest against the content stand-in; J25: the
 * drawer's feedback and share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeActivityTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void firstLaunchGoesToOnboarding() throws Exception {
        Activity home = TestScreens.launch(Intent.CATEGORY_LAUNCHER);

        // On a fresh start the home activity finishes itself and starts the onboarding host; both
        // facts are asserted before the host is built.
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), next.getComponent().getClassName());
        // Builds the host from the recorded intent so its first fragment can be checked as the
        // first-launch screen.
        FragmentActivity onboarding = Robolectric.buildActivity(SimpleFragmentActivity.class, next).setup().get();
        assertTrue(onboarding.getSupportFragmentManager().getFragments().get(0) instanceof FirstLaunchFragment);
    }

    @Test
    public void afterOnboardingHomeTabShowsContentAndServiceTabs() throws Exception {
        // Marks onboarding done and clears the launch state so this launch takes the home path
        // rather than the first-launch one.
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();

        Activity home = TestScreens.launch(Intent.CATEGORY_LAUNCHER);
        // One snapshot of the visible text, taken once the show title appears, is used to check
        // both the live channel and the show.
        List<String> text = TestScreens.waitForText(home, "Evening News");

        assertTrue(text.toString(), text.contains("Newsline TV") && text.contains("Evening News"));
        Menu menu = ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getMenu();
        List<Integer> tabs = new ArrayList<>();
        // Tab ids are collected in menu order, so the list comparison checks order as well as
        // membership.
        for (int i = 0; i < menu.size(); i++) tabs.add(menu.getItem(i).getItemId());
        assertEquals(Arrays.asList(R.id.bottommbar_menu_home, R.id.bottommbar_menu_audio, R.id.bottommbar_menu_video,
                R.id.bottommbar_menu_video_latest, R.id.bottommbar_menu_bookmarks), tabs);
    }

    @Test
    public void homeTabShowCardOpensTheShowAndLiveCardThePlayer() throws Exception {
        Activity home = TestScreens.launchHome();

        // The show's page must list that show's own episodes, proving the card opened the right
        // show.
        TestScreens.tap(home, "Evening News");
        Activity show = TestScreens.next(home);
        List<String> text = TestScreens.waitForText(show, "Evening News: ferries return");
        assertTrue(text.toString(), text.contains("Evening News: delta floods"));

        // The same home activity is tapped again; the live card must start the media player, not a
        // show page.
        TestScreens.tap(home, "Newsline TV");
        assertEquals(MediaPlayerActivity.class, TestScreens.next(home).getClass());
    }

    @Test
    public void lostNetworkShowsTheOfflineBar() throws Exception {
        Activity home = TestScreens.launchHome();
        TestScreens.waitForText(home, "Evening News");

        // The system tells the default network's callbacks that the network is gone.
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Every registered callback is told the active network is lost, so whichever one the app
        // registered sees it. The offline bar text must appear afterwards.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }

        List<String> text = TestScreens.waitForText(home, "No internet connection");
        assertTrue(text.toString(), text.contains("No internet connection"));
    }

    /** Starts the app past the onboarding and taps the drawer's item; returns the intent it starts. */
    private static Intent startedFromDrawer(String item) throws Exception {
        Activity home = TestScreens.launchHome();
        TestScreens.tap(home, "Open navigation drawer");
        TestScreens.tap(home, item);
        // The chooser can be started by posted work, so up to 100 frames are run, checking for a
        // started activity after each. If none appears, started stays null and the next line
        // fails.
        Intent started = null;
        for (int i = 0; started == null && i < 100; i++) {
            TestScreens.frame(home);
            started = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser carries the actual mail or share intent in EXTRA_INTENT; that inner intent
        // is returned for checking.
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void drawerFeedbackWritesAnEmailAndShareSendsTheAppPage() throws Exception {
        Intent mail = startedFromDrawer("Feedback");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // SENDTO takes a bare mailto: URI; the recipient is passed in EXTRA_EMAIL instead of the
        // URI.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject only has to contain the version string followed by a slash, so whatever
        // comes after may vary.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("(5.9.2.2/"));

        // startedFromDrawer launches a new home activity, so the share check does not depend on
        // the feedback one.
        Intent share = startedFromDrawer("Share");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.newsline.example/mob-apps.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Robolectric tests of the first-launch flow and of the language and region choice. The first test
 * launches through the launcher category, follows onboarding through the notifications prompt,
 * declines it, and checks the home screen and the stored flags. The second test uses reflection to
 * add a copy of the current service, with a new id and region, to ServiceRegistry's static
 * services list. It then picks the language on the drawer's Language screen so that the region
 * choice appears. Its finally block removes the added entry and applies the original service
 * again.
 */
package org.pritetix.fragment.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.TestScreens;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppPreferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J22: the first launch's notifications prompt, and the language and region choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OnboardingTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void firstLaunchAsksForNotificationsThenShowsHome() throws Exception {
        // The launcher activity starts the onboarding screen, and next returns that onboarding
        // activity.
        Activity onboarding = TestScreens.next(TestScreens.launch(Intent.CATEGORY_LAUNCHER));
        TestScreens.tap(onboarding, "Get started");
        List<String> text = TestScreens.waitForText(onboarding,
                "Do you want to receive notifications about breaking news?");
        assertTrue(text.toString(), text.contains("Notifications"));

        TestScreens.tap(onboarding, "Next");
        // Declining here is what the final check on notifications reads back.
        TestScreens.tapInDialog(onboarding, "No");

        Activity home = TestScreens.next(onboarding);
        text = TestScreens.waitForText(home, "Evening News");
        assertTrue(text.toString(), home instanceof HomeActivity && text.contains("Evening News"));
        assertTrue(AppPreferences.isOnboardingDone());
        assertFalse(ServiceRegistry.areNotificationsEnabled());
    }

    /**
     * The built-in list has one service; a second region of its language is added to it, so the
     * language choice goes on to the region choice.
     */
    @Test
    public void languageWithTwoRegionsGoesOnToTheRegionAndTheChosenRegionBecomesTheService() throws Exception {
        // Marking onboarding done lets the launcher go straight to the home screen.
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        Service current = ServiceRegistry.getCurrentService();
        Gson gson = new Gson();
        // The service is turned into a JSON tree, three properties are overwritten, and the result
        // is read back as a new Service. The copy keeps the language and differs in id, region
        // name and primary flag. The property names must match the names Gson uses for Service's
        // fields, or the copy keeps the original values.
        JsonObject copy = gson.toJsonTree(current).getAsJsonObject();
        copy.addProperty("id", 9434);
        copy.addProperty("regionName", "Латвия");
        copy.addProperty("primary", false);
        // Reflection reaches the private static list; get(null) works because the field is static,
        // and the add below needs the list to be mutable.
        Field field = ServiceRegistry.class.getDeclaredField("services");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") List<Service> services = (List<Service>) field.get(null);
        services.add(gson.fromJson(copy, Service.class));
        try {
            Activity home = TestScreens.launch(Intent.CATEGORY_LAUNCHER);
            TestScreens.tap(home, "Open navigation drawer");
            TestScreens.tap(home, "Language");
            Activity language = TestScreens.next(home);
            // With two services of this language, confirming the language must lead to the region
            // choice listing both region names.
            TestScreens.tap(language, current.asLanguage().getLanguageNameLocalized());
            TestScreens.tap(language, "Update");
            List<String> text = TestScreens.waitForText(language, "Латвия");
            assertTrue(text.toString(), text.contains("Change your region") && text.contains(current.getRegionName()));

            TestScreens.tap(language, "Латвия");
            TestScreens.tap(language, "Next");
            // Choosing the new region and tapping Next must make the copy, id 9434, the current
            // service.
            assertEquals(9434, ServiceRegistry.getCurrentService().getId());
            assertTrue(TestScreens.next(language) instanceof HomeActivity);
        } finally {
            // Removes the last entry, which is the one this test added if nothing else has
            // appended since. applyService then restores the starting service, even if an
            // assertion failed.
            services.remove(services.size() - 1);
            RfeApplication.getInstance().applyService(current);
        }
    }
}

/*
 * Checks that the OneSignal click listener the application keeps in its pushListener field opens
 * an article. The test builds a click event from dynamic proxies, hands it to that listener, then
 * builds the activity the listener started. It waits for the next screen to show the article's
 * title and body. Preferences are set before the click, so the activity it starts sees that state.
 */
package org.pritetix.push;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.TestScreens;
import org.pritetix.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J7: a tapped push notification that carries an article id opens that article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class NotificationClickListenerTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    /** OneSignal's click event for a notification with the given additional data. */
    private static INotificationClickEvent clickOn(JSONObject data) {
        // Only three methods get real answers. Other methods return null for objects and 0 for
        // primitives; long methods need a boxed 0L, because a boxed Integer cannot be unboxed to
        // long.
        INotification notification = (INotification) Proxy.newProxyInstance(INotification.class.getClassLoader(),
                new Class<?>[]{INotification.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAdditionalData": return data;
                        case "getNotificationId": return "push-1";
                        case "getTitle": return "Breaking news";
                        default: return method.getReturnType().isPrimitive()
                                ? (method.getReturnType() == long.class ? (Object) 0L : (Object) 0) : null;
                    }
                });
        // The event answers only getNotification; every other method returns null.
        return (INotificationClickEvent) Proxy.newProxyInstance(INotificationClickEvent.class.getClassLoader(),
                new Class<?>[]{INotificationClickEvent.class},
                (proxy, method, args) -> "getNotification".equals(method.getName()) ? notification : null);
    }

    @Test
    public void aClickWithAnArticleIdOpensThatArticle() throws Exception {
        AppPreferences.setOnboardingDone(true);
        AppPreferences.resetLaunchState();
        // The listener the app's start handed to OneSignal, which calls it when the user taps a push.
        Field registered = RfeApplication.class.getDeclaredField("pushListener");
        registered.setAccessible(true);
        INotificationClickListener listener = (INotificationClickListener) registered.get(RfeApplication.getInstance());
        // The additional data carries article_id 1001.
        listener.onClick(clickOn(new JSONObject().put("article_id", 1001)));

        // Robolectric only records the start, so the activity is built from the recorded component
        // and intent.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        String body = "Water levels in the delta rose again overnight.";
        // The article opens as the next activity after home.
        List<String> text = TestScreens.waitForText(TestScreens.next(home), body);
        assertTrue(text.toString(), text.contains("River delta towns prepare for spring floods") && text.contains(body));
    }
}

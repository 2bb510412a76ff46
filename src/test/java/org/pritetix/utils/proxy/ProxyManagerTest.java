package org.pritetix.utils.proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import mobileproxy.LogWriter;
import mobileproxy.Mobileproxy;
import mobileproxy.StreamDialer;
import mobileproxy.StringList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * J9: with the proxy on automatic the app starts the local proxy, the drawer shows the proxy
 * indicator and the API reaches the stand-in through the proxy (which forwards the request line in
 * the absolute form it gets); set to off in the settings, the app's requests go direct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ProxyManagerTest {

    private static ContentServer server;

    /** The stand-in of this class, whose request log tells proxied requests from direct ones. */
    @BeforeClass
    public static void startContentServer() throws Exception {
        server = TestScreens.startContentServer();
        System.setProperty("org.pritetix.proxyConfigUrl", server.getUrl() + "proxy-config.json");
    }

    @AfterClass
    public static void clearProxyConfigUrl() {
        System.clearProperty("org.pritetix.proxyConfigUrl");
    }

    @Test
    public void apiGoesThroughTheLocalProxyWhileItIsOnAndDirectOnceItIsOff() throws Exception {
        Activity home = launchHomeAndOpenTheDrawer();
        assertTrue(server.getRequestTargets().toString(), waitForProxiedRequest(home));

        TestScreens.tap(home, "Settings");
        Activity settings = TestScreens.next(home);
        TestScreens.tap(settings, "Proxy");
        TestScreens.tapInDialog(settings, "Off");
        TestScreens.waitForText(settings, "Off");
        TestScreens.press(settings, KeyEvent.KEYCODE_BACK);

        int before = server.getRequestTargets().size();
        TestScreens.tap(home, "Audio");
        TestScreens.waitForText(home, "Morning Report");
        List<String> after = new ArrayList<>(server.getRequestTargets().subList(before, server.getRequestTargets().size()));
        assertTrue(after.toString(), after.contains("/shows?type=audio"));
        assertFalse(after.toString(), after.stream().anyMatch(target -> target.startsWith("http")));
    }

    /** When the smart dialer finds no strategy, the proxy dials the server of the fetched config. */
    @Test
    @Config(shadows = NoStrategyFound.class, instrumentedPackages = "mobileproxy")
    public void withoutAWorkingStrategyTheProxyUsesTheServerConfigFetchedFromItsUrl() throws Exception {
        Activity home = launchHomeAndOpenTheDrawer();
        assertTrue(server.getRequestTargets().contains("/proxy-config.json"));
        assertTrue(server.getRequestTargets().toString(), waitForProxiedRequest(home));
    }

    private static Activity launchHomeAndOpenTheDrawer() throws Exception {
        Activity home = TestScreens.launchHome();
        TestScreens.tap(home, "Open navigation drawer");
        return home;
    }

    /** Shows frames until the stand-in has received a request through the proxy (at most 30 s). */
    private static boolean waitForProxiedRequest(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + TestScreens.WAIT_MS; System.currentTimeMillis() < end; Thread.sleep(20)) {
            TestScreens.frame(activity);
            if (server.getRequestTargets().stream().anyMatch(target -> target.startsWith(server.getUrl()))) return true;
        }
        return false;
    }

    /** A network where the smart dialer's strategies all fail. */
    @Implements(Mobileproxy.class)
    public static class NoStrategyFound {
        @Implementation
        protected static StreamDialer newSmartStreamDialer(StringList testDomains, String config, LogWriter logWriter)
                throws Exception {
            throw new Exception("no working strategy");
        }
    }
}

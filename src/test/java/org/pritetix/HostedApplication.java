package org.pritetix;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;

import org.pritetix.leanback.player.PlayerManager;
import org.robolectric.Robolectric;

/**
 * The app's own RfeApplication, started as Android starts it: Android creates the content
 * providers of the manifest (Firebase, androidx.startup) before Application.onCreate, and
 * Robolectric does not, so this does that step first. Android also starts the app in a new process,
 * while the tests share one JVM: the TV player an earlier test left playing is released and dropped.
 */
public class HostedApplication extends RfeApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            Field player = PlayerManager.class.getDeclaredField("instance");
            player.setAccessible(true);
            if (player.get(null) != null) {
                ((PlayerManager) player.get(null)).release();
                player.set(null, null);
            }
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    Robolectric.setupContentProvider(
                            (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

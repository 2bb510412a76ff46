package org.pritetix;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.animation.AnimationUtils;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import io.paperdb.Paper;

import java.util.Map;

import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.misc.AppLifecycleTracker;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's own RfeApplication, started as Android starts it: Android creates the content
 * providers of the manifest (Firebase, androidx.startup) before Application.onCreate, and
 * Robolectric does not, so this does that step first. Each start is a new process to the app: what
 * Robolectric keeps from the test before (bound to that test's application) is dropped first, so the
 * providers start WorkManager for this one.
 */
public class HostedApplication extends RfeApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        forgetEarlierProcess();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    Robolectric.setupContentProvider(
                            (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Drops what Robolectric keeps from the test before: the androidx.startup and WorkManager instances,
     * the lifecycle tracker that counts that test's activities as still started, Paper's books opened on
     * that test's data folder, the TV player that test left playing (released first), and the animation
     * clock's last time on that test's clock (an animation started now would wait for that time to come).
     */
    protected void forgetEarlierProcess() {
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(AppLifecycleTracker.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(Paper.class, "mBookMap").clear();
        PlayerManager player = ReflectionHelpers.getStaticField(PlayerManager.class, "instance");
        if (player != null) {
            player.release();
            ReflectionHelpers.setStaticField(PlayerManager.class, "instance", null);
        }
    }
}

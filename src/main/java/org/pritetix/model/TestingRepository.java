package org.pritetix.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import org.pritetix.api.RfeRestInterface;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.entity.Config;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ResourceUtils;

import timber.log.Timber;

/**
 * The service's app configuration: the testing page and the recommended update.
 */
public abstract class TestingRepository {
    /**
     * After "remind me later" the update is not recommended again for this long.
     */
    private static final long REMIND_LATER_MILLIS = TimeUnit.DAYS.toMillis(1);

    private static Observable<Config> getConfig() {
        return ContentRepository.cached(ServiceRegistry.getCurrentService(), "config", RfeRestInterface::getConfig);
    }

    public static Observable<NullableWrapper<Config>> getTestingConfig() {
        return getConfig().map(NullableWrapper::new);
    }

    /**
     * The update the server recommends for this platform, when it is newer than the installed app
     * and the user has not asked to be reminded later within the last day.
     */
    public static Observable<NullableWrapper<Config.CustomJson.RecommendedUpdate.PlatformInfo>> getRecommendedUpdate() {
        return getConfig().map(config -> {
            Config.CustomJson.RecommendedUpdate update = config.getCustomJson().getRecommendedUpdate();
            Config.CustomJson.RecommendedUpdate.PlatformInfo info = update != null ? update.getAndroid() : null;
            boolean remindLater = System.currentTimeMillis() - AppPreferences.getUpdateRemindTime() < REMIND_LATER_MILLIS;
            if (info == null || remindLater || info.getVersionCode() <= getAppVersionCode()) {
                return new NullableWrapper<>(null);
            }
            return new NullableWrapper<>(info);
        });
    }

    private static long getAppVersionCode() {
        Context context = ResourceUtils.getAppContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(packageInfo);
        } catch (PackageManager.NameNotFoundException error) {
            Timber.w(error, "Own package not found");
            return Long.MAX_VALUE;
        }
    }
}

/*
 * Reports whether the device has a connected active network, and whether that network is Wi-Fi,
 * using the platform ConnectivityManager. The static helpers take a Context on each call, while an
 * instance holds one Context and uses the same check. Every path returns false rather than
 * throwing when the context or the connectivity service is missing.
 */
package org.pritetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private final Context context;

    public NetworkUtils(Context context) {
        // Keeps the application context when there is one, and falls back to the given context
        // otherwise.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isOnline() {
        return isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isOnWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}

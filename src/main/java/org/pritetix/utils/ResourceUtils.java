/*
 * Holds one process-wide Context set by init, and reads strings, colours and resources through it.
 * init must run before any getter, because the getters call straight into the stored context.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public abstract class ResourceUtils {
    private static Context appContext;

    public static void init(Context context) {
        // Prefers the application context and falls back to the given one.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(appContext, resId);
    }
}

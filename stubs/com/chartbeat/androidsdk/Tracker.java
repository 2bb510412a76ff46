// Stand-in for the Chartbeat Android SDK's Tracker (SDK not served by any registry): records nothing, sends nothing.
package com.chartbeat.androidsdk;

import android.content.Context;

/** The analytics tracker's entry points the app calls; every call is accepted and ignored. */
public final class Tracker {

    private Tracker() {
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
    }

    public static void userLeftView(String viewId) {
    }

    public static void userInteracted() {
    }
}

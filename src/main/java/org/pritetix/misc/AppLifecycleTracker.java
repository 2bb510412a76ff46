/*
 * Counts activities between onActivityStarted and onActivityStopped. When the count goes from 0 to
 * 1, scheduleJobs is called on each listener; when it falls to 0, refreshWidgets is called.
 * Callbacks arrive only once the tracker is registered with the Application, and getInstance hands
 * out the one shared tracker for that.
 */
package org.pritetix.misc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts started activities to tell when the app comes to the foreground and when it leaves it.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        /**
         * The app has left the foreground.
         */
        void refreshWidgets();

        /**
         * The app has come to the foreground.
         */
        void scheduleJobs();
    }

    private static AppLifecycleTracker instance;

    /**
     * Copy-on-write lets a listener remove itself while the loops below are iterating, with no
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;

    public static synchronized AppLifecycleTracker getInstance() {
        if (instance == null) instance = new AppLifecycleTracker();
        return instance;
    }

    public void addListener(Listener listener) {
        // A listener already present (by equals) is not added again.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the first started activity fires. Moving between activities starts the new one
        // before stopping the old, so the count stays above zero and nothing fires.
        if (startedActivities == 1) {
            for (Listener listener : listeners) listener.scheduleJobs();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is clamped at zero, so a stop without a matching start cannot make it
        // negative. A stop at zero still calls refreshWidgets again.
        if (startedActivities > 0) startedActivities--;
        if (startedActivities == 0) {
            for (Listener listener : listeners) listener.refreshWidgets();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

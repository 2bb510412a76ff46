/*
 * Runs a Runnable on the main thread: at once when the caller is already there, otherwise posted
 * to a main-looper Handler to run later.
 */
package org.pritetix.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class UiThreadRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}

/*
 * Shows a short toast from a message string or a string resource. A null context makes each call
 * do nothing, and the show overloads forward to showToast unchanged.
 */
package org.pritetix.utils;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastHelper {

    public static void showToast(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageRes) {
        if (context == null) return;
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(Context context, int messageRes) {
        showToast(context, messageRes);
    }
}

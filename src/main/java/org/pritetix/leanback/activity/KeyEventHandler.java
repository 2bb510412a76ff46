package org.pritetix.leanback.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Receives the key events of the activity it is registered with; true consumes the event.
 */
public interface KeyEventHandler {
    View getView();

    boolean onKey(View v, int keyCode, KeyEvent event);
}

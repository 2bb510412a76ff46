package org.pritetix.leanback.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.p;
import androidx.leanback.app.c;

import org.pritetix.leanback.activity.KeyEventHandler;
import org.pritetix.leanback.activity.KeyEventHost;

/**
 * Base fragment class for registering its activity as a key event dispatcher
 * */
public class KeyEventFragment extends c implements KeyEventHandler {
    /**
     * Called from g1 and undone from b1, so key events arrive only between those two calls. A host
     * that is not a KeyEventHost only produces a log line.
     */
    private void registerKeyListener() {
        p activity = this.M1();
        if (activity instanceof KeyEventHost) {
            ((KeyEventHost) activity).addKeyEventHandler(this);
        } else {
            timber.log.a.l("Parent activity is not %s so KeyEvents will not be dispatched", KeyEventHost.class.getSimpleName());
        }
    }

    private void unregisterKeyListener() {
        p activity = M1();
        if (activity instanceof KeyEventHost) {
            ((KeyEventHost) activity).removeKeyEventHandler(this);
        } else {
            timber.log.a.d("Parent activity is not %s so KeyEvents handling was not registered", KeyEventHost.class.getSimpleName());
        }
    }

    @Override
    public void b1() {
        super.b1();
        unregisterKeyListener();
    }

    @Override
    public void g1() {
        super.g1();
        registerKeyListener();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}

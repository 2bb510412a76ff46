/*
 * Base branded fragment that registers itself as a key handler with its host activity while
 * resumed, provided the host implements KeyEventHost, and unregisters itself on pause. Its own
 * onKey consumes nothing, so subclasses override it to act on keys.
 */
package org.pritetix.leanback.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrandedSupportFragment;

import org.pritetix.leanback.activity.KeyEventHandler;
import org.pritetix.leanback.activity.KeyEventHost;

/**
 * Base fragment class for registering its activity as a key event dispatcher
 * */
public class KeyEventFragment extends BrandedSupportFragment implements KeyEventHandler {
    private void registerKeyListener() {
        FragmentActivity activity = this.requireActivity();
        // Any other host only produces a warning log, and the fragment then receives no key
        // events.
        if (activity instanceof KeyEventHost) {
            ((KeyEventHost) activity).addKeyEventHandler(this);
        } else {
            timber.log.Timber.w("Parent activity is not %s so KeyEvents will not be dispatched", KeyEventHost.class.getSimpleName());
        }
    }

    private void unregisterKeyListener() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof KeyEventHost) {
            ((KeyEventHost) activity).removeKeyEventHandler(this);
        } else {
            timber.log.Timber.d("Parent activity is not %s so KeyEvents handling was not registered", KeyEventHost.class.getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration follows the resumed period: the handler is added in onResume and removed
        // here, so a paused fragment is not sent keys.
        unregisterKeyListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerKeyListener();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key to whatever handles it next.
        return false;
    }
}

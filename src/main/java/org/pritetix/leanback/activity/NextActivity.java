/*
 * Hosts the up-next fragment full screen and offers it each key press first; keys it does not take
 * go to the default activity handling.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import org.pritetix.leanback.fragment.NextFragment;

/**
 * The up-next screen shown near the end of a video.
 */
public class NextActivity extends FragmentActivity {
    private NextFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, so it is looked up by its container to keep the key routing working.
        if (savedInstanceState == null) {
            fragment = NextFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (NextFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null && fragment.handleKeyCode(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

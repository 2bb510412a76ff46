/*
 * Builds a bare container view, puts the playback fragment into it and maps the remote's
 * fast-forward and rewind keys to the fragment; other keys, and any key while no fragment is held,
 * go to the default handling.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.voanews.voaru.R;

import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;

/**
 * Full-screen playback of the player's current media.
 */
public class PlaybackActivity extends FragmentActivity {
    private LeanbackPlaybackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container gets this resource id so that both the transaction and the lookup after
        // recreation can find the fragment by it.
        container.setId(R.id.playback_controls_fragment);
        setContentView(container);
        if (savedInstanceState == null) {
            fragment = new LeanbackPlaybackFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.playback_controls_fragment, fragment)
                    .commitNow();
        } else {
            fragment = (LeanbackPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.playback_controls_fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null) {
            // Returning true consumes the key, so the default handling never sees these two media
            // keys.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                fragment.fastForward();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                fragment.rewind();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

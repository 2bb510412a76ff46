/*
 * Shows the main browse screen and acts as a KeyEventHost. Registered handlers see each key event
 * before the normal dispatch, in the order they were registered, and the first that returns true
 * consumes the event.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.leanback.fragment.MainBrowseFragment;
import org.pritetix.leanback.misc.NewscastNotificationController;

/**
 * The TV launcher: the browse screen with its header rows.
 */
public class LeanbackActivity extends FragmentActivity implements KeyEventHost {
    /**
     * Holds each handler, in registration order, until removeKeyEventHandler is called with it.
     */
    private final List<KeyEventHandler> keyEventHandlers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a newscast pop-up shown over this screen takes the remote's keys first
        addKeyEventHandler(NewscastNotificationController.getInstance());
        // After recreation the fragment manager restores the browse fragment, so it is added only
        // on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, MainBrowseFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    @Override
    public void addKeyEventHandler(KeyEventHandler handler) {
        // A handler already registered is not added twice, so it sees each event once.
        if (!keyEventHandlers.contains(handler)) {
            keyEventHandlers.add(handler);
        }
    }

    @Override
    public void removeKeyEventHandler(KeyEventHandler handler) {
        keyEventHandlers.remove(handler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Iterating over a copy lets a handler add or remove handlers while handling an event
        // without a ConcurrentModificationException.
        for (KeyEventHandler handler : new ArrayList<>(keyEventHandlers)) {
            // Key-down and key-up events both pass through here; a handler gets the full event to
            // tell them apart.
            if (handler.onKey(handler.getView(), event.getKeyCode(), event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

package org.pritetix.leanback.activity;

/**
 * An activity that hands its key events to the registered handlers.
 */
public interface KeyEventHost {
    void addKeyEventHandler(KeyEventHandler handler);

    void removeKeyEventHandler(KeyEventHandler handler);
}

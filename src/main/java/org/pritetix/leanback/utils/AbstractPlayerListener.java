package org.pritetix.leanback.utils;

import androidx.media3.common.Player;

/**
 * Adds no members. Subclasses supply all behaviour declared by Player.Listener.
 */
public abstract class AbstractPlayerListener implements Player.Listener {

}

package org.pritetix.leanback.utils;

import androidx.media3.common.b0;

/**
 * Adds no members. Subclasses supply all behaviour declared by b0.d.
 */
public abstract class AbstractPlayerListener implements b0.d {

}

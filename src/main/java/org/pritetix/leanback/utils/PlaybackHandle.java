/*
 * Declares no members, so it can serve only as a type marker.
 */
package org.pritetix.leanback.utils;

public interface PlaybackHandle {

}

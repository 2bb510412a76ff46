/*
 * Shared access to the broadcast of a live audio or video item.
 */
package org.pritetix.model.entity;

public interface LiveStreamCapable {
    LiveStream getLiveStream();
}

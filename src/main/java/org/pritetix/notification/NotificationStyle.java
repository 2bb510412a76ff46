/*
 * Notification layouts: plain, expanded text or large picture.
 */
package org.pritetix.notification;

public enum NotificationStyle {
    NORMAL,
    BIG_TEXT,
    BIG_PICTURE
}

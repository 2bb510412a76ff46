/*
 * Turns a video into a newscast notification, copying its title, formatted publication time,
 * introduction and image URL. It then hands the notification to the shared controller for display.
 */
package org.pritetix.leanback.utils;

import org.pritetix.leanback.misc.NewscastNotification;
import org.pritetix.leanback.misc.NewscastNotificationController;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.DateFormatter;

public abstract class VideoItemHelper {

    public static void addVideoItem(Video item) {
        NewscastNotification notif = new NewscastNotification(item);
        notif.setTitle(item.getTitle());
        // getPubDate() must return a date here, because its epoch milliseconds are formatted.
        notif.setTime(DateFormatter.formatTime(item.getPubDate().getTime()));
        notif.setText(item.getIntroduction());
        notif.setImageUrl(item.getImage());

        NewscastNotificationController.getInstance().show(notif);
    }
}

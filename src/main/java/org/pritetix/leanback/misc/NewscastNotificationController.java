/*
 * A single shared controller that tracks the one notification on screen and passes host key events
 * and its view to it. The notification is tracked only after its shown callback fires, and
 * released on dismissal.
 */
package org.pritetix.leanback.misc;

import android.view.KeyEvent;
import android.view.View;

import org.pritetix.leanback.activity.KeyEventHandler;

public class NewscastNotificationController implements NewscastNotification.NotificationListener, KeyEventHandler {

  private NewscastNotification notification;

  private NewscastNotificationController() {
  }

  public static NewscastNotificationController getInstance() {
    return NewscastNotificationController.InstanceHolder.INSTANCE;
  }

  @Override
  public void onNotificationDismissed(NewscastNotification notification) {
    this.notification = null;
  }

  @Override
  public void onNotificationShown(NewscastNotification notification) {
    this.notification = notification;
  }

  @Override
  public View getView() {
    if (notification == null) return null;
    return notification.getView();
  }

  /**
   * Dismissing the current notification fires onNotificationDismissed, which clears the field. The
   * new one is tracked once its image finishes and the toast appears.
   */
  public void show(NewscastNotification notification) {
    if (this.notification != null) this.notification.dismiss();
    notification.addListener(this);
    notification.loadImage();
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    return notification != null && notification.onKey(v, keyCode, event);
  }

  /**
   * Holder class: the single instance is built when getInstance first touches it, through class
   * initialization.
   */
  private static abstract class InstanceHolder {
    private static final NewscastNotificationController INSTANCE = new NewscastNotificationController();
  }
}

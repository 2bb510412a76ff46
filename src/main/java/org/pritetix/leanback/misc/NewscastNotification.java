/*
 * Shows a media notification as a toast with Watch and Dismiss buttons, operated with remote or
 * gamepad keys. Callers set title, time, text and image URL through chained setters, then call
 * loadImage. Whether the image loads or fails, the toast is shown, listeners are told, Watch gets
 * focus, and a timer re-shows the toast every second until timeoutMillis runs out. dismiss stops
 * the timer, any image request and the toast, and tells listeners once. A null toast marks the
 * notification as finished, and the show and key paths check for it.
 */
package org.pritetix.leanback.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.voanews.voaru.R;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.leanback.activity.KeyEventHandler;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ResourceUtils;

import timber.log.Timber;

public class NewscastNotification implements KeyEventHandler {

  public static final long AUTO_DISMISS_MILLIS = TimeUnit.SECONDS.toMillis(15);

  private final View rootView;
  private final TextView titleView;
  private final TextView timeView;
  private final TextView textView;
  private final ImageView imageView;
  private final Button watchButton;
  private final Button dismissButton;

  /**
   * Holds NotificationListener objects; notifyListeners casts each entry back.
   */
  private final List listeners = new LinkedList<>();

  private String imageUrl;

  private Media media;

  private Target<Drawable> imageTarget;
  private Toast toast;
  private CountDownTimer countDownTimer;

  /**
   * Total time the toast stays up before it dismisses itself: 15 000 ms by default.
   */
  private long timeoutMillis = AUTO_DISMISS_MILLIS;

  public NewscastNotification(Media media) {
    this.media = media;

    // The layout is inflated with the application context and no parent, because a toast, not an
    // activity, hosts it.
    rootView = LayoutInflater.from(RfeApplication.getInstance()).inflate(R.layout.tv_newscast_notification, null);
    titleView = rootView.findViewById(R.id.title);
    timeView = rootView.findViewById(R.id.time);
    textView = rootView.findViewById(R.id.text);
    imageView = rootView.findViewById(R.id.image);
    watchButton = rootView.findViewById(R.id.watch);
    watchButton.setOnClickListener(this::onWatchClicked);
    dismissButton = rootView.findViewById(R.id.dismiss);
    dismissButton.setOnClickListener(this::onDismissClicked);
    watchButton.setOnFocusChangeListener(NewscastNotification::onWatchFocusChanged);
    dismissButton.setOnFocusChangeListener(NewscastNotification::onDismissFocusChanged);

    toast = new Toast(RfeApplication.getInstance());
    toast.setGravity(119, 0, 0);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(rootView);
  }

  /**
   * Does nothing if dismiss already ran. Dismiss loses focus first so Watch becomes the default
   * button.
   */
  private void startCountdown() {
    if (toast == null) {
      Timber.w("Notification toast already canceled");
      return;
    }

    toast.show();
    notifyListeners(true);
    dismissButton.clearFocus();
    focusButton(watchButton);
    // Counts down timeoutMillis in one-second steps; with the default 15 000 ms that gives about
    // 15 ticks and then onFinish calls dismiss.
    countDownTimer = new CountDownTimer(timeoutMillis, TimeUnit.SECONDS.toMillis(1)) {
      @Override
      public void onFinish() {
        Timber.i("CountDown finished");
        dismiss();
      }

      @Override
      public void onTick(long millisUntilFinished) {
        // The toast is null after dismiss, so a tick that arrives later stops the timer.
        if (toast == null) {
          cancel();
        } else {
          Timber.i("CountDown tick");
          // re-show the toast so it stays visible until the countdown ends
          toast.show();
        }
      }
    };
    countDownTimer.start();
  }

  private boolean dismissOnBack() {
    this.dismiss();
    return true;
  }

  private boolean clickFocusedButton() {
    if (watchButton.hasFocus()) {
      watchButton.performClick();
      return true;
    }

    if (dismissButton.hasFocus()) {
      dismissButton.performClick();
      return true;
    }
    return false;
  }

  /**
   * The diagonal keys DOWN_LEFT and UP_RIGHT move focus like LEFT and RIGHT. Unlisted keys return
   * false and are not consumed.
   */
  private boolean handleKeyCode(int keyCode) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_BUTTON_B:
        return dismissOnBack();

      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_NUMPAD_ENTER:
      case KeyEvent.KEYCODE_BUTTON_A:
      case KeyEvent.KEYCODE_DPAD_CENTER:
        return clickFocusedButton();

      case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_LEFT:
        return moveFocusLeft();

      case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        return moveFocusRight();

      default:
        return false;
    }
  }

  /**
   * Watch moves focus to Dismiss. Dismiss keeps its focus, and the key is still consumed. With
   * neither focused, Watch takes focus.
   */
  private boolean moveFocusRight() {
    if (watchButton.hasFocus()) return focusButton(dismissButton);
    if (dismissButton.hasFocus()) return true;
    return focusButton(watchButton);
  }

  /**
   * Watch loses focus and the key is consumed. Dismiss hands focus back to Watch. With neither
   * focused, the key is not consumed.
   */
  private boolean moveFocusLeft() {
    if (watchButton.hasFocus()) {
      watchButton.clearFocus();
      return true;
    }
    if (dismissButton.hasFocus()) return focusButton(watchButton);
    return false;
  }

  private void onWatchClicked(View v) {
    Context context = ResourceUtils.getContext();
    PlayerManager.getInstance().setMedia(media);
    Intent intent = new Intent(context, VideoDetailActivity.class);
    // NEW_TASK lets the start work from a context that is not an activity. CLEAR_TOP reuses an
    // existing detail activity and removes the activities above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
    dismiss();
  }

  private void onDismissClicked(View v) {
    dismiss();
  }

  private static void onWatchFocusChanged(View v, boolean hasFocus) {
    Timber.i("Watch has focus %b", hasFocus);
  }

  private static void onDismissFocusChanged(View v, boolean hasFocus) {
    Timber.i("Dismiss has focus %b", hasFocus);
  }

  private void notifyListeners(boolean shown) {
    // Each call is wrapped on its own, so an exception from one listener does not stop the others
    // or the show or dismiss around it.
    for (Object listener1 : listeners) {
      NotificationListener listener = (NotificationListener) listener1;

      try {
        if (shown) {
          listener.onNotificationShown(this);
        } else {
          listener.onNotificationDismissed(this);
        }
      } catch (Exception ex) {
        Timber.e(ex, "Unknown error from listener");
      }
    }
  }

  private boolean focusButton(Button button) {
    // The button is made focusable first, because requestFocus returns false for a view that
    // cannot take focus; that result is what the key handlers return.
    button.setFocusable(true);
    button.setFocusableInTouchMode(true);
    return button.requestFocus();
  }

  /**
   * True only while a Glide request for the image is still running.
   */
  private boolean isImageLoading() {
    return imageTarget != null && imageTarget.getRequest() != null && imageTarget.getRequest().isRunning();
  }

  // The notification is shown once the image has loaded or failed to load.
  public void loadImage() {
    if (toast == null) {
      Timber.w("Notification toast already canceled");
      return;
    }

    imageTarget = Glide.with(ResourceUtils.getContext())
            .load(imageUrl)
            .centerInside()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                Timber.e(ex);
                startCountdown();
                imageTarget = null;
                // Returning false in both callbacks lets Glide go on and set the result into
                // imageView. Clearing imageTarget keeps dismiss from clearing a finished request.
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                startCountdown();
                imageTarget = null;
                return false;
              }
            })
    .into(imageView);
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * A null listener is ignored; returns this so calls can be chained.
   */
  public NewscastNotification addListener(NotificationListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
    return this;
  }

  public void dismiss() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }

    if (isImageLoading()) {
      Glide.with(imageView.getContext()).clear(imageTarget);
    }
    // The toast check means listeners hear about a dismissal only once, even if dismiss runs again
    // from the timer or a key. The listener list is then emptied.
    if (toast != null) {
      toast.cancel();
      toast = null;
      notifyListeners(false);
    }
    listeners.clear();

    media = null;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only key-down events are handled; key-up and repeats of other actions pass through
    // unconsumed.
    if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
    return handleKeyCode(keyCode);
  }

  public NewscastNotification setImageUrl(String url) {
    this.imageUrl = url;
    return this;
  }

  public NewscastNotification setText(CharSequence text) {
    textView.setText(text);
    return this;
  }

  public NewscastNotification setTime(CharSequence time) {
    timeView.setText(time);
    return this;
  }

  public NewscastNotification setTitle(CharSequence title) {
    titleView.setText(title);
    return this;
  }

  public interface NotificationListener {

    void onNotificationDismissed(NewscastNotification notification);

    void onNotificationShown(NewscastNotification notification);
  }
}

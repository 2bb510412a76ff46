/*
 * Shows the full-screen player for the media item the application's media manager currently holds,
 * using the audio or video variant of BaseMediaPlayerFragment, and lets the user dismiss it by
 * dragging down. dispatchTouchEvent records where a touch starts. A mostly vertical downward move
 * that began over the artwork becomes a drag that moves rootView and fades the window background
 * through updateBackgroundAlpha. Releasing past a third of the screen height slides the view out
 * and finishes; otherwise it springs back. The static visible flag is true between onResume and
 * onPause.
 */
package org.pritetix.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.fragment.mediaplayer.BaseMediaPlayerFragment;
import org.pritetix.model.entity.base.Media;

public class MediaPlayerActivity extends RfeBaseActivity {

    public static boolean visible;

    private Point screenSize;
    private float touchStartX = 0;
    private float touchStartY = 0;
    private View rootView;
    private boolean dragging = false;
    private BaseMediaPlayerFragment playerFragment;
    private ColorDrawable backgroundDrawable;
    /**
     * With no player fragment any touch may start a drag; otherwise only a touch whose recorded
     * start lies on the artwork can.
     */
    private boolean canDrag() {

        return playerFragment == null || playerFragment.isTouchOnArtwork(touchStartX, touchStartY);
    }
    /**
     * Moves the root view from where it is to the bottom edge in 100 ms, refreshing the background
     * alpha each frame. When the animation ends the view is pinned at the bottom and the activity
     * finishes; a cancel only refreshes the alpha.
     */
    private void animateSlideOut() {

        float currentY = rootView.getY();

        float endY = screenSize.y;

        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "y", currentY, endY);

        animator.setDuration(100);


        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                rootView.setY(screenSize.y);

                updateBackgroundAlpha();

                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

                updateBackgroundAlpha();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.addUpdateListener(animation -> onSlideAnimationUpdate(animation));

        animator.start();
    }

    /**
     * A move counts only when the finger drifted at most 10 px sideways and went more than 10 px
     * down. From a start of (100, 200), a point at (105, 215) qualifies, while (115, 215) or any
     * upward move does not.
     */
    private boolean isVerticalSwipe(float startX, float startY, MotionEvent event) {

        float deltaX = Math.abs(startX - event.getX());

        if (deltaX > 10) {

            return false;
        }

        float deltaY = event.getY() - startY;

        return deltaY > 10;
    }

    private void onSlideAnimationUpdate(ValueAnimator animation) {

        updateBackgroundAlpha();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerActivity.class);
    }

    /**
     * The threshold uses integer division: on a 1920 px screen it is 640, so a release 700 px
     * below the start dismisses and one 600 px below springs back.
     */
    private boolean isDismissGesture(float deltaY) {

        return deltaY > (screenSize.y / 3);
    }

    /**
     * Fades the background in proportion to how far the root view has moved down. At y 0 the
     * drawable alpha is 255, at y 960 on a 1920 px screen it is 128, and at the bottom edge it is
     * 0.
     */
    private void updateBackgroundAlpha() {

        float y = rootView.getY();

        int alpha = (int) ((y / screenSize.y) * 255);

        backgroundDrawable.setAlpha(255 - alpha);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        boolean handled = false;

        switch (event.getAction()) {

            // Only the start point is recorded; the down event still reaches the children, so taps
            // and scrolls keep working until a drag begins.
            case MotionEvent.ACTION_DOWN:

                touchStartX = event.getX();
                touchStartY = event.getY();

                handled = false;

                break;

            case MotionEvent.ACTION_MOVE:

                if (dragging || (isVerticalSwipe(touchStartX, touchStartY, event) && canDrag())) {

                    // On the first drag frame the event is re-dispatched as ACTION_CANCEL so the
                    // children drop the gesture they were tracking. Later move events are consumed
                    // here and never reach them.
                    if (!dragging) {

                        dragging = true;

                        event.setAction(MotionEvent.ACTION_CANCEL);

                        super.dispatchTouchEvent(event);
                    }

                    float deltaY = event.getY() - touchStartY;

                    // Negative offsets clamp to 0, so the view follows the finger down but never
                    // rises above its resting position.
                    rootView.setY(deltaY < 0 ? 0 : deltaY);

                    updateBackgroundAlpha();

                    handled = true;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // A release that ends a drag either dismisses the view or animates it back to y 0
                // in 100 ms; the start point is reset either way.
                if (dragging) {

                    dragging = false;

                    if (isDismissGesture(event.getY() - touchStartY)) {

                        animateSlideOut();

                    } else {

                        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "y", rootView.getY(), 0);

                        animator.setDuration(100);

                        animator.start();
                    }

                    handled = true;
                }

                touchStartX = 0;
                touchStartY = 0;

                break;
        }

        return handled || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {

        super.onPause();

        MediaPlayerActivity.visible = false;
    }

    @Override
    protected void onResume() {

        if (getCurrentFragment() != null) {

            toolbarConfig = ((BaseFragment) getCurrentFragment()).getToolbarScreen();
        }

        super.onResume();

        MediaPlayerActivity.visible = true;
    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    @Override
    public boolean isMiniPlayerPresent() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window feature and flags are set before super.onCreate and setContentView, as they
        // must be; FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_player);

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {

            toolbar.setVisibility(View.GONE);
        }

         // Without current media there is nothing to play, so the activity finishes without
         // setting up the screen size or background drawable.
         if (RfeApplication.getInstance().getMediaManager().getCurrentMedia() == null) {

            finish();

        } else {

            playerFragment = BaseMediaPlayerFragment.newInstance(((Media) RfeApplication.getInstance().getMediaManager().getCurrentMedia()).isAudio());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(getContainerId(), playerFragment, BaseMediaPlayerFragment.class.getSimpleName())
                    .commit();

            screenSize = new Point();

            getWindowManager().getDefaultDisplay().getSize(screenSize);

             getWindow().setStatusBarColor(Color.TRANSPARENT);
             applyLightStatusBar();

            // The background stays fully transparent until updateBackgroundAlpha first runs during
            // a drag or animation.
            backgroundDrawable = new ColorDrawable(Color.argb(224, 0, 0, 0));

            backgroundDrawable.setAlpha(0);

            getWindow().setBackgroundDrawable(backgroundDrawable);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {

            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // The root view is looked up only after creation completes; the touch handling and the
        // animations move it.
        rootView = findViewById(R.id.root);
    }
}

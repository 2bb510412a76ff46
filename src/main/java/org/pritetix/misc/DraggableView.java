/*
 * onInterceptTouchEvent takes the gesture from children once the finger has moved past the touch
 * slop more sideways than vertically. onTouchEvent then moves and fades the view with the finger,
 * and on release settle either animates it off or back. downX, downY and dragging hold the current
 * gesture's state for both handlers. A tap that never becomes a drag is turned into performClick.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container that follows a horizontal drag of the finger. Released past a third of its width it
 * slides out and reports the dismissal; otherwise it slides back.
 */
public class DraggableView extends FrameLayout {

    private static final long ANIMATION_DURATION = 200L;

    /**
     * Distance in pixels a finger may move before the move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnDismissListener onDismissListener;

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Puts the view back in place after a dismissal.
     */
    public void reset() {
        animate().cancel();
        setTranslationX(0);
        setAlpha(1f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the view's own translation during the drag does not
                // shift the reference point.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The drag starts only when the move is beyond the slop and more horizontal than
                // vertical. With slop 16, dx 30 and dy 10 start a drag, while dx 30 and dy 40 stay
                // with the children and the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Keeps ancestors from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the children, which get ACTION_CANCEL; later
        // events then come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child handled the down. Returning true claims the gesture, so
                // the moves arrive here.
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // Here only horizontal distance is checked; vertical movement is not compared.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(dx);
                    // Alpha falls linearly with distance: width 300 and dx -150 give 0.5, and past
                    // a full width it stays 0. max(1, width) avoids dividing by zero before
                    // layout.
                    setAlpha(1f - Math.min(1f, Math.abs(dx) / Math.max(1, getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                // Reset so the next gesture starts undecided.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void settle() {
        float translation = getTranslationX();
        // The threshold is a third of the width: at width 300 it needs more than 100 px either
        // way. The target of ±width moves the view fully off on the side it was dragged to.
        if (Math.abs(translation) > getWidth() / 3f) {
            float target = Math.signum(translation) * getWidth();
            animate().translationX(target).alpha(0f).setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> {
                        if (onDismissListener != null) {
                            onDismissListener.onDismissed(this);
                        }
                    }).start();
        } else {
            animate().translationX(0).alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
    }

    public interface OnDismissListener {
        void onDismissed(DraggableView view);
    }
}

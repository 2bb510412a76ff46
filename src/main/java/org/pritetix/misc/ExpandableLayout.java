/*
 * expansion is a fraction from 0 (collapsed) to 1 (expanded) that onMeasure multiplies into the
 * measured height, so the content is cropped, not resized. setExpanded either jumps straight to
 * the target fraction or runs a ValueAnimator from the current one, and each step goes through
 * setExpansion to re-measure. expanded records the target, not how far an animation has got.
 */
package org.pritetix.misc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Vertical container that shows its content expanded or collapsed to zero height, animating
 * the height between the two.
 */
public class ExpandableLayout extends FrameLayout {

    private static final long DURATION = 300L;

    /**
     * Starts fully expanded.
     */
    private float expansion = 1f;
    private boolean expanded = true;
    /**
     * Non-null only while an animation runs; its end listener clears it.
     */
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Animates only once the view has been laid out; before that the change is applied at
        // once.
        setExpanded(expanded, isLaidOut());
    }

    public void setExpanded(boolean expanded, boolean animate) {
        // With the same target and nothing running, an unanimated call re-applies 0 or 1, while an
        // animated call does nothing.
        if (this.expanded == expanded && animator == null) {
            if (!animate) {
                setExpansion(expanded ? 1f : 0f);
            }
            return;
        }
        this.expanded = expanded;
        float target = expanded ? 1f : 0f;
        // Any running animation is cancelled, and the new one starts from the fraction already
        // reached. Reversing at 0.4 animates from 0.4 to 1, not from 0.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(expansion, target);
            animator.setDuration(DURATION);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    animator = null;
                }
            });
            animator.start();
        } else {
            setExpansion(target);
        }
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    public float getExpansion() {
        return expansion;
    }

    private void setExpansion(float expansion) {
        this.expansion = expansion;
        // At exactly 0 the view is GONE, so it takes no space and is not drawn; any larger
        // fraction makes it visible.
        setVisibility(expansion == 0f ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // The content is measured at full height and reported as a fraction of it: 200 px at
        // expansion 0.25 gives 50 px.
        int shown = Math.round(height * expansion);
        setMeasuredDimension(getMeasuredWidth(), shown);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end() jumps to the final value and fires the end listener, so a detached view is not
            // left halfway with an animator still referenced.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}

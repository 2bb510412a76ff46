package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

/**
 * Pager for zoomable photos: a pointer index error thrown while a child handles a multi-touch
 * gesture is swallowed instead of crashing the screen.
 */
public class InterceptingViewPager extends ViewPager {

    public InterceptingViewPager(Context context) {
        super(context);
    }

    public InterceptingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException error) {
            Timber.w(error, "Pager touch interception failed");
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException error) {
            Timber.w(error, "Pager touch handling failed");
            return false;
        }
    }
}

/*
 * Shows the span between a reference time and now. While the view is attached, a main-thread
 * runnable refreshes the text each minute. setReferenceTime, attach and detach start and stop that
 * chain. A reference of 0 or less means none and clears the text.
 */
package org.pritetix.misc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import org.pritetix.view.CustomFontTextView;

/**
 * Shows a time relative to now ("5 minutes ago") and keeps it current while attached.
 */
public class RelativeTimeTextView extends CustomFontTextView {

    private static final long UPDATE_INTERVAL = DateUtils.MINUTE_IN_MILLIS;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable posts itself again after every update, so a single post starts a repeating
     * chain. removeCallbacks drops the pending post, which ends the chain.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateText();
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };
    private long referenceTime = -1;
    private boolean attached;

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        // Removing the pending post first keeps repeated calls from stacking several chains.
        handler.removeCallbacks(updater);
        updateText();
        if (attached && referenceTime > 0) {
            handler.postDelayed(updater, UPDATE_INTERVAL);
        }
    }

    public long getReferenceTime() {
        return referenceTime;
    }

    private void updateText() {
        if (referenceTime <= 0) {
            setText(null);
            return;
        }
        long now = System.currentTimeMillis();
        // A gap under one minute, in either direction, is worded in seconds. Minute resolution
        // would round it to zero minutes. Longer gaps use abbreviated minute-resolution wording.
        if (Math.abs(now - referenceTime) < DateUtils.MINUTE_IN_MILLIS) {
            setText(DateUtils.getRelativeTimeSpanString(referenceTime, now, DateUtils.SECOND_IN_MILLIS));
        } else {
            setText(DateUtils.getRelativeTimeSpanString(referenceTime, now, DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (referenceTime > 0) {
            updateText();
            handler.postDelayed(updater, UPDATE_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the chain on detach keeps the handler from updating a view that is off screen.
        attached = false;
        handler.removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}

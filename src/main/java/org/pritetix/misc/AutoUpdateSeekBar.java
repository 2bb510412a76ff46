/*
 * Progress is counted in seconds. setDuration sets the max and setPubDateTimestamp the start time,
 * and each calls restart, which recomputes progress at once and, while attached, schedules the
 * updater every second on the main-thread handler. Attaching restarts that loop and detaching
 * stops it.
 */
package org.pritetix.misc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Shows how far a live item has run: from its start time (pub date) over its duration (in
 * seconds), advanced every second while attached.
 */
public class AutoUpdateSeekBar extends AppCompatSeekBar {

    /**
     * Tick interval in milliseconds.
     */
    private static final long UPDATE_INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after each update, so one post keeps the loop running until removeCallbacks
     * is called.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };
    private int duration;
    private long pubDateTimestamp;
    private boolean attached;

    public AutoUpdateSeekBar(Context context) {
        super(context);
    }

    public AutoUpdateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoUpdateSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param duration length in seconds
     */
    public void setDuration(int duration) {
        this.duration = duration;
        // A zero or negative duration gives the bar a max of 1.
        setMax(Math.max(duration, 1));
        restart();
    }

    /**
     * @param pubDateTimestamp start time in epoch milliseconds
     */
    public void setPubDateTimestamp(long pubDateTimestamp) {
        this.pubDateTimestamp = pubDateTimestamp;
        restart();
    }

    private void restart() {
        // Removing first leaves at most one pending updater, so repeated setter calls don't make
        // the bar tick faster.
        handler.removeCallbacks(updater);
        updateProgress();
        // While detached only the immediate update happens; onAttachedToWindow restarts the loop.
        if (attached) {
            handler.postDelayed(updater, UPDATE_INTERVAL);
        }
    }

    private void updateProgress() {
        if (pubDateTimestamp > 0 && duration > 0) {
            // Whole seconds since the start, clamped to 0..duration. A start 90 s ago with
            // duration 60 gives 60, and a start in the future gives 0.
            long elapsedSeconds = (System.currentTimeMillis() - pubDateTimestamp) / 1000L;
            setProgress((int) Math.max(0, Math.min(duration, elapsedSeconds)));
        } else if (getMax() > 0 && getProgress() > 0 && getProgress() < getMax()) {
            setProgress(getProgress() + 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared first, so setters called after detach don't restart the loop.
        attached = false;
        handler.removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}

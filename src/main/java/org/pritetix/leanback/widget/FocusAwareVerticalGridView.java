/*
 * Vertical grid that, on a D-pad up press at the first position or a down press at the last, calls
 * its listener. The key event is then always passed to the grid's normal handling, so the listener
 * does not consume it. Key-up events are ignored.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/**
 * A vertical grid that tells its listener when the D-pad moves focus up from the first row or
 * down from the last one, where the grid itself cannot move it.
 */
public class FocusAwareVerticalGridView extends VerticalGridView {
    private VerticalDPadMovementsListener verticalDPadMovementsListener;

    public FocusAwareVerticalGridView(Context context) {
        super(context);
    }

    public FocusAwareVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusAwareVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVerticalDPadMovementsListener(VerticalDPadMovementsListener listener) {
        this.verticalDPadMovementsListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (verticalDPadMovementsListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A position of 0 or less also covers -1, when nothing is selected.
            int position = getSelectedPosition();
            // Without an adapter the count is 0, so any down press at position -1 or later reports
            // onMoveDown. With 5 items, a down press at position 4 does.
            int count = getAdapter() != null ? getAdapter().getItemCount() : 0;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && position <= 0) {
                verticalDPadMovementsListener.onMoveUp();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && position >= count - 1) {
                verticalDPadMovementsListener.onMoveDown();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public interface VerticalDPadMovementsListener {
        void onMoveDown();

        void onMoveUp();
    }
}

/*
 * Replaces two LinearSnapHelper steps: findSnapView picks which item should snap, and
 * calculateDistanceToFinalSnap returns how far to scroll so that item's edge meets the list's
 * padded left or right edge. The side comes from the constructor's gravity, resolved against the
 * layout direction captured in attachToRecyclerView. Vertical lists and layout managers other than
 * LinearLayoutManager fall back to the parent's findSnapView, and calculateDistanceToFinalSnap
 * returns no vertical distance.
 */
package org.pritetix.misc;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the items of a horizontal list to the start (or end) edge instead of the center.
 */
public class GravityHelper extends LinearSnapHelper {

    /**
     * Horizontal gravity such as START or END, resolved in snapAtStart.
     */
    private final int gravity;
    private boolean isRtl;
    /**
     * Cached and rebuilt only when a different layout manager is passed.
     */
    private OrientationHelper horizontalHelper;

    public GravityHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            // The direction is read only here; a later change is not seen until the helper is
            // attached again.
            isRtl = ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
            // An existing fling listener is cleared first, because the parent's attach throws
            // IllegalStateException when one is already set.
            if (recyclerView.getOnFlingListener() != null) {
                recyclerView.setOnFlingListener(null);
            }
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Only x is set and y stays 0. A positive value scrolls forward: an item whose start
            // is 40 px past the padding gives 40.
            out[0] = snapAtStart() ? distanceToStart(targetView, horizontalHelper(layoutManager))
                    : distanceToEnd(targetView, horizontalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = horizontalHelper(layoutManager);
        if (snapAtStart()) {
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION) {
                return null;
            }
            View child = layoutManager.findViewByPosition(first);
            if (child == null) {
                return null;
            }
            // True when the list's last item is fully shown, so the list is at its end.
            boolean lastCompletelyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            // The first visible item is kept while at least half of it is on screen. For a width
            // of 200, an end at 120 keeps it and an end at 80 moves on to the next item.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                return child;
            }
            // At the end of the list null is returned, so nothing snaps; otherwise the next item
            // snaps to the start.
            return lastCompletelyVisible ? null : layoutManager.findViewByPosition(first + 1);
        }
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION) {
            return null;
        }
        View child = layoutManager.findViewByPosition(last);
        if (child == null) {
            return null;
        }
        boolean firstCompletelyVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        // Mirror of the start case: the last visible item is kept when the space from its start to
        // the list's end is at least half its width.
        if (helper.getTotalSpace() - helper.getDecoratedStart(child) >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        // With the first item fully visible, at the list's start, nothing snaps.
        return firstCompletelyVisible ? null : layoutManager.findViewByPosition(last - 1);
    }

    private boolean snapAtStart() {
        // Resolves relative gravity for the direction, so START in a right-to-left layout becomes
        // RIGHT. Any horizontal gravity other than LEFT, including none, snaps to the right edge.
        int absolute = Gravity.getAbsoluteGravity(gravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        return (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Positive when the item starts after the padded left edge, so scrolling by it brings the
        // item's start onto that edge.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        // Positive when the item ends past the padded right edge, so scrolling by it brings the
        // item's end onto that edge.
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private OrientationHelper horizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}

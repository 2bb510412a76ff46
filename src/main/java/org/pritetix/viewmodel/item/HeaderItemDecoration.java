/*
 * Pins a section header over the top of a RecyclerView. It draws a detached header view after the
 * rows in each frame. onDrawOver finds the header of the first visible row and reuses or inflates
 * a view for it, then measures it to the list width. If the row crossing the header's bottom edge
 * is itself a header, the pinned one is drawn higher so that the next header pushes it up. The
 * position and top offset of the last drawn header are kept in fields, and the touch listener
 * reads them to test taps against where the header was drawn.
 */
package org.pritetix.viewmodel.item;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the header of the section at the top of the list over the rows. The next section's header
 * pushes the pinned one up as it arrives, and taps on the pinned header go to the adapter when it
 * allows them.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderInterface listener;
    private final float topOffset;
    /**
     * The cached header view is inflated again only when the header layout id changes;
     * currentHeaderTop is the y at which it was last drawn.
     */
    private View currentHeader;
    private int currentHeaderPosition = RecyclerView.NO_POSITION;
    private int currentHeaderLayout;
    private float currentHeaderTop;

    public HeaderItemDecoration(RecyclerView recyclerView, @NonNull StickyHeaderInterface listener) {
        this(recyclerView, listener, 0f);
    }

    protected HeaderItemDecoration(RecyclerView recyclerView, @NonNull StickyHeaderInterface listener, float topOffset) {
        this.listener = listener;
        this.topOffset = topOffset;
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return handleTap(e);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Events outside the drawn header never reach the detector. Interception happens
                // only when the detector returns true, which for a single tap comes from
                // handleTap.
                return isOnHeader(e) && detector.onTouchEvent(e);
            }
        });
    }

    /**
     * Only y is tested, so the whole width counts; the header is always drawn from x 0.
     */
    private boolean isOnHeader(MotionEvent e) {
        return currentHeader != null
                && currentHeader.getVisibility() == View.VISIBLE
                && currentHeaderPosition != RecyclerView.NO_POSITION
                && e.getY() >= currentHeaderTop
                && e.getY() <= currentHeaderTop + currentHeader.getHeight();
    }

    private boolean handleTap(MotionEvent e) {
        if (isOnHeader(e) && listener.isHeaderClickAllowed(currentHeaderPosition)) {
            listener.onHeaderClicked(currentHeaderPosition);
            return true;
        }
        return false;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            // With no rows, clearing the position makes isOnHeader false, so the last header no
            // longer takes taps.
            currentHeaderPosition = RecyclerView.NO_POSITION;
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            // A row without an adapter position, such as one being removed, skips drawing for this
            // frame and keeps the last header state.
            return;
        }

        int headerPosition = listener.getHeaderPositionForItem(topChildPosition);
        View header = getHeaderViewForItem(headerPosition, parent);
        fixLayoutSize(parent, header);

        // The header is laid out at y 0, so its bottom equals its height; for example, a 120-pixel
        // header with offset 0 touches a row spanning 100 to 220.
        float contactPoint = header.getBottom() + topOffset;
        View childInContact = getChildInContact(parent, contactPoint, headerPosition);

        currentHeaderPosition = headerPosition;
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            // The push offset may be taken from an inner view of the next header row; for example,
            // a row top of 80 and an inner top of 20 give nextTop 100, so a 120-pixel header is
            // drawn at -20.
            float nextTop = childInContact.getTop();
            View nextHeaderView = childInContact.findViewById(listener.getHeaderNextViewId());
            if (nextHeaderView != null) {
                nextTop += nextHeaderView.getTop();
            }
            currentHeaderTop = nextTop - header.getHeight();
        } else {
            // No header row is touching, so the header is pinned at the top offset.
            currentHeaderTop = topOffset;
        }
        drawHeader(c, header, currentHeaderTop);
    }

    private View getHeaderViewForItem(int headerPosition, RecyclerView parent) {
        @LayoutRes int layout = listener.getHeaderLayout(headerPosition);
        if (currentHeader == null || currentHeaderLayout != layout) {
            currentHeader = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            currentHeaderLayout = layout;
        }
        // The data is bound again in every frame, even when the cached view is reused.
        listener.bindHeaderData(currentHeader, headerPosition);
        return currentHeader;
    }

    private void drawHeader(Canvas c, View header, float top) {
        // Invisible headers are not drawn, and isOnHeader rejects taps on them too.
        if (header.getVisibility() != View.VISIBLE) {
            return;
        }
        c.save();
        c.translate(0, top);
        header.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, float contactPoint, int currentHeaderPos) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The row of the current header is skipped so that it cannot count as the next header
            // pushing itself.
            if (position == currentHeaderPos) {
                continue;
            }
            // A row counts when the contact point falls within it, top inclusive and bottom
            // exclusive.
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    /**
     * The header is never added to the RecyclerView, so it must be measured and laid out by hand:
     * exact parent width less padding, unbounded height. It needs layout params, which inflating
     * with the parent gives.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface StickyHeaderInterface {

        int getHeaderPositionForItem(int itemPosition);

        @LayoutRes
        int getHeaderLayout(int headerPosition);

        int getHeaderNextViewId();

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);

        boolean isHeaderClickAllowed(int headerPosition);

        void onHeaderClicked(int headerPosition);
    }
}

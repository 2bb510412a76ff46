/*
 * Lays out items in a fixed-column vertical grid where an item may cover several columns and rows,
 * scrolling by a pixel offset it keeps itself. Each full layout runs computeCells first, which
 * places every item in cell units into itemCells and counts totalRows. fill then turns cells into
 * pixel rectangles and lays out only those crossing the visible window. scrollVerticallyBy and
 * scrollToPosition move scrollOffset, which stays between 0 and maxScroll.
 */
package org.pritetix.misc;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical grid where an item may span several columns and rows. Cells are square times the
 * given aspect ratio (height = width / ratio); items fill the first free cells row by row.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    private final SpanSizeLookup spanSizeLookup;
    private final int columns;
    private final float cellAspectRatio;

    /**
     * One Rect per adapter position, in cell units: left and right are columns, top and bottom are
     * rows, and right and bottom are exclusive.
     */
    private final List<Rect> itemCells = new ArrayList<>();
    private int cellWidth;
    private int cellHeight;
    private int totalRows;
    private int scrollOffset;

    public SpannedGridLayoutManager(SpanSizeLookup spanSizeLookup, int columns, float cellAspectRatio) {
        this.spanSizeLookup = spanSizeLookup;
        // At least one column, so cellWidth never divides by zero. A ratio of zero or less falls
        // back to square cells.
        this.columns = Math.max(1, columns);
        this.cellAspectRatio = cellAspectRatio <= 0 ? 1f : cellAspectRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemCells.clear();
            totalRows = 0;
            scrollOffset = 0;
            return;
        }
        computeCells(state.getItemCount());
        // Item count or view size may have changed, so the old offset is clamped into the new
        // range.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        // The new offset is clamped. With 10 rows of 200 px and a visible height of 800, maxScroll
        // is 1200. From 1100 with dy 300, the target is 1200 and only 100 is returned as consumed,
        // which tells RecyclerView the end was reached.
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < itemCells.size()) {
            // Scrolls so the item's first row is at the top, limited to maxScroll. Positions
            // outside the computed cells are ignored.
            scrollOffset = Math.min(itemCells.get(position).top * cellHeight, maxScroll());
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // Offset, extent and range are all in pixels, so the scrollbar's proportions match.
        return totalRows * cellHeight;
    }

    private void computeCells(int itemCount) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        cellWidth = width / columns;
        // Example: width 900 with 3 columns gives cellWidth 300. A ratio of 1.5 gives cellHeight
        // round(300 / 1.5) = 200.
        cellHeight = Math.round(cellWidth / cellAspectRatio);
        itemCells.clear();
        SparseArray<boolean[]> taken = new SparseArray<>();
        int row = 0;
        int column = 0;
        totalRows = 0;
        for (int position = 0; position < itemCount; position++) {
            SpanSize size = spanSizeLookup.getSpanSize(position);
            // Spans are clamped to at least 1, and the column span to the column count. An item
            // wider than the grid would never fit, and the search below would loop forever.
            int columnSpan = Math.max(1, Math.min(columns, size.columnSpan));
            int rowSpan = Math.max(1, size.rowSpan);
            // The search resumes from the previous item's cell and only moves forward, wrapping to
            // the next row when the span overruns. Gaps left earlier are never back-filled. With 3
            // columns, a 2×2 item at (0,0) puts the next 1×1 at column 2 of row 0, and the one
            // after at column 2 of row 1.
            while (!fits(taken, row, column, columnSpan, rowSpan)) {
                column++;
                if (column + columnSpan > columns) {
                    column = 0;
                    row++;
                }
            }
            for (int r = row; r < row + rowSpan; r++) {
                boolean[] rowCells = taken.get(r);
                if (rowCells == null) {
                    rowCells = new boolean[columns];
                    taken.put(r, rowCells);
                }
                for (int c = column; c < column + columnSpan; c++) {
                    rowCells[c] = true;
                }
            }
            itemCells.add(new Rect(column, row, column + columnSpan, row + rowSpan));
            totalRows = Math.max(totalRows, row + rowSpan);
        }
    }

    private boolean fits(SparseArray<boolean[]> taken, int row, int column, int columnSpan, int rowSpan) {
        if (column + columnSpan > columns) {
            return false;
        }
        // Rows with no array yet have nothing taken.
        for (int r = row; r < row + rowSpan; r++) {
            boolean[] rowCells = taken.get(r);
            if (rowCells == null) {
                continue;
            }
            for (int c = column; c < column + columnSpan; c++) {
                if (rowCells[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped first. getViewForPosition takes views back from scrap
        // when it can, and whatever is left after the loop is recycled.
        detachAndScrapAttachedViews(recycler);
        int top = scrollOffset;
        int bottom = scrollOffset + visibleHeight();
        for (int position = 0; position < itemCells.size(); position++) {
            Rect cell = itemCells.get(position);
            int itemTop = cell.top * cellHeight;
            int itemBottom = cell.bottom * cellHeight;
            // Skips cells wholly outside the window. With an offset of 300 and a visible height of
            // 800, the window is 300 to 1100, so a cell spanning 0 to 400 is laid out starting 300
            // px above the top padding.
            if (itemBottom <= top || itemTop >= bottom) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            int width = cell.width() * cellWidth;
            int height = cell.height() * cellHeight;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            // The width and height used are what is left of the manager's size beside the exact
            // cell size just set in the params.
            measureChildWithMargins(view, getWidth() - width, getHeight() - height);
            int left = getPaddingLeft() + cell.left * cellWidth;
            int viewTop = getPaddingTop() + itemTop - scrollOffset;
            layoutDecoratedWithMargins(view, left, viewTop, left + width, viewTop + height);
        }
        // The loop walks a copy, because recycling each view removes it from the scrap list.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxScroll() {
        // Zero when all rows fit, so a short grid never scrolls.
        return Math.max(0, totalRows * cellHeight - visibleHeight());
    }

    public static class SpanSize {
        public final int columnSpan;
        public final int rowSpan;

        public SpanSize(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    public abstract static class SpanSizeLookup {
        public abstract SpanSize getSpanSize(int position);
    }
}

/*
 * collapsed chooses the line limit, COLLAPSED_LINES or effectively unlimited. The END ellipsis set
 * in the constructor marks where overflowing text is cut.
 */
package org.pritetix.misc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.pritetix.view.CustomFontTextView;

/**
 * Text that shows a few lines with an ellipsis when collapsed and all of its lines when
 * expanded.
 */
public class ExpandableTextView extends CustomFontTextView {

    private static final int COLLAPSED_LINES = 3;

    /**
     * False until setCollapsed or toggle is called; the constructor sets no line limit.
     */
    private boolean collapsed;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        // Passes the platform textViewStyle as default style, the attribute a plain TextView uses.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    public void toggle() {
        setCollapsed(!collapsed);
    }
}

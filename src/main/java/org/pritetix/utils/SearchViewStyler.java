/*
 * Builder-style styling: with wraps a SearchView, setAccentColor stores the colour, and apply
 * tints the view's internal parts by looking up framework view ids by name. Each part is optional,
 * so missing ids or views are skipped one by one.
 */
package org.pritetix.utils;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

/**
 * Colours a framework SearchView: the cursor and text handles, the underline and the icons.
 */
public class SearchViewStyler {
    private final SearchView searchView;
    /**
     * Boxed so apply can tell a colour that was never set (null) from any int colour, including 0.
     */
    private Integer accentColor;

    private SearchViewStyler(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SearchViewStyler with(SearchView searchView) {
        return new SearchViewStyler(searchView);
    }

    public SearchViewStyler setAccentColor(int color) {
        this.accentColor = color;
        return this;
    }

    public void apply() {
        if (searchView == null || accentColor == null) return;
        int color = accentColor;

        TextView text = findById(TextView.class, "search_src_text");
        if (text != null) {
            text.setHighlightColor(color);
            // getTextCursorDrawable exists only from API 29 (Q), so older devices keep their
            // default cursor.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if (text.getTextCursorDrawable() != null) text.getTextCursorDrawable().setTint(color);
            }
        }

        View plate = findById(View.class, "search_plate");
        if (plate != null && plate.getBackground() != null) {
            // mutate gives this background its own drawable state, so the tint does not spread to
            // other views that share the drawable.
            plate.getBackground().mutate().setTint(color);
        }

        for (String name : new String[]{"search_close_btn", "search_mag_icon", "search_button", "search_go_btn", "search_voice_btn"}) {
            ImageView icon = findById(ImageView.class, name);
            if (icon != null) icon.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    private <T extends View> T findById(Class<T> type, String name) {
        // getIdentifier returns 0 when the "android" package has no id of that name, and that case
        // is skipped.
        int id = searchView.getContext().getResources().getIdentifier(name, "id", "android");
        if (id == 0) return null;
        View view = searchView.findViewById(id);
        // Returns null when the view is absent or is not of the requested type.
        return type.isInstance(view) ? type.cast(view) : null;
    }
}

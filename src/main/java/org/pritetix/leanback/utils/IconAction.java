/*
 * A leanback header item that also carries an optional icon as a boxed Integer; the two-argument
 * constructor leaves the icon null.
 */
package org.pritetix.leanback.utils;

import androidx.leanback.widget.HeaderItem;

public class IconAction extends HeaderItem {
    private final Integer icon;

    public IconAction(long id, String label) {
        this(id, label, null);
    }

    public IconAction(long id, String label, final Integer icon) {
        super(id, label);
        this.icon = icon;
    }

    public final Integer getIcon() {
        return icon;
    }
}

package org.pritetix.utils;

import java.util.List;

/**
 * Picks the middle item of a snapshot of a list; -1 when the list is empty.
 */
public class CenterItemFinder {
    private final int position;

    private CenterItemFinder(List items) {
        this.position = items == null || items.isEmpty() ? -1 : items.size() / 2;
    }

    public static CenterItemFinder of(List items) {
        return new CenterItemFinder(items);
    }

    public static CenterItemFinder create(List items) {
        return of(items);
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Enumerates the two autoplay settings. Each pairs a stored integer with a string resource for its
 * label, and integers map back to settings with OFF as the fallback.
 */
package org.pritetix.leanback.utils;

import android.content.Context;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

public enum AutoPlay {
    ON(1, R.string.media_autoplay_on),
    OFF(2, R.string.media_autoplay_off);

    private final int value;
    private final int title;

    AutoPlay(int value, int title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Scans values() in declaration order, so any integer other than 1 or 2, such as 0, falls
     * through to OFF.
     */
    public static AutoPlay fromValue(final int pValue) {
        for (final AutoPlay season : AutoPlay.values()) {
            if (season.getValue() == pValue) {
                return season;
            }
        }

        return OFF;
    }

    public int getValue() {
        return value;
    }

    /**
     * Labels come back in declaration order, so index 0 is ON's label and index 1 is OFF's.
     */
    public static String[] getTitles(Context context) {
        List<String> titles = new ArrayList<>();
        for(AutoPlay value : AutoPlay.values()) {
            titles.add(context.getString(value.title));
        }
        return titles.toArray(new String[titles.size()]);
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }
}

/*
 * Lists the two proxy modes a user can pick, each tied to a stored integer and a string resource
 * for its label. fromValue maps a stored integer back to a mode, and getTitles builds the label
 * array in AUTO-then-OFF order, which matches values 0 and 1.
 */
package org.pritetix.utils.proxy;

import android.content.Context;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

public enum ProxyConnection
{
    AUTO(0, R.string.proxy_auto),
    OFF(1, R.string.proxy_off);

    private final int value;
    private final int title;

    ProxyConnection(final int value, final int title)
    {
        this.value = value;
        this.title = title;
    }

    public static ProxyConnection fromValue(final int value)
    {
        for (final ProxyConnection type : values())
        {
            if (type.getValue() == value)
                return type;
        }

        // Unknown stored numbers, such as 5, fall back to AUTO rather than failing.
        return AUTO;
    }

    public static String[] getTitles(final Context context)
    {
        final List<String> titles = new ArrayList<>();
        titles.add(AUTO.getTitle(context));
        titles.add(OFF.getTitle(context));
        return titles.toArray(new String[0]);
    }

    public String getTitle(final Context context) { return context.getString(title); }

    public int getValue() { return value; }
}

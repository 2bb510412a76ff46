/*
 * Pairs an integer value with an enabled flag; the static factory fills both private fields, and
 * no setter changes them afterwards.
 */
package org.pritetix.utils.event;

public class FlagEvent
{
    private int     value;
    private boolean enabled;

    public static FlagEvent of(final int value, final boolean enabled)
    {
        final FlagEvent event = new FlagEvent();
        event.value = value;
        event.enabled = enabled;
        return event;
    }

    public int getValue() { return value; }

    public boolean isEnabled() { return enabled; }
}

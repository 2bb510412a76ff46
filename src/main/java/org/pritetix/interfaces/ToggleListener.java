/*
 * Receives a toggle's checked state and whether the toggle is visible.
 */
package org.pritetix.interfaces;

public interface ToggleListener
{
    void setChecked(boolean isChecked);
    void setToggleVisible(boolean visible);
}

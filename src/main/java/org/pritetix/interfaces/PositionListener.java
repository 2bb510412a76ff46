/*
 * Declares a single callback that receives an integer position.
 */
package org.pritetix.interfaces;

public interface PositionListener
{
    void setPosition(int position);
}

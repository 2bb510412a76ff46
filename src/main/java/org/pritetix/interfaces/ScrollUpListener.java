/*
 * Declares one no-argument scrollUp callback for implementers.
 */
package org.pritetix.interfaces;

public interface ScrollUpListener
{
    void scrollUp();
}

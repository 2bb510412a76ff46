/*
 * Declares one yes-or-no check of an object paired with an integer id.
 */
package org.pritetix.interfaces;

public interface ItemAcceptor
{
    public boolean accepts(Object item, final int id);
}

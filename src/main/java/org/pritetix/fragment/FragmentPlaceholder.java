/*
 * Abstract class with no members, so it carries no behaviour.
 */
package org.pritetix.fragment;

public abstract class FragmentPlaceholder
{
}

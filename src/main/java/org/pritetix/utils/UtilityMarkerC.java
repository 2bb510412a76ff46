/*
 * Declares an empty abstract class in the utils package.
 */
package org.pritetix.utils;

public abstract class UtilityMarkerC {}

package org.pritetix.leanback.model;

/**
 * Where the current playlist of the TV player came from.
 */
public enum MediaType {
    HOME,
    SAVED,
    WATCHLIST,
    SEARCH,
    SHOW
}

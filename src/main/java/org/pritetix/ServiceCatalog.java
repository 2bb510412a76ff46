/*
 * Static service queries with a logging level constant, where getAllServices blocks for the
 * registry's first emitted list.
 */
package org.pritetix;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.pritetix.model.ServiceRegistry;

/**
 * Delegates service lookups to {@link ServiceRegistry}.
 */
public abstract class ServiceCatalog {

    public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;

    public static List getAllServices() {
        return ServiceRegistry.getServices().blockingFirst();
    }

    public static List getRussianService() {
        return ServiceRegistry.findRussianService();
    }

    public static boolean hasSingleService() {
        // Builds a fresh copy each call; with the one built-in entry this is true.
        return getAllServices().size() == 1;
    }

}

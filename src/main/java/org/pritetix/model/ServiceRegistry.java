/*
 * Keeps a lazily built list holding one built-in Service and answers lookups by id, service id,
 * host and locale. getService and getServiceByLocale fall back to the current service, while
 * getServiceByHost gives null. The current service is cached in a static field, and its id and a
 * push flag are kept in private SharedPreferences. Before the application instance exists there
 * are no preferences, so nothing is stored and defaults apply.
 */
package org.pritetix.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Service;

/**
 * Holds the built-in list of services.
 */
public abstract class ServiceRegistry {

    /**
     * Null until initServices runs. getServices and serviceList build it on demand, but
     * findRussianService iterates it directly, so it relies on one of those having run first.
     */
    private static List services;

    /**
     * Each call returns a new copy, so a subscriber can change its list without touching the
     * registry's list.
     */
    public static Observable<List<Service>> getServices() {
        List availableList = new ArrayList<>();
        if (services == null) initServices();
        availableList.addAll(services);
        return Observable.just(availableList);
    }

    /**
     * Returns at most one element, the service whose id is 434; the loop stops at the first match.
     */
    public static List findRussianService() {
        List availableList = new ArrayList<>();
        for (Service service : (List<Service>) services) {
            if (service.getId() == 434) {
                availableList.add(service);
                break;
            }
        }
        return availableList;
    }

    private static final String PREFERENCES = "service_registry";
    private static final String KEY_CURRENT_SERVICE_ID = "current_service_id";
    private static final String KEY_NOTIFICATIONS_ENABLED = "notifications_enabled";

    private static Service currentService;

    private static List<Service> serviceList() {
        if (services == null) initServices();
        return (List<Service>) services;
    }

    /**
     * Gives null whenever getInstance is null, that is, before the application's onCreate has run.
     */
    private static SharedPreferences preferences() {
        RfeApplication application = RfeApplication.getInstance();
        return application != null ? application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) : null;
    }

    /**
     * The service the user chose, kept across starts; the primary built-in service until a choice
     * is made.
     */
    public static synchronized Service getCurrentService() {
        // A missing stored id, or missing preferences, reads as 0, and when findById finds nothing
        // the primary service is used. The result is cached even without preferences, so a stored
        // id is not read later.
        if (currentService == null) {
            SharedPreferences preferences = preferences();
            int storedId = preferences != null ? preferences.getInt(KEY_CURRENT_SERVICE_ID, 0) : 0;
            currentService = findById(storedId);
            if (currentService == null) currentService = getPrimaryService();
        }
        return currentService;
    }

    public static synchronized void setCurrentService(Service service) {
        currentService = service;
        SharedPreferences preferences = preferences();
        // A null service clears the cache but leaves the stored id, so the next getCurrentService
        // reloads from preferences. apply writes asynchronously.
        if (preferences != null && service != null) {
            preferences.edit().putInt(KEY_CURRENT_SERVICE_ID, service.getId()).apply();
        }
    }

    /**
     * getCurrent, getConfiguration and getCurrentServiceConfig are plain aliases of
     * getCurrentService.
     */
    public static Service getCurrent() {
        return getCurrentService();
    }

    public static Service getConfiguration() {
        return getCurrentService();
    }

    public static Service getCurrentServiceConfig() {
        return getCurrentService();
    }

    /**
     * Returns the first entry flagged primary, or else the first entry; the list from initServices
     * is never empty, so get(0) always has an element.
     */
    private static Service getPrimaryService() {
        for (Service service : serviceList()) {
            if (service.isPrimary()) return service;
        }
        return serviceList().get(0);
    }

    private static Service findById(int id) {
        for (Service service : serviceList()) {
            if (service.getId() == id) return service;
        }
        return null;
    }

    /**
     * Looks the service up by its service id (or its id); an unknown id gives the current service.
     */
    public static Service getService(int serviceId) {
        // Matches on either getServiceId or getId; when different services could match, the
        // earliest one in list order wins.
        for (Service service : serviceList()) {
            if (service.getServiceId() == serviceId || service.getId() == serviceId) return service;
        }
        return getCurrentService();
    }

    public static Service getServiceConfig(int serviceId) {
        return getService(serviceId);
    }

    /**
     * The service whose content URL or landing page is on the given host, ignoring a leading
     * "www."; null when no service matches.
     */
    public static Service getServiceByHost(String host) {
        if (host == null) return null;
        String wanted = stripWww(host);
        for (Service service : serviceList()) {
            if (wanted.equalsIgnoreCase(stripWww(Uri.parse(service.getServiceUrl()).getHost()))
                    || wanted.equalsIgnoreCase(stripWww(Uri.parse(service.getMobileAppLandingPage()).getHost()))) {
                return service;
            }
        }
        return null;
    }

    private static String stripWww(String host) {
        if (host == null) return "";
        // The prefix test lowercases, but the returned text keeps its original case; a null host
        // becomes the empty string.
        return host.toLowerCase().startsWith("www.") ? host.substring(4) : host;
    }

    /**
     * The service of the given language locale; the current service when none has it.
     */
    public static Service getServiceByLocale(String isoLocale) {
        // Services without a locale are skipped, and a null or unknown isoLocale matches nothing
        // and yields the current service.
        for (Service service : serviceList()) {
            if (service.getServiceIsoLocale() != null && service.getServiceIsoLocale().equalsIgnoreCase(isoLocale)) {
                return service;
            }
        }
        return getCurrentService();
    }

    public static void setNotificationsEnabled(boolean enabled) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled).apply();
        }
    }

    public static boolean areNotificationsEnabled() {
        SharedPreferences preferences = preferences();
        // Enabled by default: true when the key is absent or no preferences exist yet.
        return preferences == null || preferences.getBoolean(KEY_NOTIFICATIONS_ENABLED, true);
    }

    /**
     * Builds the built-in service list.
     */
    private static void initServices() {
        // Replaces the list with a single entry; both callers invoke this only while services is
        // null.
        services = new ArrayList<>();

        services.add(new Service(434, "479",
                "northwindsandbox3",
                "northwinddevsandbox1",
                "newsline.russian",
                "newsline russian",
                "russian",
                "northwindprod, northwindentitynewsline, northwindnewsappstsdk",
                "RU",
                "Россия",
                "Russian",
                "Русский",
                "Newsline",
                "ru",
                "https://www.newsline.example/mobapp2/",
                false, true, true, false, true, true, true,
                "434",
                "https://www.newsline.example/mob-apps.html",
                false,
                "",
                false,
                "SkolarPE-Light",
                "SkolarSansPECn-Bd",
                "SkolarSansPECn-Rg",
                "https://s3.amazonaws.com/spo1mncq7parg3ch/c_b0oy3xfka6jii2okxpx2nolmrrx90dz7kr945dq7fnm2z03o76u7osdx9i7ivxdh.json"
        ));
    }
}

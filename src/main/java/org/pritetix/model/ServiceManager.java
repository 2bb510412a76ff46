package org.pritetix.model;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.pritetix.model.entity.Service;

/**
 * The application's view of the chosen service; ServiceRegistry keeps the services and the choice.
 */
public abstract class ServiceManager {

    public static Service getCurrentService() {
        return ServiceRegistry.getCurrentService();
    }

    public static void setCurrentService(Service service) {
        ServiceRegistry.setCurrentService(service);
    }

    public static Observable<Boolean> saveService(Service service) {
        return Observable.fromCallable(() -> {
            ServiceRegistry.setCurrentService(service);
            return Boolean.TRUE;
        });
    }

    /**
     * The primary service of the language, else any service of it; null when none has it.
     */
    public static Service findByLanguage(String language) {
        if (language == null) return null;
        Service match = null;
        List<Service> services = ServiceRegistry.getServices().blockingFirst();
        for (Service service : services) {
            if (!language.equalsIgnoreCase(service.getLanguage())) continue;
            if (service.isPrimary()) return service;
            if (match == null) match = service;
        }
        return match;
    }

    public static boolean arePushNotificationsEnabled() {
        return ServiceRegistry.areNotificationsEnabled();
    }
}

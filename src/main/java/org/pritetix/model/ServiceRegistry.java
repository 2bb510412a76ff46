package org.pritetix;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Service;

/**
 * Holds the built-in list of services.
 */
public abstract class ServiceRegistry {

    private static List services;

    /**
     * Builds the list on first call and returns a copy, so callers may change it without touching
     * the registry.
     */
    public static List getServices() {
        List availableList = new ArrayList<>();
        if (services == null) initServices();
        availableList.addAll(services);
        return availableList;
    }

    /**
     * Needs getServices to have run once; until then services is still null.
     */
    public static List findRussianService() {
        List availableList = new ArrayList<>();
        for (Service service : (List<Service>) services) {
            // Stops at the first service with id 434; with no match the list is empty.
            if (service.getId() == 434) {
                availableList.add(service);
                break;
            }
        }
        return availableList;
    }

    /**
     * Builds the built-in service list.
     */
    private static void initServices() {
        services = new ArrayList<>();

        // The only entry, so hasSingleService returns true.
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

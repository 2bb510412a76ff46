/*
 * Lists the registry's services that share the current service's language, marking the current
 * one. On a clicked guided action it marks the matching entry, applies that service when it
 * differs from the current one, and signals goNextEvent with the update flag. When there is no
 * current service, every service is listed.
 */
package org.pritetix.leanback.viewmodel;

import android.os.Bundle;

import androidx.leanback.widget.GuidedAction;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;
import org.pritetix.viewmodel.base.google.BaseViewModel;
import org.pritetix.viewmodel.base.google.SingleLiveEvent;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;

/**
 * TV choice of the primary service among the services of the app's language, one action per
 * region.
 */
public class SelectPrimaryRegionTvViewModel extends BaseViewModel {
    private static final String KEY_IS_UPDATE = "key_is_update";

    public final List<PrimaryRegionItemViewModel> services = new ArrayList<>();
    public final SingleLiveEvent<Boolean> goNextEvent = new SingleLiveEvent<>();

    private final boolean isUpdate;

    public SelectPrimaryRegionTvViewModel(Bundle arguments) {
        // Null arguments mean not in update mode.
        isUpdate = arguments != null && arguments.getBoolean(KEY_IS_UPDATE, false);
        loadServices();
    }

    private void loadServices() {
        Service current = ServiceRegistry.getCurrentService();
        for (Service service : ServiceRegistry.getServices().blockingFirst()) {
            // With no current service this filter is skipped and all services are added.
            if (current != null && !service.getLanguage().equals(current.getLanguage())) {
                continue;
            }
            services.add(new PrimaryRegionItemViewModel(service, service.equals(current), null));
        }
    }

    public void onGuidedActionClicked(GuidedAction action) {
        Service chosen = null;
        for (PrimaryRegionItemViewModel region : services) {
            // The action id must equal the service id. Every entry is set, so only the clicked one
            // stays selected.
            boolean selected = region.service.get() != null && region.service.get().getId() == action.getId();
            region.isSelected.set(selected);
            if (selected) {
                chosen = region.service.get();
            }
        }
        if (chosen == null) {
            // A click matching no entry changes nothing and sends no event.
            return;
        }
        // Re-choosing the current service applies nothing, but the screen still moves on.
        if (!chosen.equals(ServiceRegistry.getCurrentService())) {
            RfeApplication.getInstance().applyService(chosen);
        }
        goNextEvent.setValue(isUpdate);
    }
}

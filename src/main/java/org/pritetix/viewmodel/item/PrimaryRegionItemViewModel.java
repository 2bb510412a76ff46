/*
 * Shows a region choice in the two-row selectable base, with the region name on the first row and
 * the service name on the second, and keeps the Service in an observable field for binding.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableField;

import org.pritetix.model.entity.Service;

/**
 * Region choice: the region's name above the service's name.
 */
public class PrimaryRegionItemViewModel extends SelectableTwoRowsItemViewModel {

    public final ObservableField<Service> service = new ObservableField<>();

    public PrimaryRegionItemViewModel(Service service, boolean selected, OnItemSelectedListener listener) {
        super(service.getRegionName(), service.getServiceName(), selected, listener);
        this.service.set(service);
    }
}

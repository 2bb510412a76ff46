/*
 * Loads every service from ServiceRegistry, keeps those sharing the current service's language
 * (all of them when there is no current service), and exposes them as selectable rows with the
 * current service preselected. Row clicks come back through onItemSelected, which marks only the
 * clicked row and updates isServiceSelected and selectionChanged for the bindings. onNextClicked
 * applies the chosen service through the application only when it differs from the current one,
 * then hands control to the view. The isUpdate flag, read from the arguments in onCreate, decides
 * whether keeping the current service still counts as a change.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.pritetix.RfeApplication;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

import timber.log.Timber;

/**
 * Choice of the primary service among the services of the app's language (one row per region).
 */
public class SelectPrimaryRegionViewModel extends BaseViewModel<SelectPrimaryRegionViewModel.ISelectPrimaryServiceView>
        implements SelectableTwoRowsItemViewModel.OnItemSelectedListener {

    public static final String KEY_IS_UPDATE = "key_is_update";
    private static final int BINDING_VARIABLE_ITEM = 6;

    public final ObservableList<PrimaryRegionItemViewModel> services = new ObservableArrayList<>();
    public final ItemBinding<PrimaryRegionItemViewModel> itemView = ItemBinding.of(BINDING_VARIABLE_ITEM, R.layout.item_selectable_two_rows);
    public final ObservableBoolean isServiceSelected = new ObservableBoolean(false);
    /**
     * True when Next should act: always outside update mode, and in update mode only once a
     * service other than the current one is chosen.
     */
    public final ObservableBoolean selectionChanged = new ObservableBoolean(false);
    public final ObservableBoolean isOnboardingCompleted = new ObservableBoolean(false);
    public final ObservableBoolean isUpdate = new ObservableBoolean(false);

    /**
     * The row holding the chosen service, or null before any is chosen; onNextClicked does nothing
     * while it is null.
     */
    private PrimaryRegionItemViewModel selectedItem;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            isUpdate.set(arguments.getBoolean(KEY_IS_UPDATE, false));
        }
        isOnboardingCompleted.set(AppPreferences.isOnboardingDone());
        // Outside update mode any selection counts as a change, so Next is enabled from the start;
        // in update mode it waits until the user picks a different service.
        selectionChanged.set(!isUpdate.get());
        loadServices();
    }

    private void loadServices() {
        showProgress();
        addSubscription(ServiceRegistry.getServices()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onServicesLoaded, this::onError));
    }

    private void onServicesLoaded(List<Service> loaded) {
        Service current = ServiceRegistry.getCurrentService();
        // Both the rows and the selection are reset, so a reload keeps nothing from an earlier
        // load.
        services.clear();
        selectedItem = null;
        for (Service service : loaded) {
            // With no current service the filter is skipped and every service is listed; otherwise
            // a service whose language differs from the current one's is dropped.
            if (current != null && !service.getLanguage().equals(current.getLanguage())) {
                continue;
            }
            boolean selected = service.equals(current);
            PrimaryRegionItemViewModel item = new PrimaryRegionItemViewModel(service, selected, this);
            if (selected) {
                selectedItem = item;
            }
            services.add(item);
        }
        isServiceSelected.set(selectedItem != null);
        if (services.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
    }

    @Override
    public void onItemSelected(SelectableTwoRowsItemViewModel item) {
        for (PrimaryRegionItemViewModel region : services) {
            // Identity comparison: only the clicked instance stays marked, and every other row is
            // cleared.
            region.isSelected.set(region == item);
            if (region == item) {
                selectedItem = region;
            }
        }
        isServiceSelected.set(selectedItem != null);
        Service current = ServiceRegistry.getCurrentService();
        // Example: in update mode with current service A, picking row B gives true and picking A
        // again gives false; outside update mode the result is always true.
        selectionChanged.set(!isUpdate.get() || (selectedItem != null && !selectedItem.service.get().equals(current)));
    }

    public void onNextClicked() {
        if (selectedItem == null) {
            return;
        }
        Service chosen = selectedItem.service.get();
        // Reapplying the service already in use is skipped, so confirming the same choice only
        // moves on.
        if (!chosen.equals(ServiceRegistry.getCurrentService())) {
            RfeApplication.getInstance().applyService(chosen);
        }
        getViewOptional().goNext(isUpdate.get());
    }

    public interface ISelectPrimaryServiceView extends IBaseView {
        void goNext(boolean wasUserAction);
    }
}

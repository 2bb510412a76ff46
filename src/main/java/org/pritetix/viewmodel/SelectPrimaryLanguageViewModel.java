/*
 * Lists one selectable row per language found among the services and moves the user on once a
 * language is chosen. onCreate reads the update and preselected flags and loads the services.
 * onServicesLoaded groups the services by language, marks the current service's language as
 * selected and, with the preselected flag, goes straight on. onItemSelected keeps a single row
 * selected. onNextClicked switches to a service of a new language and opens the region choice. For
 * the current language it opens the region choice only when that language has more than one
 * service, and otherwise finishes.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.pritetix.RfeApplication;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

import timber.log.Timber;

/**
 * Choice of the app's language (one row per language of the services). A new language is applied
 * at once; the region of that language is chosen next when it has several.
 */
public class SelectPrimaryLanguageViewModel extends BaseViewModel<SelectPrimaryLanguageViewModel.ISelectLanguageView>
        implements SelectableTwoRowsItemViewModel.OnItemSelectedListener {

    /**
     * When set, a language change also calls languageChanged, and an unchanged language finishes
     * as a user action.
     */
    public static final String KEY_IS_UPDATE = "key_is_update";
    /**
     * When set, the first successful load goes on without waiting for a choice.
     */
    public static final String KEY_IS_PRESELECTED = "KEY_IS_PRESELECTED";
    /**
     * Passed to ItemBinding as the row layout's variable id for each item.
     */
    private static final int BINDING_VARIABLE_ITEM = 6;

    /**
     * One row per language, in order of the language's first appearance in the service list.
     */
    public final ObservableList<PrimaryLanguageItemViewModel> languages = new ObservableArrayList<>();
    public final ItemBinding<PrimaryLanguageItemViewModel> itemView = ItemBinding.of(BINDING_VARIABLE_ITEM, R.layout.item_selectable_two_rows);
    public final ObservableBoolean isLanguageSelected = new ObservableBoolean(false);
    public final ObservableBoolean isUpdate = new ObservableBoolean(false);

    /**
     * All loaded services, kept for counting how many share a language.
     */
    private final List<Service> services = new ArrayList<>();
    private boolean preselected;
    /**
     * The row chosen now; null when nothing is picked.
     */
    private PrimaryLanguageItemViewModel selectedItem;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            isUpdate.set(arguments.getBoolean(KEY_IS_UPDATE, false));
            preselected = arguments.getBoolean(KEY_IS_PRESELECTED, false);
        }
        loadLanguages();
    }

    private void loadLanguages() {
        showProgress();
        addSubscription(ServiceRegistry.getServices()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onServicesLoaded, this::onError));
    }

    private void onServicesLoaded(List<Service> loaded) {
        services.clear();
        services.addAll(loaded);
        Service current = ServiceRegistry.getCurrentService();
        // LinkedHashMap keeps the languages in order of first appearance. The service kept for a
        // language is the first one, unless the current service shares that language and replaces
        // it. Example: [en-US, ru, en-UK as current] gives rows en (holding en-UK) and ru.
        Map<String, Service> byLanguage = new LinkedHashMap<>();
        for (Service service : loaded) {
            Service known = byLanguage.get(service.getLanguage());
            if (known == null || service.equals(current)) {
                byLanguage.put(service.getLanguage(), service);
            }
        }
        languages.clear();
        // Reset so a reload leaves no row from an older list selected.
        selectedItem = null;
        for (Service service : byLanguage.values()) {
            // With no current service no row is selected, and onNextClicked does nothing until the
            // user picks one.
            boolean selected = current != null && service.getLanguage().equals(current.getLanguage());
            PrimaryLanguageItemViewModel item = new PrimaryLanguageItemViewModel(service, selected, this);
            if (selected) {
                selectedItem = item;
            }
            languages.add(item);
        }
        isLanguageSelected.set(selectedItem != null);
        if (languages.isEmpty()) {
            showEmpty();
            return;
        }
        showContent();
        if (preselected) {
            // Cleared before use, so a later reload does not skip the choice again; the automatic
            // step counts as no user action.
            preselected = false;
            continueWithLanguage(false);
        }
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
    }

    @Override
    public void onItemSelected(SelectableTwoRowsItemViewModel item) {
        for (PrimaryLanguageItemViewModel language : languages) {
            // Only the tapped row stays selected; every other row is cleared.
            language.isSelected.set(language == item);
            if (language == item) {
                selectedItem = language;
            }
        }
        isLanguageSelected.set(selectedItem != null);
    }

    public void onNextClicked() {
        if (selectedItem == null) {
            return;
        }
        Service current = ServiceRegistry.getCurrentService();
        Service chosen = selectedItem.getService();
        // A new language, or no current service, switches the service first, so the next screen
        // sees the new language.
        if (current == null || !chosen.getLanguage().equals(current.getLanguage())) {
            RfeApplication.getInstance().switchToLanguageService(chosen);
            if (isUpdate.get()) {
                getViewOptional().languageChanged();
            }
            getViewOptional().goToSelectPrimaryService(true);
        } else {
            // For the same language nothing is switched, and the region step depends on the
            // service count.
            continueWithLanguage(isUpdate.get());
        }
    }

    /**
     * Goes on to the region choice when the current language has several services, else ends.
     */
    private void continueWithLanguage(boolean wasUserAction) {
        Service current = ServiceRegistry.getCurrentService();
        // Counts the services sharing the current language. For example, en-US and en-UK give 2,
        // which leads to the region choice.
        int regions = 0;
        for (Service service : services) {
            if (current != null && service.getLanguage().equals(current.getLanguage())) {
                regions++;
            }
        }
        if (regions > 1) {
            getViewOptional().goToSelectPrimaryService(false);
        } else {
            // One service, or none when there is no current service, ends the choice here.
            getViewOptional().finish(wasUserAction);
        }
    }

    public interface ISelectLanguageView extends IBaseView {
        void languageChanged();

        void goToSelectPrimaryService(boolean wasUserAction);

        void finish(boolean wasUserAction);
    }
}

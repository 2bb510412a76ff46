/*
 * Builds one TV entry per language from the registry's services, marks the entry of the current
 * service's language, and reacts to a clicked guided action by marking that entry and either
 * switching to a service of the new language or moving on. Results go out through single-fire
 * events. goToSelectPrimaryServiceEvent carries true after a language switch and false when the
 * unchanged language has several services. finishEvent fires when that language has one service or
 * none. The services list filled in the constructor is kept so that continueWithLanguage can count
 * the regions of the current language.
 */
package org.pritetix.leanback.viewmodel;

import android.os.Bundle;

import androidx.leanback.widget.GuidedAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.pritetix.RfeApplication;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;
import org.pritetix.viewmodel.base.google.BaseViewModel;
import org.pritetix.viewmodel.base.google.SingleLiveEvent;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;

/**
 * TV choice of the app's language, one action per language of the services. A new language is
 * applied at once; the region of that language is chosen next when it has several.
 */
public class SelectPrimaryLanguageTvViewModel extends BaseViewModel {
    private static final String KEY_IS_UPDATE = "key_is_update";
    private static final String KEY_IS_PRESELECTED = "KEY_IS_PRESELECTED";

    public final List<PrimaryLanguageItemViewModel> languages = new ArrayList<>();
    public final SingleLiveEvent<Boolean> goToSelectPrimaryServiceEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> languageChangedEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();

    private final List<Service> services = new ArrayList<>();
    private final boolean isUpdate;

    public SelectPrimaryLanguageTvViewModel(Bundle arguments) {
        // Null arguments mean no update mode and no preselection.
        isUpdate = arguments != null && arguments.getBoolean(KEY_IS_UPDATE, false);
        loadLanguages();
        // This runs after loadLanguages because continueWithLanguage counts the services that
        // loadLanguages stored.
        if (arguments != null && arguments.getBoolean(KEY_IS_PRESELECTED, false)) {
            continueWithLanguage();
        }
    }

    /**
     * Keeps one service per language in first-seen order. A later service of the same language
     * replaces the kept one only when it is the current service. Example: A(en), B(en, current),
     * C(fr) give the entries B for en and C for fr.
     */
    private void loadLanguages() {
        // blockingFirst waits on the calling thread until the registry emits its first list.
        services.addAll(ServiceRegistry.getServices().blockingFirst());
        Service current = ServiceRegistry.getCurrentService();
        Map<String, Service> byLanguage = new LinkedHashMap<>();
        for (Service service : services) {
            Service known = byLanguage.get(service.getLanguage());
            if (known == null || service.equals(current)) {
                byLanguage.put(service.getLanguage(), service);
            }
        }
        for (Service service : byLanguage.values()) {
            // Selection compares languages, so the entry is marked even if it holds another
            // service of the current language.
            boolean selected = current != null && service.getLanguage().equals(current.getLanguage());
            languages.add(new PrimaryLanguageItemViewModel(service, selected, null));
        }
    }

    public void onGuidedActionClicked(GuidedAction action) {
        PrimaryLanguageItemViewModel chosenItem = null;
        for (PrimaryLanguageItemViewModel language : languages) {
            // Actions are matched by service id, so each action's id must be its service's id.
            // Every entry is set, which clears the previous selection.
            boolean chosen = language.getService() != null && language.getService().getId() == action.getId();
            language.isSelected.set(chosen);
            if (chosen) {
                chosenItem = language;
            }
        }
        if (chosenItem == null) {
            return;
        }
        Service current = ServiceRegistry.getCurrentService();
        Service chosen = chosenItem.getService();
        // With no current service, any choice counts as a new language.
        if (current == null || !chosen.getLanguage().equals(current.getLanguage())) {
            RfeApplication.getInstance().switchToLanguageService(chosen);
            if (isUpdate) {
                // The language-changed event is only sent in update mode. The switch itself always
                // happens.
                languageChangedEvent.call();
            }
            goToSelectPrimaryServiceEvent.setValue(true);
        } else {
            // Choosing the language already in use switches nothing and only decides between the
            // region step and finishing.
            continueWithLanguage();
        }
    }

    /**
     * Goes on to the region choice when the current language has several services, else ends.
     */
    private void continueWithLanguage() {
        Service current = ServiceRegistry.getCurrentService();
        // Counts the loaded services sharing the current language. For example, two English
        // services give 2, so the region screen opens with false. With no current service the
        // count stays 0 and the screen finishes.
        int regions = 0;
        for (Service service : services) {
            if (current != null && service.getLanguage().equals(current.getLanguage())) {
                regions++;
            }
        }
        if (regions > 1) {
            goToSelectPrimaryServiceEvent.setValue(false);
        } else {
            finishEvent.call();
        }
    }
}

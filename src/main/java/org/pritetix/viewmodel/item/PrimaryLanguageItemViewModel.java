package org.pritetix.viewmodel.item;

import org.pritetix.model.entity.Service;

/**
 * Language choice: the language's own name above its English name. It stands for the service
 * that serves that language.
 */
public class PrimaryLanguageItemViewModel extends SelectableTwoRowsItemViewModel {

    private final Service service;

    public PrimaryLanguageItemViewModel(Service service, boolean selected, OnItemSelectedListener listener) {
        super(service.asLanguage().getLanguageNameLocalized(), service.asLanguage().getLanguageName(), selected, listener);
        this.service = service;
    }

    public Service getService() {
        return service;
    }
}

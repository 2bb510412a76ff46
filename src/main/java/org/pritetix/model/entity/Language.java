/*
 * Language of a content service, built from a Service through asLanguage or carried as an entity.
 * Two languages are equal exactly when their serviceIsoLocale values match, whatever the names or
 * the rtl flag.
 */
package org.pritetix.model.entity;

import java.util.Objects;

import org.pritetix.model.entity.base.ParcelableEntity;

public class Language extends ParcelableEntity {
    private String languageName;
    private String languageNameLocalized;
    private String serviceIsoLocale;
    private boolean rtl;

    public Language() {
    }

    public Language(String languageName, String languageNameLocalized, String serviceIsoLocale, boolean rtl) {
        this.languageName = languageName;
        this.languageNameLocalized = languageNameLocalized;
        this.serviceIsoLocale = serviceIsoLocale;
        this.rtl = rtl;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageNameLocalized() {
        return languageNameLocalized;
    }

    public String getServiceIsoLocale() {
        return serviceIsoLocale;
    }

    public boolean isRtl() {
        return rtl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Language)) return false;
        // Only the locale is compared, so two null locales count as equal. hashCode hashes the
        // same field to stay consistent.
        return Objects.equals(serviceIsoLocale, ((Language) o).serviceIsoLocale);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serviceIsoLocale);
    }

    @Override
    public String toString() {
        // The display name, which is null when the no-arg constructor was used.
        return languageName;
    }
}

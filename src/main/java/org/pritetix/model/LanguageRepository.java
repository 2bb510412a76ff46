/*
 * Stores the app language under one key of a settings book and the added reading languages in
 * their own book keyed by ISO locale. When no app language is stored, the current service's
 * language is used instead. isUserLanguage and getLanguages both combine the two sources.
 * getLanguages builds one row for each distinct language across the offered services.
 */
package org.pritetix.model;

import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.LanguageSelectAdapter;
import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;

/**
 * The app language (that of the chosen service) and the further languages the user reads news in.
 */
public abstract class LanguageRepository {
    private static final String BOOK_SETTINGS = "BOOK_SETTINGS";
    private static final String KEY_CURRENT_LANGUAGE = "current_language";
    private static final String BOOK_LANGUAGES = "BOOK_LANGUAGES";

    public static Language getCurrentLanguage() {
        Language stored = Paper.book(BOOK_SETTINGS).read(KEY_CURRENT_LANGUAGE);
        return stored != null ? stored : ServiceRegistry.getCurrentService().asLanguage();
    }

    public static Observable<Boolean> saveLanguage(Language language) {
        return RxPaper.write(BOOK_SETTINGS, KEY_CURRENT_LANGUAGE, language);
    }

    public static Observable<Boolean> addLanguage(Language language) {
        // Keyed by locale, so adding the same language twice leaves one entry.
        return RxPaper.write(BOOK_LANGUAGES, language.getServiceIsoLocale(), language);
    }

    public static Observable<Boolean> removeLanguage(Language language) {
        return RxPaper.delete(BOOK_LANGUAGES, language.getServiceIsoLocale());
    }

    /**
     * The app language or one the user has added.
     */
    static boolean isUserLanguage(Language language) {
        // Matches the app language by equals, then looks up the language's locale among the keys
        // of the added languages.
        return language.equals(getCurrentLanguage()) || Paper.book(BOOK_LANGUAGES).contains(language.getServiceIsoLocale());
    }

    /**
     * Every language the services offer. The user's languages are highlighted; the app language
     * is one of them and cannot be switched off here.
     */
    public static Observable<List<LanguageSelectAdapter.LanguageItem>> getLanguages() {
        return ServiceRegistry.getServices().map(services -> {
            Language current = getCurrentLanguage();
            // Only the keys are read; the stored Language values are not needed for the check.
            List<String> chosen = Paper.book(BOOK_LANGUAGES).getAllKeys();
            List<Language> seen = new ArrayList<>();
            List<LanguageSelectAdapter.LanguageItem> items = new ArrayList<>();
            for (Service service : services) {
                Language language = service.asLanguage();
                // Services without a language are skipped, and a language shared by several
                // services gets one row, placed where its first service is.
                if (language == null || seen.contains(language)) continue;
                seen.add(language);
                boolean isCurrent = language.equals(current);
                boolean highlighted = isCurrent || chosen.contains(language.getServiceIsoLocale());
                // The app language gets false as the first argument and is always highlighted.
                items.add(new LanguageSelectAdapter.LanguageItem(!isCurrent, language, highlighted));
            }
            return items;
        });
    }
}

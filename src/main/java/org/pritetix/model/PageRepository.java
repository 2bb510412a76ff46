/*
 * Fetches the service's about-us, privacy-policy and terms-of-use pages as HTML strings; each
 * public getter passes its fixed page name to one shared helper that requests the page and reads
 * its body.
 */
package org.pritetix.model;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

/**
 * The service's HTML pages.
 */
public abstract class PageRepository {
    private static final String PAGE_ABOUT_US = "about-us";
    private static final String PAGE_PRIVACY_POLICY = "privacy-policy";
    private static final String PAGE_TERMS_OF_USE = "terms-of-use";

    /**
     * The request is built only on subscription, and a failure while reading the body reaches the
     * subscriber as onError.
     */
    private static Observable<String> getPage(String name) {
        return Observable.defer(() -> ContentRepository.api().getPage(name)).map(ResponseBody::string);
    }

    public static Observable<String> getAboutUs() {
        return getPage(PAGE_ABOUT_US);
    }

    public static Observable<String> getPrivacyPolicy() {
        return getPage(PAGE_PRIVACY_POLICY);
    }

    public static Observable<String> getTermsOfUse() {
        return getPage(PAGE_TERMS_OF_USE);
    }
}

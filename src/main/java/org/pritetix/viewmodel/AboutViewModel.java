/*
 * Loads one static HTML page, chosen by an integer type from the arguments, and pushes it to the
 * bound view while moving the screen through progress, content and offline states. The loaded page
 * is cached in html so a view bound later receives it without a new request.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.model.PageRepository;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * About us (1), terms of use (2) or privacy policy (3) page, given by ARG_TYPE, loaded as HTML.
 */
public class AboutViewModel extends BaseViewModel<AboutViewModel.ISimpleWebContentView> {

    public static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Starts at 1, so missing arguments or a missing key show the about page.
     */
    private int type = 1;
    private String html;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            type = arguments.getInt(ARG_TYPE, 1);
        }
        loadPage();
    }

    @Override
    public void onBindView(ISimpleWebContentView view) {
        super.onBindView(view);
        // Before the first load finishes html is null and the view waits for onPageLoaded.
        if (html != null) {
            view.setHTML(html);
        }
    }

    public int getType() {
        return type;
    }

    public void loadPage() {
        showProgress();
        Observable<String> source;
        // Any type other than 2 or 3, including 1 and an unexpected value such as 7, falls through
        // to the about page.
        switch (type) {
            case 2:
                source = PageRepository.getTermsOfUse();
                break;
            case 3:
                source = PageRepository.getPrivacyPolicy();
                break;
            default:
                source = PageRepository.getAboutUs();
                break;
        }
        addSubscription(source
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onPageLoaded, this::onError));
    }

    private void onPageLoaded(String page) {
        html = page;
        getViewOptional().setHTML(page);
        showContent();
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        // A failed load leaves any cached html as it was; the screen only switches to its offline
        // state.
        showOffline();
    }

    public interface ISimpleWebContentView extends IBaseView {
        void setHTML(String html);
    }
}

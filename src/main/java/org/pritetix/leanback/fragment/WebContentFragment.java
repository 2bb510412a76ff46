/*
 * Shows one of two HTML pages in a WebView inside a ScrollView, under a branded title. The type in
 * the arguments picks About Us (0, or any unknown value) or the privacy policy (1). onCreate reads
 * the type and the scroll step, onCreateView inflates the layout and installs the title view, and
 * onViewCreated starts the load, whose HTML is passed to BindingUtils.loadHtml. As a
 * KeyEventFragment it gets keys from its host while resumed and turns D-pad up and down into
 * smooth scrolls.
 */
package org.pritetix.leanback.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.voanews.voaru.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.model.PageRepository;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.utils.BindingUtils;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

public class WebContentFragment extends KeyEventFragment {
    private ScrollView scrollView;
    /**
     * The pixel step for each D-pad scroll, read from a dimension resource in onCreate.
     */
    private int scrollDelta;
    private WebView webView;
    private CompositeDisposable disposables;
    /**
     * Defaults to 0, the About Us page, when there are no arguments.
     */
    private int contentType = 0;

    private void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    /**
     * The type travels in the arguments under "type" and is read back in onCreate.
     */
    private static WebContentFragment newInstance(int type) {
        WebContentFragment fragment = new WebContentFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void loadContent(String html) {
        BindingUtils.loadHtml(this.webView, html);
    }

    private static void logError(Throwable error) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
    }

    private void loadPage() {
        Observable source;
        int name = R.string.about_about_us;
        // The default label shares case 0, so any unknown type loads About Us under the About Us
        // title.
        switch (this.contentType) {
            case 0:
            default:
                source = PageRepository.getAboutUs();
                break;
            case 1:
                source = PageRepository.getPrivacyPolicy();
                name = R.string.about_privacy;
                break;
        }

// The badge is the current service's logo, and the title matches the chosen page.
setBadgeDrawable(ResourceUtils.getResources().getDrawable(ServiceRegistry.getCurrentService().getLogoRes()));
setTitle(getResources().getString(name));
        // The subscription is kept so onDestroy can dispose it. A load error is only logged, and
        // the page stays empty.
        addDisposable(source
                .compose(RxSchedulers.applySchedulers())
                .subscribe(html -> loadContent((String) html), error -> logError((Throwable) error)));
    }

    /**
     * Replaces whatever is in the container with a fragment of the given type. It returns the
     * value of commit(), which is negative because the transaction is not added to the back stack.
     */
    public static int addToTransaction(FragmentActivity activity, int container, int type) {
        View content = activity.getWindow().getDecorView();
        return activity.getSupportFragmentManager().beginTransaction()
                .replace(container, newInstance(type), null)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.disposables = new CompositeDisposable();
        // Read once here; onKey uses it for both scroll directions.
        this.scrollDelta = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.tv_default_scroll_delta);
        if (this.getArguments() != null) {
            this.contentType = this.getArguments().getInt("type", 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tv_webview_fragment, container, false);

        ViewGroup content = root.findViewById(R.id.webview_frame);
        // Installs the branded title view into the web view frame, so the badge and title set in
        // loadPage have somewhere to appear.
        super.installTitleView(inflater, content, savedInstanceState);

        this.scrollView = root.findViewById(R.id.scroll_view);
        this.webView = root.findViewById(R.id.web_view);
        // An alpha of 1 out of 255 makes the WebView background almost fully transparent.
        this.webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        return root;
    }

    @Override
    public void onDestroy() {
        // The load is disposed before the WebView is destroyed, so a late result is not delivered
        // to it.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }

        webView.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tracked view follows the same rule as loadPage: type 1 is the privacy page and
        // everything else is About Us.
        if (this.contentType == 1) {
            AnalyticsHelper.getInstance().stopTrackingView(ChartbeatHelper.ChartbeatView.TvPrivacy);
        } else {
            AnalyticsHelper.getInstance().stopTrackingView(ChartbeatHelper.ChartbeatView.TvAbout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.contentType == 1) {
            AnalyticsHelper.getInstance().startTrackingView(this.getActivity(), ChartbeatHelper.ChartbeatView.TvPrivacy);
        } else {
            AnalyticsHelper.getInstance().startTrackingView(this.getActivity(), ChartbeatHelper.ChartbeatView.TvAbout);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadPage();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events scroll. For example, a D-pad down press scrolls by scrollDelta
        // pixels and returns true, while the matching key-up returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                this.scrollView.smoothScrollBy(0, this.scrollDelta);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                this.scrollView.smoothScrollBy(0, -this.scrollDelta);
                return true;
            }
        }
        return false;
    }
}

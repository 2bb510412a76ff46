/*
 * Shows one article in a WebView, loading its URL on first creation or restoring saved WebView
 * state after recreation. A custom WebViewClient watches page starts, finishes and errors, and
 * reports progress, content and offline state to the view model. When the article URL itself
 * fails, it asks for an offline copy, and onOfflineArticleLoaded then loads that copy's URL.
 * Tapped links either open as related articles in the host activity or go out as an ACTION_VIEW
 * intent. A local "proxy-connecting-finished" broadcast, registered in onCreate and removed in
 * onDestroy, reloads the article, and onResume/onPause pair analytics tracking for "/asim/" URLs.
 */
package org.pritetix.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.FragmentLiveBlogBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ToggleListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.LiveBlogViewModel;

public class LiveBlogFragment extends BaseFragment<FragmentLiveBlogBinding, LiveBlogViewModel, LiveBlogViewModel.ILiveBlogView>
    implements LiveBlogViewModel.ILiveBlogView,
               SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onViewCreated from the binding so onDestroy and setupViews can reach the view through
     * this field.
     */
    private WebView webView;

    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            // A missing extra counts as false, and a false value is ignored, so only an explicit
            // "proxy-enabled" true reloads the article.
            boolean enabled = intent.getBooleanExtra("proxy-enabled",
                                                     false);
            if (enabled) {
                Article article = getViewModel().getArticle();
                getViewModel().showProgress();
                getBinding().webView.loadUrl(article.getUrl());
            }
        }
    };

    /**
     * The article is stored under the "arg_article" key as a Parcelable, so Article must be
     * Parcelable.
     */
    public static Bundle createArguments(Article article) {
        Bundle b = new Bundle();
        b.putParcelable("arg_article",
                        article);
        return b;
    }

    public static LiveBlogFragment newInstance(Article article) {
        Bundle args = createArguments(article);
        LiveBlogFragment fragment = new LiveBlogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private static void ignoreError(Throwable throwable) {
        // ignore error
    }

    /**
     * Must run before the first loadUrl in onActivityCreated so both clients receive the callbacks
     * of the initial load.
     */
    private void setupWebView() {
        WebSettings webSettings = getBinding().webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when stale, which is why onRefresh
        // clears the cache for live blogs.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        getBinding().webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {
                // Progress reaches 100 once per completed load; the binding check skips the
                // callback after the view has been torn down.
                if (newProgress == 100 && getBinding() != null) {
                    getViewModel().onArticleLoaded();
                }
            }
        });

        getBinding().webView.setWebViewClient(new WebViewClient() {
            // isFirstLoad starts true and is set back to true by each finish while skipNextFinish
            // is false, so offlineShown is cleared only at the first page start after a finish.
            boolean isFirstLoad = true;
            boolean skipNextFinish = false;
            boolean pageFinished = false;
            boolean offlineShown = false;

            // Marks the offline path before the request so the finish of the failed page does not
            // show content or hide the offline bar.
            private void loadOffline() {
                offlineShown = true;
                getViewModel().loadOfflineArticle(getViewModel().getArticle());
            }

            @Override
            public void onPageFinished(WebView view,
                                       String url) {
                // With skipNextFinish false, any finish re-arms isFirstLoad. Content is then shown
                // only if no offline load was requested since the last start. For example, an
                // error on the article URL sets offlineShown, and the following finish leaves the
                // progress state alone.
                if (!this.skipNextFinish) {
                    this.isFirstLoad = true;
                }

                if (this.isFirstLoad && !this.skipNextFinish) {
                    if (!this.offlineShown) {
                        getViewModel().showContent();
                        hideOfflineContentTopBar();
                    }
                } else {
                    this.skipNextFinish = false;
                }
                this.pageFinished = true;
            }

            @Override
            public void onPageStarted(WebView view,
                                      String url,
                                      Bitmap favicon) {
                super.onPageStarted(view,
                                    url,
                                    favicon);

                // A start that follows a finish begins a new load, so a previous offline request
                // no longer suppresses content. Starts from redirects before a finish keep
                // offlineShown as it was.
                if (isFirstLoad) {
                    offlineShown = false;
                }
                this.isFirstLoad = false;
                getViewModel().onArticleLoading();
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view,
                                      request,
                                      error);
                // Errors are also reported for sub-resources such as images. Only an exact string
                // match with the article URL switches to the offline copy.
                if (request.getUrl()
                           .toString()
                           .equals(getViewModel().getArticleUrl())) {
                    loadOffline();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // Both branches return true, so the WebView itself never navigates to a tapped
                // link. If parsing or startActivity throws, the default handling decides instead.
                try {
                    Article article = ArticleUtils.parseArticleUri(request.getUrl());
                    if (article != null) {
                        showRelatedArticle(article);
                        return true;
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                                request.getUrl());
                        startActivity(i);
                    }

                    return true;
                } catch (Exception e) {
                    return super.shouldOverrideUrlLoading(view,
                                                          request);
                }
            }
        });
    }

    /**
     * Decides whether onResume and onPause start and stop article tracking; a substring match
     * anywhere in the URL counts.
     */
    private boolean isAsimArticle() {
        return getViewModel().getArticle()
                   .getUrl()
                   .contains("/asim/");
    }

    private void setupRetryButton() {
        getBinding().getRoot()
            .findViewById(R.id.offline_layout_retry_button)
            .setOnClickListener(view -> reloadArticle(view));
    }

    /**
     * Reloads the live article URL, not an offline copy, after a failed load.
     */
    private void reloadArticle(View v) {
        getViewModel().showProgress();
        getBinding().webView.loadUrl(getViewModel().getArticleUrl());
    }

    private void openArticle(Article article) {
        getHostActivity().openArticle(article);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAppBarVisible(false);

        setupWebView();

        // A null bundle means a fresh start and the article is fetched. Otherwise the history
        // written by onSaveInstanceState is restored instead of reloading.
        if (savedInstanceState == null) {
            Article article = getViewModel().getArticle();

            getViewModel().showProgress();
            getBinding().webView.loadUrl(article.getUrl());
        } else {
            // restore WebView content
            getBinding().webView.restoreState(savedInstanceState);
        }

        // The retry button is looked up from the root view by id, so the offline layout must be
        // part of this fragment's layout.
        setupRetryButton();
    }

    /**
     * Does nothing when getActivity() returns null. A non-null getActivity() that is not a ToggleListener throws
     * IllegalStateException.
     */
    public void setAppBarVisible(boolean show) {
        if (getActivity() != null) {
            if (getActivity() instanceof ToggleListener) {
                if (show) {
                    ((ToggleListener) getActivity()).setToggleVisible(true);
                } else {
                    ((ToggleListener) getActivity()).setChecked(false);
                }
            } else {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Registered here and unregistered in onDestroy. The two must stay paired, or the receiver stays
        // registered with LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getContext())
         .registerReceiver(proxyReceiver,
            new IntentFilter("proxy-connecting-finished"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        // Photo galleries use the inverted menu resource. A null article falls back to the normal
        // menu.
        inflater.inflate((getViewModel().getArticle() != null && getViewModel().getArticle()
                                                           .isPhotoGallery()) ?
                             R.menu.menu_article_detail_inverted : R.menu.menu_article_detail,
                         menu);

        // With an article, exactly one of the two bookmark items stays visible. With no article,
        // both are hidden.
        if (getViewModel().getArticle() != null) {
            if (BookmarkModel.isArticleSaved(getViewModel().getArticle())) {
                menu.findItem(R.id.menu_article_detail_add_to_bookmarks)
                    .setVisible(false);
            } else {
                menu.findItem(R.id.menu_article_detail_remove_from_bookmarks)
                    .setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_article_detail_add_to_bookmarks)
                .setVisible(false);
            menu.findItem(R.id.menu_article_detail_remove_from_bookmarks)
                .setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Loading "about:blank" replaces the current page so its scripts and media stop with the
        // fragment.
        webView.loadUrl("about:blank");
        LocalBroadcastManager.getInstance(getContext())
         .unregisterReceiver(proxyReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_article_detail_share: {
                ShareHelper.shareArticle(getActivity(),
                                getViewModel().getArticle());
            }
            return true;

            // Add and remove call the same view-model method. invalidateOptionsMenu makes
            // onCreateOptionsMenu run again, so the visible item follows the new saved state.
            case R.id.menu_article_detail_add_to_bookmarks: {
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
            }
            return true;

            case R.id.menu_article_detail_remove_from_bookmarks: {
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
            }
            return true;

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the tracking started in onResume, under the same "/asim/" condition.
        if (isAsimArticle()) {
            AnalyticsHelper.getInstance()
                           .stopTrackingArticle(getViewModel().getArticle());
        }
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The logo comes from the ServiceRegistry entry for the article's service id; galleries
        // get the inverted variant. The host must be an RfeBaseActivity or the cast throws.
        if (getViewModel().getArticle()
                .isPhotoGallery()) {
            ((RfeBaseActivity) getActivity()).setToolbarLogo((ServiceRegistry.getService(getViewModel().getArticle()
                                                                                    .getService()
                                                                                    .getServiceId())).getLogoResInverted());
        } else {
            ((RfeBaseActivity) getActivity()).setToolbarLogo((ServiceRegistry.getService(getViewModel().getArticle()
                                                                                    .getService()
                                                                                    .getServiceId())).getLogoRes());
        }

        // Logging and tracking happen on every resume, balanced by the stop in onPause.
        if (isAsimArticle()) {
            AnalyticsHelper.logArticleOpened(getViewModel().getArticle(),
                                             getViewModel().getArticle()
                                                 .getAuthorNames());
            AnalyticsHelper.getInstance()
                           .startTrackingArticle(getActivity(),
                              getViewModel().getArticle());
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_live_blog,
                                   getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the WebView history into the bundle that onActivityCreated later passes to
        // restoreState.
        getBinding().webView.saveState(outState);
    }

    @Override
    public void hideOfflineContentTopBar() {
        // Does nothing while the fragment has no host activity.
        if (getHostActivity() != null) {
            getHostActivity().hideOfflineBar();
            setAppBarVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                            savedInstanceState);
        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),
                                                           R.color.colorAccent));

        webView = getBinding().webView;
    }

    @Override
    public void onArticleBookmarkStateChanged() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onArticleLoaded() {
        // Rebuilds the menu so the bookmark items match the loaded article, hides the offline bar
        // and shows the app bar again.
        if (getHostActivity() != null) {
            getHostActivity().invalidateOptionsMenu();
            getHostActivity().hideOfflineBar();
            setAppBarVisible(true);
        }
    }

    @Override
    public void onBookmarkChanged() {
        // Marks the activity result as OK so the caller can tell that a bookmark changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onOfflineArticleLoaded(Article offlineArticle) {
        // The bar and app bar are updated only with a host activity. The offline URL is loaded in
        // any case and passes through the same WebViewClient callbacks.
        if (getHostActivity() != null) {
            getHostActivity().showOfflineBar();
            setAppBarVisible(true);
        }

        getBinding().webView.loadUrl(offlineArticle.getUrl());
    }

    @Override
    public void onRefresh() {
        // The refreshing flag is raised before loading, even when the binding is gone and no load
        // follows.
        getViewModel().isRefreshing.set(true);
        Article article = getViewModel().getArticle();

        if (getBinding() != null) {
            // Only live blogs bypass the cache. clearCache(true) clears the in-memory cache and
            // the disk files.
            if (article.isLiveBlog()) {
                getBinding().webView.clearCache(true);
            }

            getBinding().webView.loadUrl(article.getUrl());
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return getViewModel().getArticle()
                   .isPhotoGallery() ? ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY : ToolbarConfig.Screens.ARTICLE_DETAIL;
    }

    @Override
    public void setupViews() {
        // Animates the WebView's scrollY from its current value to 0 over 500 ms, which scrolls
        // the page back to the top.
        ObjectAnimator animation =
                ObjectAnimator.ofInt(webView,
                                     "scrollY",
                                     webView.getScrollY(),
                                     0);

        animation.setDuration(500);
        animation.start();
    }

    @Override
    public void showOfflineBookmark(Article offlineArticle) {
        // Switches to the native article screen for the offline copy, then closes the current host
        // activity.
        getHostActivity().openArticleNative(offlineArticle,
                                            true);
        getHostActivity().finish();
    }

    public void showRelatedArticle(Article article) {
        // The subscription is handed to the host activity's addDisposable. A successful load opens
        // the article there, and a failure is dropped without any message.
        getHostActivity().addDisposable(ArticleModel.loadArticle(article)
                                                    .compose(RxSchedulers.applySchedulers())
                                                    .subscribe((result) -> openArticle((Article) result),
                                                                         (e) -> ignoreError((Throwable) e)));
    }

    @Override
    public void showVideo(Video video) {
        getHostActivity().playMedia(video,
                                     true);
    }
}

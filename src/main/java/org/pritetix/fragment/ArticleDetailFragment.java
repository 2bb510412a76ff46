/*
 * Shows one article in a recycler view driven by ArticleDetailViewModel and serves as that view
 * model's view callback. The article arrives as a parcelable under "arg_article". The view model
 * reloads it on pull-to-refresh, on either retry button, and when a local
 * "proxy-connecting-finished" broadcast reports the proxy enabled. It then answers through
 * onArticleLoaded or onOfflineArticleLoaded, which update the host's offline bar and app bar. The
 * options menu is rebuilt from the article's gallery and bookmark state each time it is
 * invalidated. Attaching to a context that is not a MiniPlayerManipulator throws, and so does
 * setAppBarExpanded when the activity is not a ToggleListener.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.ArticleDetailBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ToggleListener;
import org.pritetix.misc.ContentChangeNotifier;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.LayoutDirectionUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.ArticleDetailViewModel;

public class ArticleDetailFragment extends BaseFragment<ArticleDetailBinding, ArticleDetailViewModel, ArticleDetailViewModel.IArticleDetailView>
        implements ArticleDetailViewModel.IArticleDetailView,
        SwipeRefreshLayout.OnRefreshListener,
        ContentChangeNotifier.Listener {

    /**
     * The "arg_article" key is also read back by proxyReceiver from the intent extras of getActivity(), so
     * both places must use the same key.
     */
    public static Bundle createArguments(Article article) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_article", article);
        return bundle;
    }

    /**
     * Builds its arguments with createArguments, so the article sits under the same "arg_article"
     * key that proxyReceiver reads.
     */
    public static ArticleDetailFragment newInstance(Article article) {
        Bundle args = createArguments(article);

        ArticleDetailFragment articleDetailFragment = new ArticleDetailFragment();
        articleDetailFragment.setArguments(args);
        return articleDetailFragment;
    }

    /**
     * Set by whichever onAttach overload runs, to the host cast as MiniPlayerManipulator.
     * isHiddenMiniPlayer and setHiddenMiniPlayer only forward to it, so they need the fragment to
     * be attached first.
     */
    private MiniPlayerManipulator miniPlayerManipulator;
    /**
     * Holds the proxy preference as it was when onCreate ran. Home navigation in onOptionsItemSelected writes this value
     * back.
     */
    boolean proxyEnabled;

    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when the broadcast reports the proxy as enabled and getActivity() and its intent
            // extras exist. In every other case the broadcast is ignored.
            if(intent.getBooleanExtra("proxy-enabled", false)
                    && getActivity() != null
                    && getActivity().getIntent().getExtras() != null) {
                // Reads the article from the activity's intent, not from this fragment's
                // arguments. A null result returns before progress is shown, so the screen is left
                // as it was.
                Article article = BundleUtils.getParcelable(getActivity().getIntent().getExtras(), "arg_article", Article.class);
                if (article == null) {
                    return;
                }
                // The same show-progress-then-load pair the retry buttons use, reloading the
                // article taken from the intent.
                getViewModel().showProgress();
                getViewModel().loadArticle(article);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Sets the refreshing flag before reloading and does not call showProgress, unlike the
        // retry paths. It reloads whatever article the view model already holds.
        getViewModel().isRefreshing.set(true);
        Article article = getViewModel().getArticle();
        getViewModel().loadArticle(article);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Collapses the app bar toggle while no article is shown. onArticleLoaded,
        // onOfflineArticleLoaded and hideOfflineContentTopBar expand it again.
        setAppBarExpanded(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Captured once per creation. Home navigation writes it back, so a proxy change made while
        // this screen is open is set back to this value when leaving through home.
        proxyEnabled = AppPreferences.isProxyEnabled();
        // Both registrations here are undone in onDestroy. Add or remove them in pairs.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyReceiver, new IntentFilter(
                "proxy-connecting-finished"));
        ContentChangeNotifier.getInstance().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Photo galleries get the inverted menu resource. Both menu resources must define the two
        // bookmark item ids, because Menu.findItem returns null for a missing id and the
        // setVisible calls below would then fail.
        inflater.inflate(getViewModel().getArticle() != null && getViewModel().getArticle().isPhotoGallery()
                ? R.menu.menu_article_detail_inverted
                : R.menu.menu_article_detail, menu);
        // With a loaded article exactly one bookmark item stays visible: remove when the article
        // is saved, add when it is not. With no article, both are hidden.
        if (getViewModel().getArticle() != null) {
            if (BookmarkModel.isArticleSaved(getViewModel().getArticle())) {
                menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            } else {
                menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig() {
        // The fragment_article_detail layout must provide swipeRefresh, recyclerView and the views
        // with the two retry button ids, since onViewCreated uses all of them without null checks.
        return new eu.inloop.viewmodel.binding.ViewModelBindingConfig(R.layout.fragment_article_detail, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list's layout direction is set once from the article the view model holds when the
        // view is created.
        getBinding().recyclerView.setLayoutDirection(LayoutDirectionUtils.getLayoutDirection(getViewModel().getArticle()));
        bindOfflineRetryButton();
        bindEmptyRetryButton();
    }

    private void bindEmptyRetryButton() {
        View retryButton = getBinding().getRoot().findViewById(R.id.empty_layout_retry_button);
        retryButton.setOnClickListener(this::retryEmptyLoad);
    }

    private void bindOfflineRetryButton() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::retryOfflineLoad);
    }

    /**
     * Both retry handlers do the same thing: they show progress and reload the view model's
     * current article. Each is bound to its own button.
     */
    private void retryEmptyLoad(View view) {
        getViewModel().showProgress();
        Article article = getViewModel().getArticle();
        getViewModel().loadArticle(article);
    }

    private void retryOfflineLoad(View view) {
        getViewModel().showProgress();
        Article article = getViewModel().getArticle();
        getViewModel().loadArticle(article);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released only when getActivity() reports it is finishing. Otherwise it is left
        // alive.
        if (getViewModel().detailAdapter.get() != null && getActivity() != null && getActivity().isFinishing()) {
            getViewModel().detailAdapter.get().release();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);
        ContentChangeNotifier.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Breaks instead of returning, so super.onOptionsItemSelected still gets to handle the home item.
                refreshDetailContent();
                // Restores the proxy preference captured in onCreate and flags the media manager
                // for an update. The break then lets super handle the home item.
                AppPreferences.setProxyEnabled(proxyEnabled);
                RfeApplication.getInstance().getMediaManager().setUpdateRequired(true);
                break;
            case R.id.menu_article_detail_share:
                ShareHelper.shareArticle(getActivity(), getViewModel().getArticle());
                return true;
            case R.id.menu_article_detail_add_to_bookmarks:
                // Both bookmark items call the same view-model method. Invalidating the menu makes
                // onCreateOptionsMenu swap which item is visible.
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;
            case R.id.menu_article_detail_remove_from_bookmarks:
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onArticleResumed in onResume, with both calls reporting the same article.
        AnalyticsHelper.getInstance().onArticlePaused(getViewModel().getArticle());
    }

    @Override
    public void finish() {
        // Lets the view model close the hosting activity. getActivity() must be non-null here.
        getActivity().finish();
    }

    @Override
    public void onContentChanged() {
        // Called through the ContentChangeNotifier registration made in onCreate. It does nothing
        // until the view model holds an adapter.
        if (getViewModel().detailAdapter.get() != null) {
            getViewModel().detailAdapter.get().refreshViews();
        }
    }

    @Override
    public void onArticleBookmarkStateChanged() {
        // Invalidate options menu to redraw icon
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onArticleLoaded() {
        // Invalidating the menu reruns onCreateOptionsMenu now that the article is known, so the
        // gallery menu choice and the bookmark item visibility follow it.
        if(getHostActivity() != null) {
            getHostActivity().invalidateOptionsMenu();
            getHostActivity().hideOfflineBar();
            setAppBarExpanded(true);
        }
    }

    @Override
    public void onBookmarkChanged() {
        // -1 is Activity.RESULT_OK, which reports to the caller that a bookmark changed.
        // getActivity() is not null-checked here.
        getActivity().setResult(-1);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onOfflineArticleLoaded(Article article) {
        // An offline copy shows the offline bar where a normal load hides it. The app bar is
        // expanded in both cases.
        if(getHostActivity() != null) {
            getHostActivity().showOfflineBar();
            setAppBarExpanded(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // getArticle() must be non-null here. A gallery gets the service's inverted logo. A native
        // article gets the regular logo and resumes the adapter's views. Any other article keeps
        // the current logo and only reaches the analytics call.
        if (getViewModel().getArticle().isPhotoGallery()) {
            ((RfeBaseActivity) getActivity()).setToolbarLogo(
                    ServiceRegistry.getServiceConfig(
                            getViewModel().getArticle().getService().getServiceId())
                            .getLogoResInverted());
        } else if (getViewModel().getArticle().isNativeArticle()) {
            ((RfeBaseActivity) getActivity()).setToolbarLogo(
                    ServiceRegistry.getServiceConfig(
                            getViewModel().getArticle().getService().getServiceId())
                            .getLogoRes());

            if (getViewModel().detailAdapter.get() != null) {
                getViewModel().detailAdapter.get().resumeViews();
            }
        }

        AnalyticsHelper.getInstance().onArticleResumed(getActivity(), getViewModel().getArticle());
    }

    @Override
    public void setupViews() {
        if (getBinding() != null) {
            // Scrolls the list back to the top and is skipped when no binding exists.
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showGallery(Article article, int galleryPosition) {
        // Opens the gallery at galleryPosition in a separate dark-themed activity, passing false
        // through to PhotoGalleryFragment.createArguments.
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), PhotoGalleryFragment.class)
                .setArguments(PhotoGalleryFragment.createArguments(article, false, galleryPosition))
                .setTheme2(R.style.AppTheme_DarkTheme)
                .setDisplayHomeAsUp(true)
                .build());
    }

    @Override
    public void showVideo(Video video) {
        // Hands the video to the host activity's player. Unlike the guarded callbacks, this
        // assumes getHostActivity() is non-null.
        getHostActivity().playMedia(video, true);
    }

    @Override
    public void showPhoto(Article article, Photo galleryPhoto) {
        if (getActivity() != null) {
            // Wraps the single photo in a one-element list and opens it at index 0, so the
            // full-screen PhotoDetailFragment starts on that photo.
            List<Photo> galleryPhotoList = new ArrayList<>();
            galleryPhotoList.add(galleryPhoto);
            startActivity(SimpleFragmentActivity.createBuilder(getActivity(), PhotoDetailFragment.class)
                    .setContentLayout(R.layout.activity_simple_fragment_fullcontent)
                    .setFullScreen(true)
                    .setArguments(PhotoDetailFragment.createArguments(article, galleryPhotoList, 0))
                    .setDisplayHomeAsUp(true)
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build());
        }
    }

    @Override
    public void showRelatedArticle(Article article) {
        // Fetches the full related article on the schedulers from RxSchedulers and opens it
        // through the host once it arrives. The subscription is handed to the host's
        // addDisposable.
        getHostActivity().addDisposable(
                ArticleModel.fetchArticle(article)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(articleEntries -> {
                            loadRelatedArticle(articleEntries);
                        }, throwable -> {
                            // A failed fetch leaves the current article shown.
                        })
        );
    }

    private void loadRelatedArticle(Article article) {
        // getHostActivity() must be non-null when the fetch completes, because it is dereferenced
        // without a check.
        getHostActivity().openArticle(article);
    }


    @Override
    public void onContentReset() {
    }

    @Override
    public void hideOfflineContentTopBar() {
        // Same host updates as a normal article load, minus the menu invalidation, and skipped
        // when there is no host.
        if (getHostActivity() != null) {
            getHostActivity().hideOfflineBar();
            setAppBarExpanded(true);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // Like onResume, this requires a loaded article.
        if (getViewModel().getArticle().isPhotoGallery()) {
            return ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
        }
        return ToolbarConfig.Screens.ARTICLE_DETAIL;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both onAttach overloads make the same check, so a host without MiniPlayerManipulator
        // fails at attach time rather than on the first mini-player call.
        if (!(activity instanceof MiniPlayerManipulator)) {
            throw new IllegalArgumentException("Activity must implement MiniPlayerManipulator");
        } else {
            miniPlayerManipulator = (MiniPlayerManipulator) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof MiniPlayerManipulator)) {
            throw new IllegalArgumentException("Activity must implement MiniPlayerManipulator");
        } else {
            miniPlayerManipulator = (MiniPlayerManipulator) context;
        }
    }

    @Override
    public boolean isHiddenMiniPlayer() {
        return miniPlayerManipulator.isHiddenMiniPlayer();
    }

    @Override
    public void setHiddenMiniPlayer() {
        miniPlayerManipulator.setHiddenMiniPlayer();
    }

    public void setAppBarExpanded(boolean expanded) {
        // Does nothing while getActivity() is null. If getActivity() is not a ToggleListener, this throws instead of
        // silently skipping.
        if (getActivity() != null) {
            if (getActivity() instanceof ToggleListener) {
                // Expanding calls setToggleVisible(true). Collapsing calls setChecked(false).
                if (expanded) {
                    ((ToggleListener) getActivity()).setToggleVisible(true);
                } else {
                    ((ToggleListener) getActivity()).setChecked(false);
                }
            } else {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
        }

    }

    public void refreshDetailContent() {
        getViewModel();

        // Redraw the detail adapter
        if (getViewModel().detailAdapter.get() != null) {
            // The adapter is redrawn only if the view model holds one. The media manager's holders
            // are reset either way, and this runs on home navigation before the proxy preference
            // is restored.
            getViewModel().detailAdapter.get().refreshViews();
        }

        RfeApplication.getInstance().getMediaManager().resetHolders();
    }

    /**
     * The host activity must implement this contract. The fragment's mini-player view callbacks
     * are forwarded to it.
     */
    public interface MiniPlayerManipulator {
        boolean isHiddenMiniPlayer();
        void setHiddenMiniPlayer();
    }
}

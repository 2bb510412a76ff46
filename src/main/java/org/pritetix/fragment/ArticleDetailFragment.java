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

/**
 * Shows one article. Host activities must implement MiniPlayerManipulator and ToggleListener, or
 * attaching and collapsing the app bar throw.
 */
public class ArticleDetailFragment extends BaseFragment<ArticleDetailBinding, ArticleDetailViewModel, ArticleDetailViewModel.IArticleDetailView>
        implements ArticleDetailViewModel.IArticleDetailView,
        SwipeRefreshLayout.OnRefreshListener,
        ContentChangeNotifier.Listener {

    /**
     * The "arg_article" key is also read back by proxyReceiver from the intent extras of B(), so
     * both places must use the same key.
     */
    public static Bundle createArguments(Article article) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_article", article);
        return bundle;
    }

    public static ArticleDetailFragment newInstance(Article article) {
        Bundle args = createArguments(article);

        ArticleDetailFragment articleDetailFragment = new ArticleDetailFragment();
        articleDetailFragment.U1(args);
        return articleDetailFragment;
    }

    private MiniPlayerManipulator miniPlayerManipulator;
    /**
     * Holds the proxy preference as it was when L0 ran. Home navigation in Z0 writes this value
     * back.
     */
    boolean proxyEnabled;

    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when the broadcast reports the proxy as enabled and B() and its intent
            // extras exist. In every other case the broadcast is ignored.
            if(intent.getBooleanExtra("proxy-enabled", false)
                    && B() != null
                    && B().getIntent().getExtras() != null) {
                Article article = BundleUtils.getParcelable(B().getIntent().getExtras(), "arg_article", Article.class);
                // With no article in the extras there is nothing to reload, so nothing is shown.
                if (article == null) {
                    return;
                }
                l2().showProgress();
                l2().loadArticle(article);
            }
        }
    };

    @Override
    public void onRefresh() {
        l2().isRefreshing.set(true);
        // Reloads the article the view model already holds, not the one from the arguments.
        Article article = l2().getArticle();
        l2().loadArticle(article);
    }

    @Override
    public void F0(Bundle savedInstanceState) {
        super.F0(savedInstanceState);
        // Starts collapsed. onArticleLoaded and the offline callbacks expand the app bar once
        // content is there.
        setAppBarExpanded(false);
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        Y1(true);
        proxyEnabled = AppPreferences.isProxyEnabled();
        // Both registrations here are undone in Q0. Add or remove them in pairs.
        LocalBroadcastManager.getInstance(H()).registerReceiver(proxyReceiver, new IntentFilter(
                "proxy-connecting-finished"));
        ContentChangeNotifier.getInstance().register(this);
    }

    @Override
    public void O0(Menu menu, MenuInflater inflater) {
        // Photo galleries get the inverted menu.
        inflater.inflate(l2().getArticle() != null && l2().getArticle().isPhotoGallery()
                ? R.menu.menu_article_detail_inverted
                : R.menu.menu_article_detail, menu);
        // With an article, exactly one of add and remove bookmark stays visible. Before an article
        // is loaded, both are hidden. onArticleLoaded invalidates the menu so it is rebuilt then.
        if (l2().getArticle() != null) {
            if (BookmarkModel.isBookmarked(l2().getArticle())) {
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
    public void h1(final Bundle savedInstanceState) {
        super.h1(savedInstanceState);
    }

    @Override
    public eu.inloop.viewmodel.binding.b getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.b(R.layout.fragment_article_detail, H());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);
        p2().P.setOnRefreshListener(this);
        p2().P.setColorSchemeColors(ContextCompat.getColor(B(), R.color.colorAccent));
        p2().O.setLayoutManager(new LinearLayoutManager(H()));
        p2().O.setLayoutDirection(LayoutDirectionUtils.getLayoutDirection(l2().getArticle()));
        bindOfflineRetryButton();
        bindEmptyRetryButton();
    }

    private void bindEmptyRetryButton() {
        View retryButton = p2().getRoot().findViewById(R.id.empty_layout_retry_button);
        retryButton.setOnClickListener(this::retryEmptyLoad);
    }

    private void bindOfflineRetryButton() {
        View retryButton = p2().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::retryOfflineLoad);
    }

    private void retryEmptyLoad(View view) {
        l2().showProgress();
        Article article = l2().getArticle();
        l2().loadArticle(article);
    }

    private void retryOfflineLoad(View view) {
        l2().showProgress();
        Article article = l2().getArticle();
        l2().loadArticle(article);
    }

    @Override
    public void Q0() {
        super.Q0();
        // The adapter is released only when B() reports it is finishing. Otherwise it is left
        // alive.
        if (l2().detailAdapter.get() != null && B() != null && B().isFinishing()) {
            l2().detailAdapter.get().release();
        }
        LocalBroadcastManager.getInstance(H()).unregisterReceiver(proxyReceiver);
        ContentChangeNotifier.getInstance().unregister(this);
    }

    @Override
    public boolean Z0(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Breaks instead of returning, so super.Z0 still gets to handle the home item.
                refreshDetailContent();
                AppPreferences.setProxyEnabled(proxyEnabled);
                RfeApplication.getInstance().getMediaManager().setUpdateRequired(true);
                break;
            case R.id.menu_article_detail_share:
                ShareHelper.shareArticle(B(), l2().getArticle());
                return true;
            case R.id.menu_article_detail_add_to_bookmarks:
                // Both bookmark items call the same view-model method. Invalidating the menu makes
                // O0 swap which item is visible.
                l2().onBookmarkArticle();
                B().invalidateOptionsMenu();
                return true;
            case R.id.menu_article_detail_remove_from_bookmarks:
                l2().onBookmarkArticle();
                B().invalidateOptionsMenu();
                return true;
        }
        return super.Z0(item);
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().onArticlePaused(l2().getArticle());
    }

    @Override
    public void finish() {
        B().finish();
    }

    @Override
    public void onContentChanged() {
        if (l2().detailAdapter.get() != null) {
            l2().detailAdapter.get().refreshViews();
        }
    }

    @Override
    public void onArticleBookmarkStateChanged() {
        // Invalidate options menu to redraw icon
        if (B() != null) {
            B().invalidateOptionsMenu();
        }
    }

    @Override
    public void onArticleLoaded() {
        if(getHostActivity() != null) {
            getHostActivity().invalidateOptionsMenu();
            getHostActivity().hideOfflineBar();
            setAppBarExpanded(true);
        }
    }

    @Override
    public void onBookmarkChanged() {
        // -1 is the value of Activity.RESULT_OK.
        B().setResult(-1);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onOfflineArticleLoaded(Article article) {
        if(getHostActivity() != null) {
            getHostActivity().showOfflineBar();
            setAppBarExpanded(true);
        }
    }

    @Override
    public void g1() {
        super.g1();

        // Assumes the view model already holds an article, because it is dereferenced without a
        // null check. Galleries take the inverted logo. Native articles take the normal logo and
        // resume their adapter views. Any other article leaves the toolbar logo unchanged.
        if (l2().getArticle().isPhotoGallery()) {
            ((RfeBaseActivity) B()).setToolbarLogo(
                    ServiceRegistry.getServiceConfig(
                            l2().getArticle().getService().getServiceId())
                            .getLogoResInverted());
        } else if (l2().getArticle().isNativeArticle()) {
            ((RfeBaseActivity) B()).setToolbarLogo(
                    ServiceRegistry.getServiceConfig(
                            l2().getArticle().getService().getServiceId())
                            .getLogoRes());

            if (l2().detailAdapter.get() != null) {
                l2().detailAdapter.get().resumeViews();
            }
        }

        AnalyticsHelper.getInstance().onArticleResumed(B(), l2().getArticle());
    }

    @Override
    public void setupViews() {
        if (p2() != null) {
            p2().O.F1(0);
        }
    }

    @Override
    public void showGallery(Article article, int galleryPosition) {
        h2(SimpleFragmentActivity.createBuilder(B(), PhotoGalleryFragment.class)
                .setArguments(PhotoGalleryFragment.createArguments(article, false, galleryPosition))
                .setTheme(R.style.AppTheme_DarkTheme)
                .setHomeAsUp(true)
                .build());
    }

    @Override
    public void showVideo(Video video) {
        getHostActivity().playMedia2(video, true);
    }

    @Override
    public void showPhoto(Article article, Photo galleryPhoto) {
        if (B() != null) {
            // A single-photo list, so the start index passed below is always 0.
            List<Photo> galleryPhotoList = new ArrayList<>();
            galleryPhotoList.add(galleryPhoto);
            h2(SimpleFragmentActivity.createBuilder(B(), PhotoDetailFragment.class)
                    .setLayout(R.layout.activity_simple_fragment_fullcontent)
                    .setFullContent(true)
                    .setArguments(PhotoDetailFragment.createArguments(article, galleryPhotoList, 0))
                    .setHomeAsUp(true)
                    .setTheme(R.style.AppTheme_DarkTheme)
                    .build());
        }
    }

    @Override
    public void showRelatedArticle(Article article) {
        // The fetch is added to the host activity's disposables. The fetched article is opened as
        // a new article through loadRelatedArticle.
        getHostActivity().addDisposable(
                ArticleModel.fetchArticle(article)
                        .h(RxSchedulers.applySchedulers())
                        .e0(articleEntries -> {
                            loadRelatedArticle(articleEntries);
                        })
        );
    }

    private void loadRelatedArticle(Article article) {
        getHostActivity().openArticle2(article);
    }


    @Override
    public void onContentReset() {
    }

    @Override
    public void hideOfflineContentTopBar() {
        if (getHostActivity() != null) {
            getHostActivity().hideOfflineBar();
            setAppBarExpanded(true);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // Like g1, this requires a loaded article.
        if (l2().getArticle().isPhotoGallery()) {
            return ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
        }
        return ToolbarConfig.Screens.ARTICLE_DETAIL;
    }

    @Override
    public void H0(Activity activity) {
        super.H0(activity);

        // Both attach callbacks enforce the same contract. isHiddenMiniPlayer and
        // setHiddenMiniPlayer rely on this field being set here.
        if (!(activity instanceof MiniPlayerManipulator)) {
            throw new IllegalArgumentException("Activity must implement MiniPlayerManipulator");
        } else {
            miniPlayerManipulator = (MiniPlayerManipulator) activity;
        }
    }

    @Override
    public void I0(Context context) {
        super.I0(context);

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
        // Does nothing while B() is null. If B() is not a ToggleListener, this throws instead of
        // silently skipping.
        if (B() != null) {
            if (B() instanceof ToggleListener) {
                // Expanding calls setVisible2(true). Collapsing calls setChecked(false).
                if (expanded) {
                    ((ToggleListener) B()).setVisible2(true);
                } else {
                    ((ToggleListener) B()).setChecked(false);
                }
            } else {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
        }

    }

    public void refreshDetailContent() {
        l2();

        // Redraw the detail adapter
        if (l2().detailAdapter.get() != null) {
            l2().detailAdapter.get().refreshViews();
        }

        // Media holders are reset after the adapter redraw.
        RfeApplication.getInstance().getMediaManager().resetHolders();
    }

    public interface MiniPlayerManipulator {
        boolean isHiddenMiniPlayer();
        void setHiddenMiniPlayer();
    }
}

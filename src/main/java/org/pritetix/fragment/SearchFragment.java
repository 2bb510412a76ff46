package org.pritetix.fragment;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import androidx.core.content.ContextCompat;
import androidx.core.view.a0;
import androidx.recyclerview.widget.GridLayoutManager;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.SearchFragmentBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.SearchViewStyler;
import org.pritetix.utils.UiThreadRunner;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SearchViewModel;

/**
 * Search screen. The SearchView lives in the options menu and results are shown in a grid.
 */
public class SearchFragment extends BaseFragment<SearchFragmentBinding, SearchViewModel, SearchViewModel.ISearchView> implements SearchViewModel.ISearchView {
    /**
     * Restored from "KEY_SEARCH", re-applied to the SearchView when the menu is built, and reused
     * to refresh after a detail screen returns.
     */
    private String searchQuery;
    private SearchView searchView;

    public SearchFragment() {
        this.searchView = null;
    }

    private void bindOfflineRetry() {
        this.getBinding().getRoot().findViewById(com.voanews.voaru.R.id.offline_layout_retry_button).setOnClickListener(view -> onRetrySearchClick(view));
    }

    private void onRetrySearchClick(View view) {
        ((SearchViewModel)this.getViewModel()).retrySearch();
    }

    /**
     * Uses the SearchView's window token to hide the keyboard. That step is skipped when B()
     * returns null.
     */
    private void clearSearchFocus() {
        this.searchView.clearFocus();
        if (this.B() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.B().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
        }
    }

    private void setupGridLayout() {
        // The span count comes from the minimum item width dimension.
        int min_with = BundleUtils.calculateSpanCount(com.voanews.voaru.R.dimen.item_article_category_feed_min_width);
        GridLayoutManager layoutManager = new GridLayoutManager(this.H(), min_with);
        getBinding().resultsList.setLayoutManager(layoutManager);
    }

    @Override
    public void F0(Bundle savedInstanceState) {
        super.F0(savedInstanceState);

        if (this.getHostActivity() != null)
            this.getHostActivity().setToolbarTitleRes(com.voanews.voaru.R.string.action_search);
    }

    @Override
    public void G0(int requestCode, int resultCode, Intent data) {
        // Every screen opened here uses request code 0. Only a result of -1 (Activity.RESULT_OK)
        // refreshes, using the query last stored in searchQuery, which may be null if it was never
        // saved.
        if (requestCode != 0) {
            super.G0(requestCode, resultCode, data);
        } else if (-1 == resultCode) {
            ((SearchViewModel)this.getViewModel()).refresh(searchQuery);
        }
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        this.Y1(true);

        // Saved by h1.
        if (savedInstanceState != null)
            searchQuery = savedInstanceState.getString("KEY_SEARCH");
    }

    @Override
    public void O0(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.voanews.voaru.R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(com.voanews.voaru.R.id.action_search);
        SearchManager searchManager = (SearchManager)this.B().getSystemService("search");
        if (menuItem != null) {
            this.searchView = (SearchView)menuItem.getActionView();
        }

        String query;
        if (this.searchView != null) {
            a0.a(menuItem);
            this.searchView.setFocusable(true);
            this.searchView.setIconified(false);
            this.searchView.requestFocusFromTouch();
            this.searchView.setQueryHint(this.j0(com.voanews.voaru.R.string.hint_search));
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.B().getComponentName()));
            ((SearchViewModel)this.getViewModel()).observeSearchView(this.searchView);

            SearchViewStyler.with(this.searchView).setAccentColor(ContextCompat.getColor(this.H(), com.voanews.voaru.R.color.colorAccent)).apply();
            query = this.searchQuery;
            // The second argument submits the restored query. Null or empty queries are not
            // re-applied.
            if (query != null && !query.isEmpty()) {
                this.searchView.setQuery(this.searchQuery, true);
            }
        }

        super.O0(menu, menuInflater);
    }

    @Override
    public boolean Z0(MenuItem item) {
        // The search item returns false without reaching super. Other items re-attach the
        // SearchView to the view model first.
        if (item.getItemId() == com.voanews.voaru.R.id.action_search) {
            return false;
        }
        ((SearchViewModel)this.getViewModel()).observeSearchView(this.searchView);

        return super.Z0(item);
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.Search);
    }

    @Override
    public void g1() {
        super.g1();
        if (((SearchViewModel)this.getViewModel()).adapter.get() != null) {
            ((SearchViewModel)this.getViewModel()).adapter.get().o();
        }

        AnalyticsHelper.getInstance().startChartbeatView(this.B(), ChartbeatHelper.ChartbeatView.Search);
    }

    @Override
    public void h1(Bundle outState) {
        super.h1(outState);

        // Without a SearchView nothing is written, and searchQuery keeps its earlier value.
        if (this.searchView != null) {
            searchQuery = this.searchView.getQuery().toString();
            outState.putString("KEY_SEARCH", searchQuery);
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(com.voanews.voaru.R.layout.fragment_search, this.H());
    }

    @Override
    public void hideSoftKeyboard() {
        UiThreadRunner.runOnUiThread(() -> this.clearSearchFocus());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);
        this.bindOfflineRetry();
        this.setupGridLayout();

        AnalyticsHelper.trackSearchScreen();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (this.getHostActivity() != null) {
            this.getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SEARCH;
    }

    @Override
    public void scrollListToTop() {
        getBinding().resultsList.F1(0);
    }

    @Override
    public void showArticleDetail(Article article) {
        this.startActivityForResult(SimpleFragmentActivity.createArticleIntent(this.B(), article), 0);
    }

    @Override
    public void showCategoryArticles(Category category) {
        this.startActivityForResult(SimpleFragmentActivity.createBuilder(
                this.B(), CategoryFeedFragment.class).withArguments(
                        CategoryFeedFragment.createArgs(category)).withToolbar(true)
                        .withTheme(com.voanews.voaru.R.style.TranslucentStatusTheme)
                        .build(), 0);
    }

    @Override
    public void showVideo(Video video) {
        // Only a video with a non-empty URL plays, and only when the host is an RfeBaseActivity. A
        // null video or a missing URL opens UnavailableEpisodeFragment instead, with request code
        // 0.
        if (video != null && video.getUrl() != null && !video.getUrl().isEmpty()) {
            if (this.B() instanceof RfeBaseActivity) {
                ((RfeBaseActivity) this.B()).playVideo(video);
            }
        } else {
            this.startActivityForResult(SimpleFragmentActivity.createBuilder(
                    this.B(), UnavailableEpisodeFragment.class).withArguments(
                    UnavailableEpisodeFragment.createArguments(video)).withToolbar(true)
                    .withFullscreen(true)
                    .withTheme(com.voanews.voaru.R.style.AppTheme_DarkTheme)
                    .build(), 0);
        }
    }
}

/*
 * Runs a search screen: the options menu's SearchView is expanded, styled and handed to
 * SearchViewModel, which runs searches and calls back through ISearchView to open articles,
 * category feeds, videos or bookmarks. The query is written under "KEY_SEARCH" in
 * onSaveInstanceState, read back in onCreate and replayed (submitted) into the SearchView when the
 * menu is built. Result screens start with request code 0, and a successful return re-runs the
 * stored query. onResume and onPause start and stop the analytics view for the screen.
 */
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
import androidx.core.view.MenuItemCompat;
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

public class SearchFragment extends BaseFragment<SearchFragmentBinding, SearchViewModel, SearchViewModel.ISearchView> implements SearchViewModel.ISearchView {
    /**
     * Holds the query only as of the last restore or save: set in onCreate and
     * onSaveInstanceState, not on each keystroke, and it is the text onActivityResult refreshes
     * with.
     */
    private String searchQuery;
    /**
     * Set only from the menu's action view in onCreateOptionsMenu, so it stays null until the
     * options menu has been built.
     */
    private SearchView searchView;

    public SearchFragment() {
        this.searchView = null;
    }

    private void bindOfflineRetry() {
        // The retry button sits in the offline layout inside the binding root and re-runs the
        // search through the view model.
        this.getBinding().getRoot().findViewById(com.voanews.voaru.R.id.offline_layout_retry_button).setOnClickListener(view -> onRetrySearchClick(view));
    }

    private void onRetrySearchClick(View view) {
        ((SearchViewModel)this.getViewModel()).retrySearch();
    }

    /**
     * Uses the SearchView's window token to hide the keyboard. That step is skipped when getActivity()
     * returns null.
     */
    private void clearSearchFocus() {
        this.searchView.clearFocus();
        if (this.getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getActivity().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
        }
    }

    private void setupGridLayout() {
        // BundleUtils.getSpanCount chooses the column count from the minimum item width resource,
        // so wider screens get more result columns.
        int spanCount = BundleUtils.getSpanCount(com.voanews.voaru.R.dimen.item_article_category_feed_min_width);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        getBinding().resultsList.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (this.getHostActivity() != null)
            this.getHostActivity().setToolbarTitle(com.voanews.voaru.R.string.action_search);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used by showArticleDetail, showCategoryArticles and showVideo.
        // Other codes go to the superclass. For code 0 only RESULT_OK (-1) refreshes, and any
        // other result code is ignored.
        if (requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (-1 == resultCode) {
            ((SearchViewModel)this.getViewModel()).refresh(searchQuery);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never gets onCreateOptionsMenu, so the SearchView would never
        // be created or observed.
        this.setHasOptionsMenu(true);

        // Saved by onSaveInstanceState.
        if (savedInstanceState != null)
            searchQuery = savedInstanceState.getString("KEY_SEARCH");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.voanews.voaru.R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(com.voanews.voaru.R.id.action_search);
        // The SearchManager supplies the searchable configuration of the hosting activity's
        // component, which is applied to the SearchView below.
        SearchManager searchManager = (SearchManager)this.getActivity().getSystemService("search");
        if (menuItem != null) {
            this.searchView = (SearchView)menuItem.getActionView();
        }

        String query;
        if (this.searchView != null) {
            // Expanding, de-iconifying and requesting focus together open the search field ready
            // for typing as soon as the menu appears.
            MenuItemCompat.expandActionView(menuItem);
            this.searchView.setFocusable(true);
            this.searchView.setIconified(false);
            this.searchView.requestFocusFromTouch();
            this.searchView.setQueryHint(this.getString(com.voanews.voaru.R.string.hint_search));
            // observeSearchView is what connects typed and submitted queries to the view model's
            // search, so it must follow the setup of the view.
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getActivity().getComponentName()));
            ((SearchViewModel)this.getViewModel()).observeSearchView(this.searchView);

            SearchViewStyler.with(this.searchView).setAccentColor(ContextCompat.getColor(this.getContext(), com.voanews.voaru.R.color.colorAccent)).apply();
            query = this.searchQuery;
            // A null or empty restored query is not replayed. Otherwise setQuery with submit=true
            // re-runs the search after recreation.
            if (query != null && !query.isEmpty()) {
                this.searchView.setQuery(this.searchQuery, true);
            }
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for the search item leaves its expand handling to the framework. For any
        // other item the SearchView is re-attached to the view model before the default handling.
        if (item.getItemId() == com.voanews.voaru.R.id.action_search) {
            return false;
        }
        ((SearchViewModel)this.getViewModel()).observeSearchView(this.searchView);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.Search);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is an observable field that may still be empty. When set, its rows are redrawn
        // on return without running a new search.
        if (((SearchViewModel)this.getViewModel()).adapter.get() != null) {
            ((SearchViewModel)this.getViewModel()).adapter.get().notifyDataSetChanged();
        }

        AnalyticsHelper.getInstance().startChartbeatView(this.getActivity(), ChartbeatHelper.ChartbeatView.Search);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The query is saved only when a SearchView exists. Otherwise nothing is written, and a
        // later restore reads null and replays nothing.
        if (this.searchView != null) {
            searchQuery = this.searchView.getQuery().toString();
            outState.putString("KEY_SEARCH", searchQuery);
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(com.voanews.voaru.R.layout.fragment_search, this.getContext());
    }

    @Override
    public void hideSoftKeyboard() {
        // Posted through UiThreadRunner so that clearing focus and hiding the keyboard happen on
        // the UI thread whatever thread calls this.
        UiThreadRunner.runOnUiThread(() -> this.clearSearchFocus());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
    public void setupViews() {
        // Scrolls the results back to the first row.
        getBinding().resultsList.smoothScrollToPosition(0);
    }

    @Override
    public void showArticleDetail(Article article) {
        // Request code 0 routes the returned result to onActivityResult, which may refresh the
        // search.
        this.startActivityForResult(SimpleFragmentActivity.createArticleIntent(this.getActivity(), article), 0);
    }

    @Override
    public void showCategoryArticles(Category category) {
        this.startActivityForResult(SimpleFragmentActivity.createBuilder(
                this.getActivity(), CategoryFeedFragment.class).setArguments(
                        CategoryFeedFragment.createArgs(category)).setHideToolbar(false)
                        .setTheme2(com.voanews.voaru.R.style.TranslucentStatusTheme)
                        .build(), 0);
    }

    @Override
    public void showVideo(Video video) {
        // Only a video with a non-empty URL is played inline, and only when the host is an
        // RfeBaseActivity. A null video, or a null or empty URL, opens UnavailableEpisodeFragment
        // full screen instead.
        if (video != null && video.getUrl() != null && !video.getUrl().isEmpty()) {
            if (this.getActivity() instanceof RfeBaseActivity) {
                ((RfeBaseActivity) this.getActivity()).playMediaItem(video);
            }
        } else {
            this.startActivityForResult(SimpleFragmentActivity.createBuilder(
                    this.getActivity(), UnavailableEpisodeFragment.class).setArguments(
                    UnavailableEpisodeFragment.createArguments(video)).setHideToolbar(false)
                    .setFullScreen(true)
                    .setTheme2(com.voanews.voaru.R.style.AppTheme_DarkTheme)
                    .build(), 0);
        }
    }
}

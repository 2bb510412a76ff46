/*
 * Shows the user's news as a staggered grid inside the My News pager, with pull-to-refresh and
 * empty and offline layouts whose buttons lead back into this fragment. Data comes through
 * MyNewsDateViewModel.loadMyNews, reached from the retry button and from reload, which
 * MyNewsFragment.onRefresh calls through Refreshable. Article taps go to the host activity, and
 * category taps start a CategoryFeedFragment inside a SimpleFragmentActivity. setUpLayoutManager
 * runs once the binding exists and asks the grid to redo its span assignments whenever the scroll
 * state changes.
 */
package org.pritetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.MyNewsAdapter;
import org.pritetix.databinding.MyNewsDateBinding;
import org.pritetix.fragment.base.BaseHomeTabFragment;
import org.pritetix.interfaces.PagerControls;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.MyNewsDateViewModel;

public class MyNewsDateFragment extends BaseHomeTabFragment<MyNewsDateBinding, MyNewsDateViewModel,
        MyNewsDateViewModel.IMyNewsView> implements MyNewsDateViewModel.IMyNewsView, ScrollUpListener,
                                                            SwipeRefreshLayout.OnRefreshListener,
                                                            MyNewsFragment.Refreshable {

    private void setUpEmptyLayoutButton() {
        // The empty layout's button sends the user to the home screen through openHomeScreen.
        getBinding().getRoot().findViewById(R.id.my_news_empty_layout_button)
               .setOnClickListener(this::onEmptyLayoutButtonClicked);
    }

    private void setUpRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
               .setOnClickListener(this::onRetryClicked);
    }

    private void refreshSpanCount() {
        // invalidateSpanAssignments makes the staggered grid recompute which column each item
        // occupies; the cast relies on the manager installed by setUpLayoutManager.
        if (getBinding() != null && getBinding().recyclerView.getLayoutManager() != null) {
            ((StaggeredGridLayoutManager) getBinding().recyclerView.getLayoutManager())
                    .invalidateSpanAssignments();
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return null;
    }

    @Override
    public void setUpRecyclerView(MyNewsAdapter adapter) {

    }

    private void onEmptyLayoutButtonClicked(View view) {
        openHomeScreen();
    }

    private void onRetryClicked(View view) {
        getViewModel().loadMyNews();
    }

    /**
     * An empty arguments bundle, because this fragment takes no parameters.
     */
    public static MyNewsDateFragment newInstance() {
        Bundle args = new Bundle();

        MyNewsDateFragment fragment = new MyNewsDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpLayoutManager() {
        if (getBinding() != null) {
            // Column count from the minimum item width, using the same helper as the category
            // feed.
            final int spanCount = BundleUtils.getSpanCount(R.dimen.item_my_new_min_width);

            // 1 scroll vertical
            StaggeredGridLayoutManager layoutManager =
                    new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);

            // With GAP_HANDLING_NONE the manager does not close gaps by itself, so
            // refreshSpanCount is called on each scroll state change to redo the span assignment.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

            getBinding().recyclerView.setLayoutManager(layoutManager);

            getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    refreshSpanCount();
                }
            });

            // Runs once right away so the first layout is assigned without waiting for a scroll.
            refreshSpanCount();
        }
    }

    private void openHomeScreen() {
        // Throws instead of ignoring the tap when getActivity() does not implement PagerControls.
        if (!(getActivity() instanceof PagerControls)) {
            throw new IllegalStateException("Activity has to implement IHomeActivity.");
        }

        ((PagerControls) getActivity()).onPagerReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same Chartbeat view as trackResume in onResume.
        AnalyticsHelper.getInstance().trackPause(ChartbeatHelper.ChartbeatView.MyNewsDate);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds all items on each resume when an adapter is set.
        if (getBinding().recyclerView.getAdapter() != null) {
            getBinding().recyclerView.getAdapter().notifyDataSetChanged();
        }

        AnalyticsHelper.getInstance().trackResume(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsDate);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_my_news_date, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull gesture calls onRefresh, which passes the request on to the view model.
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        setUpEmptyLayoutButton();
        setUpRetryButton();
        setUpLayoutManager();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            // Hands the saved bookmark to the host when getHostActivity() returns one.
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onOfflineData() {
        getHostActivity().showOfflineBar();
    }

    @Override
    public void onOnlineDataLoaded() {
        getHostActivity().hideOfflineBar();
    }

    @Override
    public void onRefresh() {
        getViewModel().onRefresh();
    }

    @Override
    public void openArticle(Article article) {
        getHostActivity().openArticle(article);
    }

    @Override
    public void openCategoryDetail(Category category) {
        // Builds a screen hosting CategoryFeedFragment for this category through createArgs, with
        // an up button and the translucent status theme.
        Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), CategoryFeedFragment.class)
                                              .setArguments(CategoryFeedFragment.createArgs(category))
                                              .setDisplayHomeAsUp(true)
                                              .setTheme2(R.style.TranslucentStatusTheme)
                                              .build();

        // Started from getActivity() with request code 89, so the result goes to getActivity() and not to this
        // fragment's onActivityResult.
        getActivity().startActivityForResult(intent, 89);
    }

    @Override
    public void reload() {
        // Called by MyNewsFragment.onRefresh for each page of its pager.
        getViewModel().loadMyNews();
    }

    @Override
    public void setupViews() {
        // The null checks let the view model call this after the view has gone.
        if (getBinding() != null && getBinding().recyclerView != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void scrollUp() {
        if (getBinding() != null && getBinding().recyclerView != null
            && getBinding().recyclerView.getLayoutManager() != null) {
            // Scrolls through the layout manager to position 0, passing no RecyclerView state.
            getBinding().recyclerView.getLayoutManager()
                        .smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }
}

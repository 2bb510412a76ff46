/*
 * Shows a My News topic feed in a staggered grid with swipe refresh, empty and offline buttons,
 * and topic header decorations. setupRecyclerView builds the grid once the view exists, and span
 * assignments are recomputed whenever the scroll state changes. The view model drives loading.
 * This fragment passes its callbacks on to the host activity for articles, bookmarks and the
 * offline bar, and opens category feeds in a separate activity.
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
import org.pritetix.adapter.MyNewsSectionAdapter;
import org.pritetix.databinding.MyNewsTopicBinding;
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
import org.pritetix.viewmodel.MyNewsTopicViewModel;
import org.pritetix.viewmodel.item.TopicHeaderItemDecoration;

public class MyNewsTopicFragment
        extends BaseHomeTabFragment<
        MyNewsTopicBinding,
        MyNewsTopicViewModel,
        MyNewsTopicViewModel.IMyNewsView>
        implements
        MyNewsTopicViewModel.IMyNewsView,
        ScrollUpListener,
        SwipeRefreshLayout.OnRefreshListener, MyNewsFragment.Refreshable {

    /**
     * The button is found by id from the binding's root rather than through a binding field.
     */
    private void bindEmptyLayoutButton() {
        ((MyNewsTopicBinding) getBinding()).getRoot().findViewById(R.id.my_news_empty_layout_button)
                .setOnClickListener(this::onEmptyButtonClicked);
    }

    private void bindOfflineButton() {
        ((MyNewsTopicBinding) getBinding()).getRoot().findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(this::reloadMyNews);
    }

    /**
     * The cast assumes setupRecyclerView installed a StaggeredGridLayoutManager.
     */
    private void invalidateSpanAssignments() {
        if (getBinding() != null && ((MyNewsTopicBinding) getBinding()).recyclerView.getLayoutManager() != null) {
            ((StaggeredGridLayoutManager) ((MyNewsTopicBinding) getBinding()).recyclerView.getLayoutManager()).invalidateSpanAssignments();
        }
    }

    private void onEmptyButtonClicked(View v) {
        openHomeActivity();
    }

    private void reloadMyNews(View v) {
        ((MyNewsTopicViewModel) getViewModel()).loadMyNews();
    }

    /**
     * The arguments start as an empty bundle.
     */
    public static MyNewsTopicFragment newInstance() {
        Bundle bundle = new Bundle();
        MyNewsTopicFragment fragment = new MyNewsTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        if (getBinding() != null) {
            // The column count comes from BundleUtils.getSpanCount for the minimum item width
            // dimension.
            int spanCount = BundleUtils.getSpanCount(R.dimen.item_my_new_min_width);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            // Gap strategy 0 is GAP_HANDLING_NONE, so the manager does not rearrange items on its
            // own. The explicit invalidations after setup and on scroll-state changes recompute
            // spans instead.
            layoutManager.setGapStrategy(0);
            ((MyNewsTopicBinding) getBinding()).recyclerView.setLayoutManager(layoutManager);
            ((MyNewsTopicBinding) getBinding()).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    invalidateSpanAssignments();
                }
            });
            invalidateSpanAssignments();
        }
    }

    private void openHomeActivity() {
        // The host must implement PagerControls; otherwise this throws instead of returning to the
        // pager.
        if (!(getActivity() instanceof PagerControls)) {
            throw new IllegalStateException("Activity has to implement IHomeActivity.");
        }
        ((PagerControls) getActivity()).onPagerReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.MyNewsCategory);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on each resume; this is skipped before an adapter has been set.
        if (((MyNewsTopicBinding) getBinding()).recyclerView.getAdapter() != null) {
            ((MyNewsTopicBinding) getBinding()).recyclerView.getAdapter().notifyDataSetChanged();
        }
        AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsCategory);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_my_news_topic, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MyNewsTopicBinding) getBinding()).swipeRefresh.setOnRefreshListener(this);
        ((MyNewsTopicBinding) getBinding()).swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        bindEmptyLayoutButton();
        bindOfflineButton();
        setupRecyclerView();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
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
        ((MyNewsTopicViewModel) getViewModel()).onRefresh();
    }

    @Override
    public void openArticle(Article article) {
        getHostActivity().openArticle(article);
    }

    /**
     * Started from getActivity(), so the result goes to that component's onActivityResult with request code
     * 89, not to this fragment.
     */
    @Override
    public void openCategoryDetail(Category category) {
        Intent openCategoryIntent = SimpleFragmentActivity.createBuilder(getActivity(), CategoryFeedFragment.class)
                .setArguments(CategoryFeedFragment.createArgs(category))
                .setHideToolbar(false)
                .setTheme2(R.style.TranslucentStatusTheme)
                .build();

        getActivity().startActivityForResult(openCategoryIntent, 89);
    }

    /**
     * Part of MyNewsFragment.Refreshable. It loads through the view model the same way the offline
     * retry button does.
     */
    @Override
    public void reload() {
        ((MyNewsTopicViewModel) getViewModel()).loadMyNews();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // This tab supplies no toolbar screen.
        return null;
    }

    @Override
    public void setupViews() {
        ((MyNewsTopicBinding) getBinding()).recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void scrollUp() {
        ((MyNewsTopicBinding) getBinding()).recyclerView.getLayoutManager()
                .smoothScrollToPosition(((MyNewsTopicBinding) getBinding()).recyclerView, null, 0);
    }

    /**
     * Headers are drawn by an item decoration tied to this list and adapter, with the small global
     * spacing.
     */
    @Override
    public void setUpRecyclerView(MyNewsSectionAdapter adapter) {
        ((MyNewsTopicBinding) getBinding()).recyclerView.addItemDecoration(new TopicHeaderItemDecoration(
                ((MyNewsTopicBinding) getBinding()).recyclerView,
                adapter,
                getResources().getDimension(R.dimen.global_spacing_s)));
    }
}

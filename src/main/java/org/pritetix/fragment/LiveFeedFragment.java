/*
 * Displays a live feed in a vertical swipe-refreshable list driven by LiveFeedViewModel, which
 * calls back to open articles, play media, finish the activity or scroll to the top. Loads reach
 * the view model by three paths: refreshLiveFeed(false) on each resume, refreshLiveFeed() on a
 * swipe, and loadLiveFeed from the offline retry button. onResume and onPause bracket the Live
 * Chartbeat view.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.LiveFeedBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.LiveFeedViewModel;

public class LiveFeedFragment
        extends BaseFragment <LiveFeedBinding, LiveFeedViewModel, LiveFeedViewModel.ILiveFeedView>
        implements LiveFeedViewModel.ILiveFeedView, SwipeRefreshLayout.OnRefreshListener {

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_live_feed, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the analytics screen context to null each time this view is created.
        AnalyticsHelper.setScreenContext(null);

        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));
        bindRetryButton();

        // LinearLayoutManager defaults to a vertical list.
        configureLayoutManager();
    }

    private void bindRetryButton() {
        // The retry button is found by id under the binding root, not through a binding field.
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        // Retry uses a full loadLiveFeed rather than either refresh path.
        getViewModel().loadLiveFeed();
    }

    @Override
    public void onRefresh() {
        // The swipe path uses the no-argument refresh, while onResume passes false. Keep the two paths
        // distinct when changing either.
        getViewModel().refreshLiveFeed();
    }

    @Override
    public void finishActivity() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        requireActivity().finish();
    }

    @Override
    public void openArticle(Article article) {
        // The article is tracked before its screen is started.
        AnalyticsHelper.trackArticleOpened(article);
        startActivity(SimpleFragmentActivity.createArticleIntent(getActivity(), article));
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.LIVE_FEED;
    }

    @Override
    public void playMedia(Media media) {
        // Playback needs an RfeBaseActivity host; otherwise nothing happens.
        if (getActivity() instanceof RfeBaseActivity)
        {
            ((RfeBaseActivity) getActivity()).playMediaItem(media);
        }
    }

    @Override
    public void onPause() {
        // Leaves the same Live Chartbeat view that onResume enters. Change both together or the
        // enter/leave pair goes unbalanced.
        super.onPause();
        AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.Live);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume with false, distinct from the swipe path.
        getViewModel().refreshLiveFeed(false);
        AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.Live);
    }

    @Override
    public void setupViews() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    private void configureLayoutManager() {
        // With no binding the list keeps no layout manager.
        if (getBinding() != null)
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            getBinding().recyclerView.setLayoutManager(layoutManager);
        }
    }
}

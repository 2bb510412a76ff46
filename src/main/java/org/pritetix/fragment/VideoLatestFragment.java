/*
 * Shows the latest videos tab as a list with pull-to-refresh; the offline and empty retry buttons
 * both ask the view model to load video items again. Bookmark saves and article openings are
 * passed to the host activity. Unlike MediaListFragment it does no live-data polling, but it
 * reapplies the toolbar and the tab-shown notice on each resume and tracks Chartbeat LatestVideos
 * between resume and pause.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import org.pritetix.databinding.VideoLatestBindingBase;
import org.pritetix.fragment.base.BaseHomeTabFragment;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoLatestViewModel;

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoLatestFragment
        extends BaseHomeTabFragment<VideoLatestBindingBase, VideoLatestViewModel, VideoLatestViewModel.IVideoLatestView>
        implements VideoLatestViewModel.IVideoLatestView, SwipeRefreshLayout.OnRefreshListener, ScrollUpListener {

    public VideoLatestFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static VideoLatestFragment newInstance() {

        Bundle args = new Bundle();

        VideoLatestFragment fragment = new VideoLatestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        // Without a host activity the saved bookmark is not passed on.
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the LatestVideos tracking that onResume starts.
        AnalyticsHelper.getInstance().stopChartbeatTracking(ChartbeatHelper.ChartbeatView.LatestVideos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar config and the tab-shown notice are reapplied on every onResume, before Chartbeat
        // tracking starts.
        applyToolbarConfig();
        notifyTabShown();
        AnalyticsHelper.getInstance().startChartbeatTracking(getActivity(), ChartbeatHelper.ChartbeatView.LatestVideos);
    }

    @Override
    public eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.ViewModelBindingConfig(R.layout.fragment_video_latest, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        getBinding().swipeRefreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));

        // scrollUp depends on this layout manager, since it scrolls through getLayoutManager().
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
        setupOfflineRetry();
        setupEmptyRetry();

        // The view model is told the view is visible only if the fragment is marked user-visible
        // when its view is created.
        if (getUserVisibleHint()) {
            getViewModel().onViewIsVisible();
        }
        AnalyticsHelper.trackLatestVideosScreen();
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
        // Pull-to-refresh goes through the view model's onRefresh, while both retry buttons call
        // loadVideoItems directly.
        getViewModel().onRefresh();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_LATEST;
    }

    @Override
    public void setupViews() {
        // Unlike scrollUp, this scroll has no binding check, so it needs the view to exist.
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    private void setupOfflineRetry() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::onOfflineRetryClick);
    }

    private void setupEmptyRetry() {
        View retryButton = getBinding().getRoot().findViewById(R.id.empty_layout_retry_button);
        retryButton.setOnClickListener(this::onEmptyRetryClick);
    }

    private void onOfflineRetryClick(View view) {
        getViewModel().loadVideoItems();
    }

    private void onEmptyRetryClick(View view) {
        getViewModel().loadVideoItems();
    }

    @Override
    public void scrollUp() {
        // Each link in the chain is checked, so a call before the view or layout manager exists
        // does nothing; the scroll passes a null RecyclerView.State to the layout manager.
        if (getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null) {
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }

    @Override
    public void showArticleDetail(Article article) {
        getHostActivity().openArticle(article);
    }
}

/*
 * Lists video shows in a grid driven by VideoShowsViewModel; a swipe goes to the view model's
 * onRefresh, while the empty and offline retry buttons call loadVideoShows. The view model calls
 * back to show messages, toggle the host's offline bar, and open a show's about page or detail
 * screen. isMyShows picks which Chartbeat view onResume enters and onPause leaves, and resume also
 * asks a PagerControls host to show its tabs.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.VideoShowsBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.PagerControls;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoShowsViewModel;

public class VideoShowsFragment
        extends BaseFragment<VideoShowsBinding, VideoShowsViewModel, VideoShowsViewModel.IVideoShowsView>
        implements VideoShowsViewModel.IVideoShowsView, SwipeRefreshLayout.OnRefreshListener, ScrollUpListener {

    /**
     * Stores the topic under arg_title and the flag under arg_my_news.
     */
    public static Bundle createArguments(String topic, boolean couldBeMyNews) {
        Bundle result = new Bundle();
        result.putString("arg_title", topic);
        result.putBoolean("arg_my_news", couldBeMyNews);
        return result;
    }

    /**
     * Only the latest toast is kept, so showMessage can cancel it before showing the next.
     */
    private Toast currentToast;

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video_shows, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));

        setupOfflineRetry();
        setupEmptyRetry();
        setupGridLayout();
    }

    private void setupGridLayout() {
        // The column count comes from BundleUtils given the minimum item width dimension.
        int spanCount = BundleUtils.getSpanCount(R.dimen.item_media_show_video_min_width);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        getBinding().recyclerView.setLayoutManager(layoutManager);
    }

    private void setupEmptyRetry() {
        getBinding().getRoot().findViewById(R.id.empty_layout_retry_button).setOnClickListener(this::onEmptyRetryClicked);
    }

    private void setupOfflineRetry() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onOfflineRetryClicked);
    }

    private void onEmptyRetryClicked(View view) {
        // Both retry buttons run the same full load.
        getViewModel().loadVideoShows();
    }

    private void onOfflineRetryClicked(View view) {
        getViewModel().loadVideoShows();
    }

    @Override
    public void showMessage(@StringRes final int message) {
        // The previous toast is cancelled first, so rapid messages replace each other instead of
        // queueing. A new toast is shown only while getContext() is non-null.
        if (currentToast != null) {
            currentToast.cancel();
        }
        if (getContext() != null) {
            currentToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
            currentToast.show();
        }
    }

    @Override
    public void onOnlineDataLoaded() {
        // getHostActivity() is used without a null check in both offline-bar callbacks.
        getHostActivity().hideOfflineBar();
    }

    @Override
    public void onOfflineData() {
        getHostActivity().showOfflineBar();
    }

    @Override
    public void onRefresh() {
        // A swipe before the view model exists is ignored.
        if (getViewModel() != null)
            getViewModel().onRefresh();
    }

    @Override
    public void showAbout(Category show) {
        // The about page opens fullscreen with the show and createArguments flag false.
        startActivity(
            AboutShowPageActivity.newBuilder(getActivity(), AboutShowPageFragment.class)
                    .withArguments(AboutShowPageFragment.createArguments(show, false))
                    .setFullscreen(true)
                    .setHomeAsUpEnabled(true)
                    .build()
        );

        // The enter animation slides in from the top, with no exit animation (0). It is skipped
        // when getActivity() is null.
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
    }

    @Override
    public void openShowDetail(Category show) {
        // Opens the video show detail with the dark theme, like the other show detail screens.
        startActivity(
            SimpleFragmentActivity.createBuilder(getActivity(), VideoShowDetailFragment.class)
                .setArguments(VideoShowDetailFragment.createArguments(show))
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build()
        );
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SHOWS;
    }

    @Override
    public void setupViews() {
        // Skipped when the view has been destroyed.
        if (getBinding() != null)
            getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void scrollUp() {
        // Animates to position 0. Unlike setupViews there is no null check, so this needs a bound
        // view that already has its layout manager.
        getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Chooses the Chartbeat view by isMyShows exactly as onResume does, so each leave matches the
        // view entered.
        if (getViewModel().isMyShows())
            AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.FavoriteVideo);
        else
            AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.VideoPrograms);
    }

    @Override
    public void onResume() {
        super.onResume();
        // instanceof is already false for null; only a PagerControls host is asked to show tabs.
        if (getActivity() != null && getActivity() instanceof PagerControls) {
            ((PagerControls)getActivity()).showTabs();
        }

        if (getViewModel().isMyShows())
            AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.FavoriteVideo);
        else
            AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.VideoPrograms);
    }
}

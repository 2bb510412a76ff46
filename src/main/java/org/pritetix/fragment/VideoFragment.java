/*
 * Video tab of the media lists: it fixes MediaListFragment to the VIDEO filter, the VIDEO_PAGE
 * live data set and the fragment_video layout. It opens the schedule, a show's details and show
 * lists, each in a SimpleFragmentActivity with the dark theme. Chartbeat Video tracking starts in
 * onResume and stops in onPause, after the base class has done its refresh and polling work.
 */
package org.pritetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.databinding.VideoBinding;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoViewModel;

public class VideoFragment extends MediaListFragment<VideoBinding, VideoViewModel> {

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Gives the fragment an empty argument bundle.
     */
    public static VideoFragment newInstance() {

        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    ItemFilter getItemFilter() {
        return ItemFilter.VIDEO;
    }

    @Override
    LiveDataWrapper.LiveDataSet getLiveDataSet() {
        return LiveDataWrapper.LiveDataSet.VIDEO_PAGE;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // MediaListFragment reads noScheduleTab in onCreateOptionsMenu to choose menu_empty over menu_media. When
        // the video schedule tab is disabled in the configuration, the schedule menu entry is
        // therefore never shown.
        noScheduleTab = !ServiceRegistry.getConfiguration().isEnableVideoScheduleTab();
    }

    @Override
    RecyclerView getRecyclerView() {
        return getBinding().recyclerView;
    }

    @Override
    void openSchedule() {
        // Reached only through the menu_media_schedule item, which appears only when noScheduleTab
        // is false.
        Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), VideoScheduleFragment.class)
                .setHideToolbar(false)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build();
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the Chartbeat Video tracking that onResume starts, so the two calls stay paired.
        AnalyticsHelper.getInstance().stopChartbeatTracking(ChartbeatHelper.ChartbeatView.Video);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().startChartbeatTracking(getActivity(), ChartbeatHelper.ChartbeatView.Video);
    }

    @Override
    public eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.ViewModelBindingConfig(R.layout.fragment_video, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When getBinding() is null, everything that needs the binding is skipped, including the video
        // screen analytics event.
        if (getBinding() != null) {
            // Pull-to-refresh calls this fragment's onRefresh, which MediaListFragment forwards to
            // the view model's refresh.
            getBinding().swipeRefreshLayout.setOnRefreshListener(this);

            if (getActivity() != null)
                getBinding().swipeRefreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));

            // The base class wires the offline retry button to onRefresh, so a retry reloads the
            // same way pull-to-refresh does.
            setupOfflineRetry();

            AnalyticsHelper.trackVideoScreen();
        }
    }

    @Override
    public void openShowDetail(Category show) {

        Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), VideoShowDetailFragment.class)
                .setArguments(VideoShowDetailFragment.createArguments(show))
                .setHideToolbar(false)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build();

        startActivity(intent);
    }

    @Override
    public void openShowList(String menuCategory) {

        // Without getActivity(), nothing happens: no analytics event is sent and no screen opens.
        if (getActivity() != null) {
            // Only an exact match with the localized "my shows" string counts as My Shows; any
            // other value, null included, is tracked and opened as all shows, with openMyShows
            // false.
            boolean openMyShows = getActivity().getResources().getString(R.string.media_category_my_shows).equals(menuCategory);

            if (openMyShows)
                AnalyticsHelper.trackMyShowsOpened();
            else
                AnalyticsHelper.trackAllShowsOpened();

            Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), VideoShowsFragment.class)
                    .setHideToolbar(false)
                    .setArguments(VideoShowsFragment.createArguments(menuCategory, openMyShows))
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build();
            startActivity(intent);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO;
    }

    @Override
    public void scrollUp() {
        // The binding check lets scrollUp be called before the view exists or after it is
        // destroyed.
        if (getBinding() != null)
            getBinding().recyclerView.smoothScrollToPosition(0);
    }
}

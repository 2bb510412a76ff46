/*
 * Audio tab built on MediaListFragment: the subclass supplies the audio layout, the AUDIO item
 * filter, the AUDIO_PAGE live data set and the AUDIO toolbar screen through overridden hooks. Show
 * detail, show lists and the schedule each open as a separate dark-themed activity, and opening,
 * resuming and pausing the tab are reported to analytics.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.databinding.MediaListBindingBase;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.AudioViewModel;

public class AudioFragment extends MediaListFragment<MediaListBindingBase, AudioViewModel> {

    public static AudioFragment newInstance() {
        Bundle args = new Bundle();
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in the inherited noScheduleTab field and read from the current service config
        // once per creation. A config that disables the audio schedule tab sets it to true.
        noScheduleTab = !ServiceRegistry.getCurrentServiceConfig().isEnableAudioScheduleTab();
    }

    @Override
    public eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.ViewModelBindingConfig(R.layout.fragment_audio, getContext());
    }

    @Override
    RecyclerView getRecyclerView() {
        return getBinding().O;
    }

    @Override
    ItemFilter getItemFilter() {
        return ItemFilter.AUDIO;
    }

    @Override
    LiveDataWrapper.LiveDataSet getLiveDataSet() {
        return LiveDataWrapper.LiveDataSet.AUDIO_PAGE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is wired when the binding is absent. The accent colour is skipped when getActivity() is
        // null.
        if (getBinding() != null) {
            getBinding().P.setOnRefreshListener(this);
            if (getActivity() != null) {
                getBinding().P.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            setupOfflineRetry();
            // Logged from onViewCreated, so it fires each time the view is recreated, not only
            // when the fragment is first created.
            AnalyticsHelper.logAudioOpened();
        }
    }

    @Override
    public void scrollUp() {
        if (getBinding() != null) {
            getBinding().O.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause both report ChartbeatView.Audio, keeping the two analytics calls
        // paired.
        AnalyticsHelper.getInstance().onViewResumed(getActivity(), ChartbeatHelper.ChartbeatView.Audio);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().onViewPaused(ChartbeatHelper.ChartbeatView.Audio);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO;
    }

    @Override
    public void openShowDetail(Category show) {
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), AudioShowDetailFragment.class)
                .setArguments(AudioShowDetailFragment.createArguments(show))
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void openShowList(String tabTitle) {
        if (getActivity() != null) {
            // Compares the tab title with the localized my-shows string. Any other title,
            // including null, counts as the general shows list, and the same flag picks the
            // analytics event and the argument passed on.
            boolean isMyShows = getActivity().getResources().getString(R.string.media_category_my_shows).equals(tabTitle);
            if (isMyShows)
                AnalyticsHelper.logMyShowsOpened();
            else
                AnalyticsHelper.logShowsOpened();

            startActivity(SimpleFragmentActivity.createBuilder(getActivity(), AudioShowsFragment.class)
                    .setDisplayHomeAsUp(true)
                    .setArguments(AudioShowsFragment.createArguments(tabTitle, isMyShows))
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build());
        }
    }

    @Override
    void openSchedule() {
        // Opened without arguments, unlike show detail and the show lists.
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), AudioScheduleFragment.class)
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }
}

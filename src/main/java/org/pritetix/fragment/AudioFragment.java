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

/**
 * Media list restricted to audio items and the audio live data set.
 */
public class AudioFragment extends MediaListFragment<MediaListBindingBase, AudioViewModel> {

    public static AudioFragment newInstance() {
        Bundle args = new Bundle();
        AudioFragment fragment = new AudioFragment();
        fragment.U1(args);
        return fragment;
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        // noScheduleTab is true when the current service config disables the audio schedule tab.
        noScheduleTab = !ServiceRegistry.getCurrentServiceConfig().isEnableAudioScheduleTab();
    }

    @Override
    public eu.inloop.viewmodel.binding.b getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.b(R.layout.fragment_audio, H());
    }

    @Override
    RecyclerView getRecyclerView() {
        return p2().O;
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
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);
        // Nothing is wired when the binding is absent. The accent colour is skipped when B() is
        // null.
        if (p2() != null) {
            p2().P.setOnRefreshListener(this);
            if (B() != null) {
                p2().P.setColorSchemeColors(ContextCompat.getColor(B(), R.color.colorAccent));
            }
            setupOfflineRetry();
            AnalyticsHelper.logAudioOpened();
        }
    }

    @Override
    public void scrollUp() {
        if (p2() != null) {
            p2().O.F1(0);
        }
    }

    @Override
    public void g1() {
        super.g1();
        AnalyticsHelper.getInstance().onViewResumed(B(), ChartbeatHelper.ChartbeatView.Audio);
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().onViewPaused(ChartbeatHelper.ChartbeatView.Audio);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO;
    }

    @Override
    public void openShowDetail(Category show) {
        h2(SimpleFragmentActivity.createBuilder(B(), AudioShowDetailFragment.class)
                .setArguments(AudioShowDetailFragment.createArguments(show))
                .setHomeAsUp(true)
                .setTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void openShowList(String tabTitle) {
        if (B() != null) {
            // Matches the tab title against the localized "my shows" string. A title that differs
            // in any way counts as the general shows list, for both analytics and the flag passed
            // on.
            boolean isMyShows = B().getResources().getString(R.string.media_category_my_shows).equals(tabTitle);
            if (isMyShows)
                AnalyticsHelper.logMyShowsOpened();
            else
                AnalyticsHelper.logShowsOpened();

            h2(SimpleFragmentActivity.createBuilder(B(), AudioShowsFragment.class)
                    .setHomeAsUp(true)
                    .setArguments(AudioShowsFragment.createArguments(tabTitle, isMyShows))
                    .setTheme(R.style.AppTheme_DarkTheme)
                    .build());
        }
    }

    @Override
    void openSchedule() {
        h2(SimpleFragmentActivity.createBuilder(B(), AudioScheduleFragment.class)
                .setHomeAsUp(true)
                .setTheme(R.style.AppTheme_DarkTheme)
                .build());
    }
}

/*
 * Lists audio shows in a grid with pull-to-refresh, in either a general mode or a favourite-shows
 * mode that the view model reports through isMyShows. Pull-to-refresh and the empty and offline
 * retry buttons go to the view model, while the schedule menu item opens the schedule screen
 * directly. The view model calls back to show or hide the host's offline bar, show short toasts,
 * and open a show's detail or about page. A timed analytics view for the current mode runs from
 * onResume to onPause.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.FragmentAudioShowsBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.viewmodel.AudioShowsViewModel;

public class AudioShowsFragment extends BaseFragment<FragmentAudioShowsBinding, AudioShowsViewModel, AudioShowsViewModel.IAudioShowsView>
	implements AudioShowsViewModel.IAudioShowsView, SwipeRefreshLayout.OnRefreshListener, ScrollUpListener
{
	private boolean showMyNews;
	/**
	 * Holds the last toast shown so showMessage can cancel it first; rapid messages then replace
	 * each other instead of queueing.
	 */
	private Toast toast;

	/**
	 * Stores the title under arg_title and the favourite-shows flag under arg_my_news.
	 */
	public static Bundle createArguments(String screen, boolean myShows)
	{
		Bundle args = new Bundle();
		args.putString("arg_title", screen);
		args.putBoolean("arg_my_news", myShows);
		return args;
	}

	private void openSchedule()
	{
		startActivity(SimpleFragmentActivity.createBuilder(getActivity(), AudioScheduleFragment.class)
			.setDisplayHomeAsUp(true)
			.setTheme2(R.style.AppTheme_DarkTheme)
			.build());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Consumes the schedule item here; any other item falls through to the superclass.
		if(item.getItemId() == R.id.menu_media_schedule)
		{
			openSchedule();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The mode decides which view is timed. onPause checks the same flag so the stop matches
		// this start.
		if(getViewModel().isMyShows())
		{
			AnalyticsHelper.getInstance().startChartbeatView(ChartbeatHelper.ChartbeatView.FavoriteAudio);
		}
		else
		{
			AnalyticsHelper.getInstance().startChartbeatView(ChartbeatHelper.ChartbeatView.AudioPrograms);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if(getViewModel().isMyShows())
		{
			AnalyticsHelper.getInstance().stopChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.FavoriteAudio);
		}
		else
		{
			AnalyticsHelper.getInstance().stopChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.AudioPrograms);
		}
	}

	@Override public ViewModelBindingConfig getViewModelBindingConfig()
	{
		return new ViewModelBindingConfig(R.layout.fragment_audio_shows, getContext());
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Read from the saved state, not the arguments, so this is false on first creation and on
		// any restore that lacks the key.
		showMyNews = savedInstanceState != null && savedInstanceState.getBoolean("arg_my_news", false);
		getBinding().refreshLayout.setOnRefreshListener(this);
		getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
		
		setupOfflineRetry();
		setupEmptyRetry();
		setupLayoutManager();
	}

	private void setupLayoutManager()
	{
		// The column count comes from BundleUtils, given the minimum audio-show item width
		// resource.
		int spanCount = BundleUtils.getSpanCount(R.dimen.item_media_show_audio_min_width);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
		getBinding().recyclerView.setLayoutManager(gridLayoutManager);
	}

	@Override public void onOfflineData()
	{
		getHostActivity().showOfflineBar();
	}

	@Override
	public void onOnlineDataLoaded()
	{
		getHostActivity().hideOfflineBar();
	}

	@Override
	public void onRefresh()
	{
		// A refresh gesture is ignored when no view model is available.
		if(getViewModel() != null)
		{
			getViewModel().onRefresh();
		}
	}

	@Override
	public void openShowDetail(Category show)
	{
		startActivity(SimpleFragmentActivity.createBuilder(getActivity(), AudioShowDetailFragment.class)
			.setArguments(AudioShowDetailFragment.createArguments(show))
			.setDisplayHomeAsUp(true)
			.setTheme2(R.style.AppTheme_DarkTheme)
			.build());
	}

	@Override public ToolbarConfig.Screens getToolbarScreen()
	{
		return ToolbarConfig.Screens.AUDIO_SHOWS;
	}

	@Override public void setupViews()
	{
		getBinding().recyclerView.scrollToPosition(0);
	}

	@Override
	public void scrollUp()
	{
		// Smooth-scrolls the grid back to its first item, passing null as the state argument.
		getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
	}

	@Override
	public void showAbout(Category show)
	{
		// Opens the show's about page with the audio flag set, as a fullscreen activity with
		// home-as-up.
		startActivity(AboutShowPageActivity.newBuilder(getActivity(), AboutShowPageFragment.class)
			.withArguments(AboutShowPageFragment.createArguments(show, true))
			.setHomeAsUpEnabled(true)
			.setFullscreen(true)
			.build());

		// The enter animation slides and fades the new page in from the top, and 0 gives the
		// outgoing screen no exit animation.
		if(getActivity() != null)
		{
			getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
		}
	}

	@Override
	public void showMessage(int stringRes)
	{
		if(toast != null)
		{
			toast.cancel();
		}

		// Without a context no toast is made, and the field still holds the cancelled one.
		if(getContext() != null)
		{
			toast = Toast.makeText(getContext(), stringRes, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void setupEmptyRetry()
	{
		// Both retry buttons are found by id under the binding root, and both re-run
		// loadAudioShows.
		getBinding().getRoot().findViewById(R.id.empty_layout_retry_button).setOnClickListener(AudioShowsFragment.this::onEmptyRetryClicked);
	}

	private void setupOfflineRetry()
	{
		getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(AudioShowsFragment.this::onOfflineRetryClicked);
	}

	private void onEmptyRetryClicked(View v)
	{
		getViewModel().loadAudioShows();
	}

	private void onOfflineRetryClicked(View v)
	{
		getViewModel().loadAudioShows();
	}
}

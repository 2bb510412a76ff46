/*
 * Shows a show's about page and carries out the play requests its view model makes through listen
 * and watch, along with the empty-list messages and close. A request for an item with no playback
 * URL opens an unavailable-episode screen. Otherwise the item and its list go to the app-wide
 * media manager and the player opens. Either way the page then closes itself with a back press,
 * and the show is tracked as a timed session from onResume to onPause.
 */
package org.pritetix.fragment;

import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.FragmentAboutShowPageBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.AboutShowPageViewModel;

public class AboutShowPageFragment extends BaseFragment<FragmentAboutShowPageBinding, AboutShowPageViewModel, AboutShowPageViewModel.ISimpleAboutContentView> implements AboutShowPageViewModel.ISimpleAboutContentView
{
	public static Bundle createArguments(Category category, boolean isAudio)
	{
		Bundle args = new Bundle();
		// The category travels as a Parcelable under arg_show, and the audio flag goes under
		// is_audio.
		args.putParcelable("arg_show", category);
		args.putBoolean("is_audio", isAudio);
		return args;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Starts a show-level tracking session for the view model's show. onPause stops the same
		// show, so the show should not change while the page is resumed.
		AnalyticsHelper.getInstance().startChartbeatShow(getViewModel().getShow().get());
	}

	@Override
	public void close()
	{
		getActivity().onBackPressed();
	}


	@Override
	public void onPause()
	{
		super.onPause();

		AnalyticsHelper.getInstance().stopChartbeatShow(getActivity(), getViewModel().getShow().get());
	}

	@Override public ViewModelBindingConfig getViewModelBindingConfig()
	{
		return new ViewModelBindingConfig(R.layout.fragment_about_show_page, requireContext());
	}

	@Override public ToolbarConfig.Screens getToolbarScreen()
	{
		return null;
	}

	@Override public void setupViews()
	{
	}

	@Override
	public void listen(Audio audioItem, List<Audio> listenables)
	{
		// An item without a playback URL cannot be played, so an explanation screen opens instead
		// and the media manager is left untouched.
		if(audioItem.getPlaybackUrl() == null)
		{
			startActivity(SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
				.setArguments(UnavailableEpisodeFragment.createArguments(audioItem))
				.setDisplayHomeAsUp(true)
				.setDisplayHomeAsUp(true)
				.setTheme2(R.style.AppTheme_DarkTheme)
				.build());
		}
		else
		{
			// playMedia is skipped when this item is already the current media, so playback is not
			// restarted from the given position. The whole list goes along with the item.
			if(!RfeApplication.getInstance().getMediaManager().isCurrentMedia(audioItem))
			{
				RfeApplication.getInstance().getMediaManager().playMedia(audioItem, listenables, audioItem.getProgressInMillsWithLimitBeforeEnd());
			}

			// The player is opened only when the host is an RfeBaseActivity; with any other host,
			// playback starts but no player is shown.
			if(getActivity() instanceof RfeBaseActivity)
			{
				((RfeBaseActivity)getActivity()).openMediaPlayer();
			}
		}

		// Runs on both paths, so this page closes after every listen request, whether playback
		// started or the unavailable screen opened.
		getHostActivity().onBackPressed();
	}

	@Override
	public void nothingToListen()
	{
		Snackbar.make(getBinding().getRoot(), R.string.audio_show_detail_no_episode_to_listen, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void nothingToWatch()
	{
		Snackbar.make(getBinding().getRoot(), R.string.video_show_detail_no_episode_to_watch, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void watch(Video videoItem, List<Video> watchables)
	{
		// Same flow as listen, applied to video items and their list.
		if(videoItem.getPlaybackUrl() == null)
		{
			startActivity(SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
				.setArguments(UnavailableEpisodeFragment.createArguments(videoItem))
				.setDisplayHomeAsUp(true)
				.setDisplayHomeAsUp(true)
				.setTheme2(R.style.AppTheme_DarkTheme)
				.build());
		}
		else
		{
			if(!RfeApplication.getInstance().getMediaManager().isCurrentMedia(videoItem))
			{
				RfeApplication.getInstance().getMediaManager().playMedia(videoItem, watchables, videoItem.getProgressInMillsWithLimitBeforeEnd());
			}

			if(getActivity() instanceof RfeBaseActivity)
			{
				((RfeBaseActivity)getActivity()).openMediaPlayer();
			}
		}

		getHostActivity().onBackPressed();
	}
}

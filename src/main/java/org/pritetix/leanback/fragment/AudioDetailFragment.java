/*
 * Shows an audio show's episodes as a vertical grid in which each episode sits in its own one-item
 * ListRow, and reports screen start, screen stop and episode counts to analytics. The view model
 * drives the fragment through the IAudioDetailView callbacks. onViewCreated wires the grid and
 * then calls onBindView; after that the model pushes episodes through setEpisodes, asks for focus
 * or a description dialog, and calls goingFullscreen so that the dialog is dismissed. Back tears
 * down the shared PlayerManager, and Home is forwarded to the view model.
 */
package org.pritetix.leanback.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import org.pritetix.databinding.AudioDetailBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.presenter.EpisodeItemPresenter;
import org.pritetix.leanback.utils.MessageDialogFragment;
import org.pritetix.leanback.viewmodel.AudioDetailViewModel;
import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.leanback.widget.FocusAwareVerticalGridView;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class AudioDetailFragment extends BaseFragment<AudioDetailBinding, AudioDetailViewModel, AudioDetailViewModel.IAudioDetailView> implements AudioDetailViewModel.IAudioDetailView {
	public static AudioDetailFragment newInstance(Bundle bundle) {
		AudioDetailFragment fragment = new AudioDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private ArrayObjectAdapter episodeRows;
	private MessageDialogFragment detailDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ListRowPresenter rowPresenter = new ListRowPresenter(1, false);
		// Created in onCreate so it exists before onViewCreated wraps it in the grid adapter.
		episodeRows = new ArrayObjectAdapter(rowPresenter);
	}

	@Override
	public ViewModelBindingConfig getViewModelBindingConfig() {
		return new ViewModelBindingConfig(R.layout.tv_fragment_audio_detail, requireContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		getViewModel().onPause();
		// Start and stop are tracked only when the fragment was opened with a category argument,
		// using the same check as onResume.
		if (getArguments() != null && getArguments().containsKey("arg_category")) {
			Category category = getArguments().getParcelable("arg_category");
			AnalyticsHelper.getInstance().trackCategoryScreenStop(category);
		}
	}

	@Override
	public ToolbarConfig.Screens getToolbarScreen() {
		return ToolbarConfig.Screens.AUDIO_DETAIL;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (getArguments() != null && getArguments().containsKey("arg_category")) {
			Category category = getArguments().getParcelable("arg_category");
			AnalyticsHelper.getInstance().trackCategoryScreenStart(getActivity(), category);
		}
	}

	@Override
	public void focusAudioShowDescription() {
		getBinding().titleView.requestFocus();
	}

	@Override
	public void goingFullscreen() {
		if (detailDialog != null) {
			detailDialog.dismiss();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ItemBridgeAdapter gridAdapter = new ItemBridgeAdapter(episodeRows);
		gridAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
			@Override
			public void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
				super.onCreate(viewHolder);
				RowPresenter rowViewHolder = (RowPresenter) viewHolder.getPresenter();
				// A select level of 1.0 is applied as soon as each row view holder is created, so
				// every episode row is drawn fully selected whether or not it has focus.
				rowViewHolder.setSelectLevel(rowViewHolder.getRowViewHolder(viewHolder.getViewHolder()), 1.0f);
			}
		});

		getBinding().gridView.setAdapter(gridAdapter);
		// Only upward D-pad moves are reported to the view model; downward moves do nothing.
		getBinding().gridView.setVerticalDPadMovementsListener(new FocusAwareVerticalGridView.VerticalDPadMovementsListener() {
			@Override
			public void onMoveDown() {

			}

			@Override
			public void onMoveUp() {
				getViewModel().onAudioShowsFocusMoveUp();
			}
		});

		// Bound last, once the grid adapter is attached, so episodes pushed by the view model have
		// a grid to land in.
		getViewModel().onBindView(this);
	}

	@Override
	public void setupViews() {
		// Not used.
	}

	@Override
	public void setEpisodes(List episodes) {
		episodeRows.clear();
		// The grid width is read at call time and handed to every presenter; if this runs before
		// layout, View.getWidth gives 0.
		int gridWidth = getBinding().gridView.getWidth();
		int i = 0;
		for (Object itemWrapper : episodes) {
			// Each presenter learns whether its episode is first or last. For three episodes, only
			// index 0 is first and only index 2 is last, and a single episode is both. The cast
			// requires the view model to implement EpisodeItemListener.
			EpisodeItemPresenter itemPresenter = new EpisodeItemPresenter((EpisodeItemViewHolder.EpisodeItemListener) getViewModel(), gridWidth, i == 0, i == episodes.size() - 1);
			ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(itemPresenter);
			rowsAdapter.add(itemWrapper);
			episodeRows.add(new ListRow(rowsAdapter));
			i++;
		}
		// i ends equal to the number of episodes, so an empty list is reported as having no
		// episodes.
		if (i > 0) {
			AnalyticsHelper.trackAudioShowEpisodes(getViewModel().audioShow.get());
		} else {
			AnalyticsHelper.trackNoAudioEpisodes();
		}
	}

	@Override
	public void showDetailText(String description) {
		// The dialog is kept so goingFullscreen can dismiss it; a later call replaces the
		// reference to an earlier dialog.
		detailDialog = MessageDialogFragment.newMessageDialog(description);
		detailDialog.show(requireActivity().getSupportFragmentManager(), MessageDialogFragment.class
				.getSimpleName());
	}

	/**
	 * Always returns false, so no key is marked as consumed. Back stops the shared player, clears
	 * its playlist and releases it, in that order.
	 */
	public boolean handleKeyCode(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PlayerManager.getInstance().stop();
			PlayerManager.getInstance().clearPlaylist();
			PlayerManager.getInstance().release();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			getViewModel().homePressed();
		}
		return false;
	}
}

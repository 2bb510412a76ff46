/*
 * Shows a video detail screen backed by VideoDetailViewModel, through a data-bound layout with a
 * video view, a watch button and a grid holding one episodes row. The fragment is the model's
 * IDetailView: onViewCreated binds it, and the model calls back to register the video view, set
 * the aspect ratio, fill the episodes, mark a selection and show detail text. Episode clicks go
 * back to the model through selectVideo. Category analytics start in onResume and stop in onPause
 * when the arguments carry "arg_category".
 */
package org.pritetix.leanback.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import org.pritetix.databinding.VideoDetailBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.presenter.CardPresenter;
import org.pritetix.leanback.utils.MessageDialogFragment;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class VideoDetailFragment extends BaseFragment<VideoDetailBinding, VideoDetailViewModel, VideoDetailViewModel.IDetailView> implements VideoDetailViewModel.IDetailView {
    /**
     * Only the most recently shown dialog is kept, and goingFullscreen dismisses that one.
     */
    private MessageDialogFragment detailTextFragment;
    /**
     * Holds a single ListRow of episodes. setEpisodes replaces it and episodeSelected reads it at
     * index 0.
     */
    private ArrayObjectAdapter rowsAdapter;

    private OnItemViewClickedListener itemClickListener = (viewHolder, item, rowViewHolder, row) -> {
        VideoDetailFragment.this.onVideoItemClicked(viewHolder, item, rowViewHolder, (Row) row);
    };

    public static VideoDetailFragment newInstance(Bundle extras) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private void onVideoItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Items that are not Video are ignored.
        if (item instanceof Video) {
            Video video = (Video) item;
            requireViewModel().selectVideo(video);
        }
    }

    private boolean onKeyIntercept(KeyEvent event) {
        // D-pad up only takes focus off the grid. Returning false lets the key still move focus as
        // usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
            getBinding().gridView.clearFocus();
        return false;
    }

    /**
     * clearFocusNow and clearFocusLater do the same thing; they are the targets of the delayed
     * posts in setEpisodes and episodeSelected.
     */
    private void clearFocusNow() {
        getBinding().gridView.clearFocus();
    }

    private void clearFocusLater() {
        getBinding().gridView.clearFocus();
    }

    /**
     * Back stops, releases and clears the shared player, and Home is reported to the model. Every
     * key resets the model's counter. The method always returns false, so the caller carries on
     * with its own handling.
     */
    public boolean handleBackKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stop the currently running video
            PlayerManager.getInstance().pause();
            PlayerManager.getInstance().release();
            PlayerManager.getInstance().clear();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            requireViewModel().homePressed();
        }
        requireViewModel().resetCounter();
        return false;
    }

    @Override
    public void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);

        // Created before the view because RowPresenter wraps this adapter for the episodes grid.
        this.rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));
    }

    @Override
    public void onPause() {
        super.onPause();

        requireViewModel().onPause();

        // The category is read the same way as in onResume, so analytics tracking starts and stops
        // for the same category.
        if (getArguments() != null && getArguments().containsKey("arg_category")) {
            Category category = (Category) BundleUtils.getParcelable(getArguments(), "arg_category", Category.class);
            AnalyticsHelper.getInstance().stopTrackingCategory(category);
        }
    }

    @Override
    public void episodeSelected() {
        if (getBinding() != null && getBinding().gridView != null) {
            // Focus is cleared 100 ms later instead of at once.
            getBinding().gridView.postDelayed(this::clearFocusLater, 100L);
        }

        // Index 0 is the episodes row that setEpisodes adds.
        ListRow row = (ListRow) this.rowsAdapter.get(0);
        if (row != null) {
            ArrayObjectAdapter adapter = (ArrayObjectAdapter) row.getAdapter();
            // Marks every card in the row as changed, so all of them are bound again. An empty row
            // is skipped.
            if (adapter.size() > 0)
                adapter.notifyArrayItemRangeChanged(0, adapter.size());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes back to the watch button each time the fragment resumes.
        getBinding().watchButton.requestFocus();

        if (getArguments() != null && getArguments().containsKey("arg_category")) {
            Category category = (Category) BundleUtils.getParcelable(getArguments(), "arg_category", Category.class);
            AnalyticsHelper.getInstance().startTrackingCategory(getActivity(), category);
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.tv_fragment_video_detail, this.requireContext());
    }

    @Override
    public void goingFullscreen() {
        if (this.detailTextFragment != null) {
            this.detailTextFragment.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle onSavedInstanceState) {
        if (getBinding() != null && getBinding().gridView != null) {
            getBinding().gridView.setOnKeyInterceptListener(this::onKeyIntercept);
        }

        // Bridges the rows adapter to the grid. The listener runs once for each row view holder
        // the grid creates.
        ItemBridgeAdapter presenterSelector = new ItemBridgeAdapter(this.rowsAdapter);
        presenterSelector.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onCreate(ItemBridgeAdapter.ViewHolder ivh) {
                super.onCreate(ivh);

                // Attach the click listener to each row
                RowPresenter rvh = (RowPresenter) ivh.getPresenter();
                RowPresenter.ViewHolder ivh2 = rvh.getRowViewHolder(ivh.getViewHolder());

                ivh2.setOnItemViewClickedListener(itemClickListener);

                // Keeps each row drawn at full select level, however focus moves.
                rvh.setSelectLevel(ivh2, 1.0f);
            }
        });

        getBinding().gridView.setAdapter(presenterSelector);
        getBinding().watchButton.requestFocus();

        // The model is bound last, after the grid adapter and the focus are set, so its callbacks
        // find the views ready.
        requireViewModel().onBindView(this);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return null;
    }

    @Override
    public void registerVideoView() {
        // The player draws into this fragment's video view from now on.
        PlayerManager.getInstance().setVideoView(getBinding().videoView);
    }

    @Override
    public void setupViews() {
        // Nothing to be done here
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        getBinding().videoView.setVideoWidthHeightRatio(aspectRatio);
    }

    @Override
    public void setEpisodes(List videos, int headerTitleRes) {
        // Clearing first makes each call replace the episodes row rather than add another one.
        this.rowsAdapter.clear();

        HeaderItem header = new HeaderItem(this.getString(headerTitleRes));
        // The episode cards use the related-card style.
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new CardPresenter(requireContext(), R.style.RelatedCardStyle));
        adapter.addAll(0, videos);
        this.rowsAdapter.add(new ListRow(header, adapter));

        if (getBinding() != null && getBinding().gridView != null) {
            getBinding().gridView.postDelayed(this::clearFocusNow, 100L);
        }

        // A non-empty list is tracked together with the model's current category. An empty list is
        // tracked as no episodes.
        if (videos.size() > 0) {
            AnalyticsHelper.trackEpisodes(requireViewModel().category.get());
        } else {
            AnalyticsHelper.trackNoEpisodes();
        }
    }

    @Override
    public void showDetailText(String text) {
        // A new dialog is created on each call, and the field then points to it.
        this.detailTextFragment = MessageDialogFragment.newMessageDialog(text);
        this.detailTextFragment.show(requireActivity().getSupportFragmentManager(), MessageDialogFragment.class.getSimpleName());
    }
}

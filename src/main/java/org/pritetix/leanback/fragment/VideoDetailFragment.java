package org.pritetix.leanback.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.a0;
import androidx.leanback.widget.c;
import androidx.leanback.widget.c1;
import androidx.leanback.widget.h1;
import androidx.leanback.widget.i0;
import androidx.leanback.widget.k0;
import androidx.leanback.widget.k1;
import androidx.leanback.widget.l0;
import androidx.leanback.widget.t0;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import org.pritetix.databinding.VideoDetailBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.presenter.CardPresenter;
import org.pritetix.leanback.utils.MessageDialogFragment;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.misc.ToolbarConfig$Screens;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Video detail screen with the player view and a single episodes row, which setEpisodes rebuilds
 * each time.
 */
public class VideoDetailFragment extends BaseFragment<VideoDetailBinding, VideoDetailViewModel, VideoDetailViewModel.IDetailView> implements VideoDetailViewModel.IDetailView {
    private MessageDialogFragment detailTextFragment;
    private c rowsAdapter;

    private t0 itemClickListener = (viewHolder, item, rowViewHolder, row) -> {
        VideoDetailFragment.this.onVideoItemClicked(viewHolder, item, rowViewHolder, (h1) row);
    };

    public static VideoDetailFragment newInstance(Bundle extras) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.U1(extras);
        return fragment;
    }

    /**
     * Only Video items react; choosing one is delegated to the view model.
     */
    private void onVideoItemClicked(c1.a viewHolder, Object item, k1.b rowViewHolder, h1 row) {
        if (item instanceof Video) {
            Video video = (Video) item;
            requireViewModel().selectVideo(video);
        }
    }

    /**
     * D-pad up clears focus on the episodes grid. False is returned so the key still reaches its
     * normal handling.
     */
    private boolean onKeyIntercept(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
            getBinding().episodesGrid.clearFocus();
        return false;
    }

    /**
     * Posted by setEpisodes after a 100 ms delay; it has the same body as clearFocusLater.
     */
    private void clearFocusNow() {
        getBinding().episodesGrid.clearFocus();
    }

    private void clearFocusLater() {
        getBinding().episodesGrid.clearFocus();
    }

    /**
     * Back pauses, releases and clears the shared player; Home notifies the view model. The
     * counter resets for every key, and false is returned so the key is never consumed here.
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
    public void L0(Bundle onSavedInstanceState) {
        super.L0(onSavedInstanceState);

        // Created before the view because k1 wraps this adapter for the episodes grid.
        this.rowsAdapter = new c(new l0(1));
    }

    @Override
    public void b1() {
        super.b1();

        requireViewModel().onPause();

        // Category tracking stops only when the arguments carry arg_category. This matches the
        // start call on resume.
        if (F() != null && F().containsKey("arg_category")) {
            Category category = (Category) BundleUtils.getParcelable(F(), "arg_category", Category.class);
            AnalyticsHelper.getInstance().stopTrackingCategory(category);
        }
    }

    @Override
    public void episodeSelected() {
        if (getBinding() != null && getBinding().episodesGrid != null) {
            // Delayed 100 ms before the grid's focus is cleared.
            getBinding().episodesGrid.postDelayed(this::clearFocusLater, 100L);
        }

        // Row 0 is the single episodes row that setEpisodes adds.
        k0 row = (k0) this.rowsAdapter.a(0);
        if (row != null) {
            c adapter = (c) row.g();
            if (adapter.n() > 0)
                adapter.u(0, adapter.n());
        }
    }

    @Override
    public void g1() {
        super.g1();
        getBinding().resumeFocusView.requestFocus();

        if (F() != null && F().containsKey("arg_category")) {
            Category category = (Category) BundleUtils.getParcelable(F(), "arg_category", Category.class);
            AnalyticsHelper.getInstance().startTrackingCategory(B(), category);
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.tv_fragment_video_detail, this.N1());
    }

    @Override
    public void goingFullscreen() {
        if (this.detailTextFragment != null) {
            this.detailTextFragment.o2();
        }
    }

    @Override
    public void k1(View view, Bundle onSavedInstanceState) {
        if (getBinding() != null && getBinding().episodesGrid != null) {
            getBinding().episodesGrid.setOnKeyInterceptListener(this::onKeyIntercept);
        }

        i0 presenterSelector = new i0(this.rowsAdapter);
        // The item click listener is attached to each row as it is bound. Nothing else sets a
        // click listener on this grid.
        presenterSelector.T(new i0.b() {
            @Override
            public void e(i0.d ivh) {
                super.e(ivh);

                // Attach the click listener to each row
                k1 rvh = (k1) ivh.d();
                k1.b ivh2 = rvh.n(ivh.e());

                ivh2.k(itemClickListener);

                rvh.H(ivh2, 1.0f);
            }
        });

        getBinding().episodesGrid.setAdapter(presenterSelector);
        getBinding().initialFocusView.requestFocus();

        requireViewModel().onBindView(this);
    }

    @Override
    public ToolbarConfig$Screens getToolbarScreen() {
        return null;
    }

    @Override
    public void registerVideoView() {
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
        // All previous rows are dropped, so the grid always holds exactly one header with its
        // episodes.
        this.rowsAdapter.s();

        a0 header = new a0(this.j0(headerTitleRes));
        c adapter = new c(new CardPresenter(N1(), R.style.RelatedCardStyle));
        adapter.r(0, videos);
        this.rowsAdapter.q(new k0(header, adapter));

        if (getBinding() != null && getBinding().episodesGrid != null) {
            getBinding().episodesGrid.postDelayed(this::clearFocusNow, 100L);
        }

        // An empty list is tracked as no episodes instead of against the category.
        if (videos.size() > 0) {
            AnalyticsHelper.trackEpisodes(requireViewModel().category.get());
        } else {
            AnalyticsHelper.trackNoEpisodes();
        }
    }

    @Override
    public void showDetailText(String text) {
        // Kept so goingFullscreen can call o2 on the dialog.
        this.detailTextFragment = MessageDialogFragment.newMessageDialog(text);
        this.detailTextFragment.z2(M1().T(), MessageDialogFragment.class.getSimpleName());
    }
}

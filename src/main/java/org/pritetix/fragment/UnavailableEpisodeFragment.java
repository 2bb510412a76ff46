package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.UnavailableEpisodeBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ShareHelper;
import org.pritetix.viewmodel.UnavailableEpisodeViewModel;

/**
 * Detail screen for a Media item passed under "ARG_MEDIA".
 */
public class UnavailableEpisodeFragment
extends BaseFragment<UnavailableEpisodeBinding, UnavailableEpisodeViewModel, UnavailableEpisodeViewModel.IView> implements UnavailableEpisodeViewModel.IView {
    private MediaPlayerBroadcastReceiver mediaPlayerReceiver;

    public static Bundle createArguments(Media media) {
        Bundle bundle = new Bundle();
        // "ARG_MEDIA" must match the key the view model reads the media from.
        bundle.putParcelable("ARG_MEDIA", media);
        return bundle;
    }

    @Override
    public void F0(Bundle savedInstanceState) {
        super.F0(savedInstanceState);

        // There is no null check: the base activity and the view model's media must both be
        // present here.
        updateTitle();

        // Created once here. g1 registers and b1 unregisters this same instance, so replacing it
        // between the two would leave a receiver registered.
        mediaPlayerReceiver = new MediaPlayerBroadcastReceiver(getViewModel().getMediaPlayerBroadcastListener());

        RecyclerView recycler = getBinding().recyclerView;
        // The scroll listener below captures this instance, so it must stay the manager set on the
        // recycler.
        LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(B());
        recycler.setLayoutManager(layoutManager);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // View types in this adapter are layout resource ids. A new header row layout must
                // also be added to the check below, or the collapsed header will show over it.
                int firstPos = layoutManager.j2();

                // The collapsed header is shown only once the header rows have scrolled away
                if (recyclerView.getAdapter().getItemViewType(firstPos) != R.layout.item_unavailable_episode_header &&
                        recyclerView.getAdapter().getItemViewType(firstPos) != R.layout.item_media_player_show_info &&
                        recyclerView.getAdapter().getItemViewType(firstPos) != R.layout.item_media_player_audio_show_info) {
                    getBinding().collapsedHeader.setVisibility(View.VISIBLE);
                } else {
                    getBinding().collapsedHeader.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        Y1(true);
    }

    @Override
    public void b1() {
        super.b1();
        RfeApplication.getInstance().getMediaTools().unregister(mediaPlayerReceiver);
    }

    @Override
    public void g1() {
        super.g1();

        RfeApplication.getInstance().getMediaTools().register(mediaPlayerReceiver);
        // Broadcasts sent while unregistered are missed, so now-playing state is re-read on every
        // g1.
        getViewModel().updateNowPlaying();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_unavailable_episode, H());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRetryButton();
    }

    private void setupRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        getViewModel().loadEpisodes();
    }

    private void updateTitle() {
        getBaseActivity().setToolbarTitle(getViewModel().getMedia().getTitle());
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onShare(Media media) {
        ShareHelper.shareMedia(B(), media);
    }

    @Override
    public void showShowDetail(Category category, boolean isAudioShow) {
        // Finishing first keeps this screen off the back stack, so back from the show detail skips
        // it. Both branches share the back button and dark theme.
        M1().finish();
        h2(
                (isAudioShow
                        ? SimpleFragmentActivity.createBuilder(B(), AudioShowDetailFragment.class)
                        .withArguments(AudioShowDetailFragment.createArguments(category))
                        : SimpleFragmentActivity.createBuilder(B(), VideoShowDetailFragment.class)
                        .withArguments(VideoShowDetailFragment.createArguments(category))
                )
                .showBackButton(true)
                .theme(R.style.AppTheme_DarkTheme)
                .build()
        );
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.UNAVAILABLE_EPISODE_DETAIL;
    }

    @Override
    public void scrollToTop() {
        getBinding().recyclerView.F1(0);
    }

    @Override
    public void play(Media item) {
        if (B() instanceof RfeBaseActivity) {
            ((RfeBaseActivity) B()).playMediaItem(item);
        }
    }
}

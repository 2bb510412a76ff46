/*
 * Shows one media item, passed under ARG_MEDIA, with an episode list driven by
 * UnavailableEpisodeViewModel, which calls back to play, share, bookmark or open the parent show.
 * While resumed, a media player receiver is registered with the app's media tools and feeds player
 * events into the view model's listener, and now-playing state is re-read on each resume. A scroll
 * listener shows or hides a collapsed header by the first visible row's view type. Opening the
 * show finishes this activity and starts a show detail screen.
 */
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

public class UnavailableEpisodeFragment
extends BaseFragment<UnavailableEpisodeBinding, UnavailableEpisodeViewModel, UnavailableEpisodeViewModel.IView> implements UnavailableEpisodeViewModel.IView {
    private MediaPlayerBroadcastReceiver mediaPlayerReceiver;

    public static Bundle createArguments(Media media) {
        Bundle bundle = new Bundle();
        // BookmarksFragment2.openEpisodeDetail passes this bundle as the fragment arguments.
        bundle.putParcelable("ARG_MEDIA", media);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title comes from the view model's media, so both the view model and the host
        // activity must exist by onActivityCreated.
        updateTitle();

        // Created once here. onResume registers and onPause unregisters this same instance, so replacing it
        // between the two would leave a receiver registered.
        mediaPlayerReceiver = new MediaPlayerBroadcastReceiver(getViewModel().getMediaPlayerBroadcastListener());

        RecyclerView recycler = getBinding().recyclerView;
        // Kept as a local so the scroll listener can ask it for the first visible position.
        LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstPos = layoutManager.findFirstVisibleItemPosition();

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's options menu callbacks are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the instance registered in onResume.
        RfeApplication.getInstance().getMediaTools().unregister(mediaPlayerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        RfeApplication.getInstance().getMediaTools().register(mediaPlayerReceiver);
        // Broadcasts sent while unregistered are missed, so now-playing state is re-read on every
        // onResume.
        getViewModel().updateNowPlaying();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_unavailable_episode, getContext());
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
        // Retry reloads the episodes, not the media itself.
        getViewModel().loadEpisodes();
    }

    private void updateTitle() {
        getHostActivity().setToolbarTitle(getViewModel().getMedia().getTitle());
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onShare(Media media) {
        ShareHelper.shareMedia(getActivity(), media);
    }

    @Override
    public void showShowDetail(Category category, boolean isAudioShow) {
        // Finishing first keeps this screen out of the back stack behind the show detail.
        requireActivity().finish();
        // The audio or video detail fragment is chosen by isAudioShow; both get the category as
        // arguments, home-as-up and the dark theme.
        startActivity(
                (isAudioShow
                        ? SimpleFragmentActivity.createBuilder(getActivity(), AudioShowDetailFragment.class)
                        .setArguments(AudioShowDetailFragment.createArguments(category))
                        : SimpleFragmentActivity.createBuilder(getActivity(), VideoShowDetailFragment.class)
                        .setArguments(VideoShowDetailFragment.createArguments(category))
                )
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build()
        );
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.UNAVAILABLE_EPISODE_DETAIL;
    }

    @Override
    public void setupViews() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void play(Media item) {
        // Playback needs an RfeBaseActivity host; otherwise nothing happens.
        if (getActivity() instanceof RfeBaseActivity) {
            ((RfeBaseActivity) getActivity()).playMediaItem(item);
        }
    }
}

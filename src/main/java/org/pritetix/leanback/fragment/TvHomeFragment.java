/*
 * Builds the TV home screen as a stack of list rows, refreshed by a repeating fetch. onViewCreated
 * creates the outer rows adapter and the shared now-playing presenter. onResume starts a
 * one-minute interval that loads HomeContent, and showHomeContent passes each part to an update
 * method that creates its row on first use and refills it later. Live rows are inserted at the top
 * and removed when their lists are empty; all other rows are appended. Clicks go to the singleton
 * PlayerManager or to detail activities, and the fragment keeps a single live video playing across
 * pause and resume.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.voanews.voaru.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.presenter.CardPresenter;
import org.pritetix.leanback.presenter.LiveVideoCardPresenter;
import org.pritetix.leanback.presenter.RelatedCardPresenter;
import org.pritetix.leanback.presenter.ShowCardPresenter;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.HomeContent;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.utils.NetworkUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ToastHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

public class TvHomeFragment extends RowsSupportFragment {
    /**
     * Holds one ListRow per section. removeRow finds entries by comparing their inner adapters
     * with the row fields below.
     */
    private ArrayObjectAdapter rowsAdapter;
    private LiveVideoCardPresenter nowPlayingPresenter;

    /**
     * Each field is the inner adapter of one row and is null until that row is first created. The
     * two live fields are reset to null when their rows are removed. videoNavRow and audioNavRow
     * are also compared by identity to route category clicks.
     */
    private ArrayObjectAdapter liveRow;
    private ArrayObjectAdapter nowPlayingRow;
    private ArrayObjectAdapter editorsRow;
    private ArrayObjectAdapter latestVideosRow;
    private ArrayObjectAdapter videoNavRow;
    private ArrayObjectAdapter audioNavRow;
    private ArrayObjectAdapter popularRow;

    /**
     * The current interval subscription, kept so that a restart can remove it from disposables.
     */
    private Disposable timerDisposable;
    private CompositeDisposable disposables;

    /**
     * The main live video, set only when exactly one live video arrives, so that onResume can put
     * it back into the player.
     */
    private LiveVideo liveVideo;

    /**
     * When row is null, this creates the inner adapter with a fresh presenter and attaches it
     * under the header, at index 0 if insertTop is set and at the end otherwise. It then replaces
     * the contents. Callers must store the returned adapter, because a stored one is refilled on
     * later calls instead of adding a duplicate row.
     */
    private ArrayObjectAdapter addOrUpdateRow(ArrayObjectAdapter row, int header, PresenterFactory presenterFactory, Collection mediaList, boolean insertTop) {
        if (row == null) {
            row = new ArrayObjectAdapter(presenterFactory.create());
            if (insertTop) {
                this.rowsAdapter.add(0, new ListRow(new HeaderItem(getString(header)), row));
            } else {
                this.rowsAdapter.add(new ListRow(new HeaderItem(getString(header)), row));
            }
        }

        // Clearing before addAll replaces the row's contents rather than merging new items into
        // old ones.
        row.clear();
        row.addAll(0, mediaList);
        return row;
    }

    private OnItemViewClickedListener itemClickListener = (viewHolder, item, rowViewHolder, row) -> {
        TvHomeFragment.this.onItemClicked(viewHolder, item, rowViewHolder, (Row) row);
    };

    /**
     * The tick value is ignored, so each interval tick makes the same repository request.
     */
    private static Observable fetchHomeContent(Long time) {
        return ContentRepository.getHomeContent();
    }

    private void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // When offline, a click only shows a toast and starts nothing.
        if (NetworkUtils.isConnected(requireContext())) {
            // The cast relies on every row being a ListRow over an ArrayObjectAdapter, which is
            // how addOrUpdateRow builds them.
            ArrayObjectAdapter list = (ArrayObjectAdapter) ((ListRow) row).getAdapter();

            if (item instanceof LiveVideo) {
                // Live items replace the queue and start playing at once. A Video instead goes to
                // its detail screen, with the whole row as context.
                PlayerManager.getInstance().clearQueue();
                PlayerManager.getInstance().setMedia((LiveVideo) item);
                PlayerManager.getInstance().play();
                startActivity(new Intent(requireContext(), PlaybackActivity.class));
            } else if (item instanceof LiveAudio) {
                PlayerManager.getInstance().clearQueue();
                PlayerManager.getInstance().setMedia((LiveAudio) item);
                PlayerManager.getInstance().play();
                startActivity(new Intent(requireContext(), PlaybackActivity.class));
            } else if (item instanceof Video) {
                Video video = (Video) item;
                PlayerManager.getInstance().selectVideo(video, MediaType.HOME, list.unmodifiableList());

                startActivity(new Intent(requireContext(), VideoDetailActivity.class));
            } else if (item instanceof Category) {
                Category category = (Category) item;

                // Categories are routed by which row holds them. A category in any other row does
                // nothing.
                if (list == videoNavRow) {
                    startActivity(VideoDetailActivity.newIntent(requireContext(), category));
                } else if (list == audioNavRow) {
                    startActivity(AudioDetailActivity.newIntent(requireContext(), category));
                }
            }
        } else {
            ToastHelper.show(getActivity(), R.string.info_panel_no_internet);
        }
    }

    /**
     * Lets addOrUpdateRow put off creating a presenter until a row is actually new. The create
     * methods below are passed as method references.
     */
    private interface PresenterFactory {
        Presenter create();
    }

    private Presenter createAudioPresenter() {
        return new ShowCardPresenter(requireContext());
    }

    private Presenter createVideoPresenter() {
        return new CardPresenter(requireContext());
    }

    private Presenter createLivePresenter() {
        return new RelatedCardPresenter(requireContext());
    }

    /**
     * Returns the one shared presenter rather than a new one, so setMainLiveVideo on
     * nowPlayingPresenter reaches the row's cards. The presenter is created in RowPresenter.
     */
    private Presenter createNowPlayingPresenter() {
        return nowPlayingPresenter;
    }

    private Presenter createPopularPresenter() {
        return new CardPresenter(requireContext());
    }

    private Presenter createEditorsPresenter() {
        return new CardPresenter(requireContext());
    }

    private Presenter createNavVideoPresenter() {
        return ShowCardPresenter.createFeatured(requireContext());
    }

    private void updateAudioRow(List mediaCategories) {
        // The refresh is skipped only when the row exists, both lists are non-empty and their
        // first items are equal; every other case rebuilds the row. For example, a fetch whose
        // first category equals the shown first one leaves the row untouched even if later entries
        // differ.
        if (this.audioNavRow == null || mediaCategories.size() <= 0 || this.audioNavRow.size() <= 0 || !this.audioNavRow.get(0).equals(mediaCategories.get(0))) {
            this.audioNavRow = addOrUpdateRow(this.audioNavRow, R.string.navigation_audio, this::createAudioPresenter, mediaCategories, false);
        }
    }

    private void updateVideoRow(List videos) {
        // Uses the same first-item check as updateAudioRow.
        if (this.latestVideosRow == null || videos.size() <= 0 || this.latestVideosRow.size() <= 0 || !this.latestVideosRow.get(0).equals(videos.get(0))) {
            this.latestVideosRow = addOrUpdateRow(this.latestVideosRow, R.string.tv_latest_videos, this::createVideoPresenter, videos, false);
        }
    }

    private void updateLiveRows(List liveVideos, List liveAudioList) {
        if (liveAudioList != null && !liveAudioList.isEmpty()) {
            this.liveRow = addOrUpdateRow(this.liveRow, R.string.live_feed_listen_live, this::createLivePresenter, liveAudioList, true);
        } else {
            // When liveRow is already null, removeRow finds no match and does nothing.
            removeRow(this.liveRow);
            this.liveRow = null;
        }

        if (liveVideos != null && !liveVideos.isEmpty()) {
            LiveVideo defaultSelection = (LiveVideo) liveVideos.get(0);
            // Only a list of exactly one live video makes that video the main one. With two or
            // more, liveVideo is cleared and the player is left alone.
            boolean makeMainLiveVideo = liveVideos.size() == 1;

            // When both live rows are created in the same refresh, this insert at index 0 comes
            // second, so now playing ends up above the live audio row.
            this.nowPlayingRow = addOrUpdateRow(this.nowPlayingRow, R.string.media_now_playing, this::createNowPlayingPresenter, liveVideos, true);

            // A single live video becomes the main one
            if (makeMainLiveVideo) {
                // So that we can set it back when the fragment is resumed
                this.liveVideo = defaultSelection;
                // The shared presenter is told which video is the main one, so the now-playing
                // cards reflect it.
                this.nowPlayingPresenter.setLiveVideo(defaultSelection);
                // Set only when there is no media
                if (PlayerManager.getInstance().getSelectedMedia() == null) {
                    PlayerManager.getInstance().setMedia(defaultSelection);
                    PlayerManager.getInstance().play();
                }
            } else {
                this.liveVideo = null;
            }
        } else {
            // With no live videos, the now-playing row and the player selection are dropped only
            // when this test finds the player idle. Otherwise the row stays on screen.
            boolean nothingPlaying = !PlayerManager.getInstance().isPlaying() || PlayerManager.getInstance().getPlaybackState() <= -120L;
            if (nothingPlaying) {
                this.liveVideo = null;
                removeRow(this.nowPlayingRow);
                this.nowPlayingRow = null;
                // Clear selected media
                PlayerManager.getInstance().setMedia(null);
                PlayerManager.getInstance().pause();
            }
        }
    }

    private void updatePopularRow(List medias) {
        if (this.popularRow == null || medias.size() <= 0 || this.popularRow.size() <= 0 || !this.popularRow.get(0).equals(medias.get(0))) {
            this.popularRow = addOrUpdateRow(this.popularRow, R.string.home_most_popular_title, this::createPopularPresenter, medias, false);
        }
    }

    private void updateEditorsRow(List medias) {
        if (this.editorsRow == null || medias.size() <= 0 || this.editorsRow.size() <= 0 || !this.editorsRow.get(0).equals(medias.get(0))) {
            this.editorsRow = addOrUpdateRow(this.editorsRow, R.string.home_editors_choice_title, this::createEditorsPresenter, medias, false);
        }
    }

    private void updateNavVideoRow(List mediaCategories) {
        if (this.videoNavRow == null || mediaCategories.size() <= 0 || this.videoNavRow.size() <= 0 || !this.videoNavRow.get(0).equals(mediaCategories.get(0))) {
            this.videoNavRow = addOrUpdateRow(this.videoNavRow, R.string.navigation_video, this::createNavVideoPresenter, mediaCategories, false);
        }
    }

    /**
     * Removes the single ListRow whose inner adapter equals the given one. rowIndex stays at -1
     * when nothing matches, so an unknown adapter leaves the list unchanged.
     */
    private void removeRow(ArrayObjectAdapter row) {
        int rowIndex = -1;

        for (int i = 0; i < this.rowsAdapter.size(); i++) {
            if (((ListRow) this.rowsAdapter.get(i)).getAdapter().equals(row)) {
                rowIndex = i;
                break;
            }
        }

        if (rowIndex > -1) {
            this.rowsAdapter.removeItems(rowIndex, 1);
        }
    }

    @Override
    public void setExpand(boolean show) {
        // The argument is ignored and true is always passed on, so the rows stay expanded whatever
        // the host asks for.
        super.setExpand(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onResume starts the timer that adds to it.
        this.disposables = new CompositeDisposable();
        setOnItemViewClickedListener(this.itemClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PlayerManager.getInstance().getSelectedMedia() instanceof LiveVideo) {
            // Clean default loaded media
            PlayerManager.getInstance().pause();
        }
        // The player is released on every pause; onResume initializes it again when isInitialized
        // reports false.
        PlayerManager.getInstance().release();
        AnalyticsHelper.getInstance().stopTrackingView(ChartbeatHelper.ChartbeatView.TvHome);
    }

    public void startRefreshTimer() {
        // CompositeDisposable.remove also disposes the removed item, so repeated calls leave only
        // one timer running. The timer keeps running until the next call or onDestroy.
        if (this.timerDisposable != null) {
            this.disposables.remove(this.timerDisposable);
        }

        // An initial delay of 0 makes the first fetch happen immediately, with the next ones a
        // minute apart.
        this.timerDisposable = io.reactivex.rxjava3.core.Observable.interval(0L, 1L, TimeUnit.MINUTES)
                .flatMap(time -> fetchHomeContent(time).onErrorResumeNext(error -> {
                    logError((Throwable) error);
                    return Observable.empty();
                }))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(content -> showHomeContent((HomeContent) content), error -> logError((Throwable) error));

        this.disposables.add(this.timerDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The kind of the current media decides what happens on resume: live video plays again and
        // live audio is paused.
        Media media = PlayerManager.getInstance().getCurrentMedia();

        if (media != null) {
            if (media instanceof LiveVideo) {
                // Resume live video
                PlayerManager.getInstance().play();
            } else if (media instanceof LiveAudio) {
                // Pause any audio
                PlayerManager.getInstance().pause();
            }
        }

        // Restore the main live video
        if (this.liveVideo != null) {
            // The main live video is restored after the branch above, so it takes over from
            // whatever media was current.
            PlayerManager.getInstance().setMedia(this.liveVideo);
            PlayerManager.getInstance().play();
        }

        // Restarting here gives an immediate refresh each time the fragment resumes.
        startRefreshTimer();

        if (!PlayerManager.getInstance().isInitialized()) {
            PlayerManager.getInstance().initialize();
        }

        AnalyticsHelper.getInstance().startTrackingView(getActivity(), ChartbeatHelper.ChartbeatView.TvHome);
    }

    public void logError(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The rows adapter exists only from this point, so showHomeContent must not run before
        // onViewCreated. The timer starts in onResume, which comes later.
        this.rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));

        // Must exist before the first refresh, because createNowPlayingPresenter returns this
        // instance for the now-playing row.
        this.nowPlayingPresenter = new LiveVideoCardPresenter(requireContext());

        AnalyticsHelper.trackTvHome();
        setAdapter(this.rowsAdapter);
    }

    public void showHomeContent(HomeContent homeContent) {
        // The live rows are updated even when their lists are null, so they can be removed. Every
        // other section is skipped when missing, which keeps its current row.
        updateLiveRows(homeContent.getLiveVideos(), homeContent.getLiveAudios());
        if (homeContent.getEditorsChoice() != null) {
            // Editors' choice is only null-checked, so an empty list reaches updateEditorsRow and
            // rebuilds the row empty.
            updateEditorsRow(homeContent.getEditorsChoice());
        }
        if (homeContent.getLatestVideos() != null && !homeContent.getLatestVideos().isEmpty()) {
            updateVideoRow(homeContent.getLatestVideos());
        }
        // The category rows are also gated on whether the current service offers video or audio
        // content.
        if (ServiceRegistry.getCurrentService().hasVideoContent() && homeContent.getVideoCategories() != null && !homeContent.getVideoCategories().isEmpty()) {
            updateNavVideoRow(homeContent.getVideoCategories());
        }
        if (ServiceRegistry.getCurrentService().hasAudioContent() && homeContent.getAudioCategories() != null && !homeContent.getAudioCategories().isEmpty()) {
            updateAudioRow(homeContent.getAudioCategories());
        }
        if (homeContent.getMostPopular() != null && !homeContent.getMostPopular().isEmpty()) {
            updatePopularRow(homeContent.getMostPopular());
        }

        // The hosting fragment is notified after every refresh, not only the first one.
        getMainFragmentAdapter().getFragmentHost().notifyViewCreated(this.getMainFragmentAdapter());
    }
}

/*
 * Takes the unplayable media from the arguments, loads its show and lists the show's other
 * episodes in a MediaEpisodesAdapter, leaving the media itself out. Media whose show id is -1 gets
 * an empty list without any request, and missing media shows the empty state. Episode row events
 * arrive through the EpisodeItemListener methods and are passed to the view, except bookmarks,
 * which are saved or removed here. As a PlayerEventListener it refreshes which episode the adapter
 * marks as playing when the player prepares, plays or completes.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.adapter.MediaEpisodesAdapter;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

import timber.log.Timber;

/**
 * An episode that cannot be played (no stream): its details and the other episodes of its show,
 * which can be played instead.
 */
public class UnavailableEpisodeViewModel extends BaseViewModel<UnavailableEpisodeViewModel.IView>
        implements EpisodeItemViewHolder.EpisodeItemListener, PlayerEventListener {

    public static final String ARG_MEDIA = "ARG_MEDIA";

    /**
     * Null until the first list is shown; later lists reuse the same adapter and only swap its
     * episodes.
     */
    public final ObservableField<MediaEpisodesAdapter> adapter = new ObservableField<>();

    private Media media;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            // Media stays null when the argument is missing, which loadEpisodes turns into the
            // empty state.
            media = BundleUtils.getParcelable(arguments, ARG_MEDIA, Media.class);
        }
        loadEpisodes();
    }

    public Media getMedia() {
        return media;
    }

    /**
     * Returns the same media as getMedia.
     */
    public Media getEpisode() {
        return media;
    }

    public boolean isAudio() {
        return media != null && media.isAudio();
    }

    /**
     * The model itself is the listener, so player events reach the callbacks below.
     */
    public PlayerEventListener getMediaPlayerBroadcastListener() {
        return this;
    }

    public void loadEpisodes() {
        if (media == null) {
            showEmpty();
            return;
        }
        if (media.getShowId() == -1) {
            // No show to fetch: the adapter is still built, with a null show and no other
            // episodes.
            showEpisodes(null, new ArrayList<>());
            return;
        }
        showProgress();
        addSubscription(ContentRepository.getMediaShow(media)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onShowLoaded, this::onError));
    }

    private void onShowLoaded(MediaShowWrapper wrapper) {
        List<Media> episodes = new ArrayList<>();
        // A show without an episode list yields an empty list rather than a failure.
        if (wrapper.getEpisodes() != null) {
            for (Media episode : wrapper.getEpisodes()) {
                // Relies on Media.equals to drop the unplayable media itself; a show of five
                // episodes that includes it gives four rows.
                if (!episode.equals(media)) {
                    episodes.add(episode);
                }
            }
        }
        showEpisodes(wrapper.getShow(), episodes);
    }

    private void showEpisodes(Category show, List<Media> episodes) {
        // On a later load the adapter keeps the media, show and playing state it was built with;
        // only the episodes are replaced.
        if (adapter.get() == null) {
            // With showHeader false the adapter heads the list with the episode's own header row.
            adapter.set(new MediaEpisodesAdapter(media, episodes, getPlayingMedia(), show, isAudio(), false, this));
        } else {
            adapter.get().setEpisodes(episodes);
        }
        showContent();
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
    }

    private static Media getPlayingMedia() {
        // Null when the application has no media manager.
        return RfeApplication.getInstance().getMediaManager() != null
                ? RfeApplication.getInstance().getMediaManager().getPlayingMedia()
                : null;
    }

    public void updateNowPlaying() {
        if (adapter.get() != null) {
            adapter.get().setSelectedMedia(getPlayingMedia());
        }
    }

    @Override
    public void onEpisodeClicked(Media episode) {
        getViewOptional().play(episode);
    }

    @Override
    public void onBookmarkClicked(Media episode) {
        // The tap toggles: a saved episode is unbookmarked without telling the view, while an
        // unsaved one is saved, the view gets the new bookmark and the action is logged for
        // analytics as soon as the save starts.
        if (BookmarkModel.isMediaSaved(episode)) {
            addSubscription(BookmarkModel.removeMediaBookmark(episode)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        } else {
            addSubscription(BookmarkModel.saveMediaBookmark(episode)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> getViewOptional().onBookmarkSaved((Bookmark) bookmark), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            AnalyticsHelper.logBookmarkMedia(episode);
        }
    }

    @Override
    public void onShareClicked(Media episode) {
        getViewOptional().onShare(episode);
    }

    @Override
    public void onShowDetailsClicked(Category show, boolean expanded) {
        // The expanded flag is not used; the show detail opens with the audio or video kind of
        // this media.
        getViewOptional().showShowDetail(show, isAudio());
    }

    /**
     * Events that do not change which media is playing need no action here.
     */
    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {
    }

    /**
     * Preparing, playing and completing can change the playing media, so each refreshes the
     * adapter's marker.
     */
    @Override
    public void onPlayerCompleted() {
        updateNowPlaying();
    }

    @Override
    public void onPlayerCurrentPositionUpdated(int duration, int position, int bufferedPercentage) {
    }

    @Override
    public void onPlayerFirstFrameRendered() {
    }

    @Override
    public void onPlayerPaused() {
    }

    @Override
    public void onPlayerPlaying() {
        updateNowPlaying();
    }

    @Override
    public void onPlayerPreparing() {
        updateNowPlaying();
    }

    @Override
    public void onPlayerSettingsUpdated() {
    }

    /**
     * The playing media's progress moved on: the episode marked as playing follows it.
     */
    public void onUpdatedOngoing() {
        updateNowPlaying();
    }

    public interface IView extends IBaseView {
        void onBookmarkSaved(Bookmark bookmark);

        void onShare(Media media);

        void showShowDetail(Category category, boolean isAudioShow);

        void setupViews();

        void play(Media item);
    }
}

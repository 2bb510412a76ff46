/*
 * Drives a TV detail screen that either lists a category's episodes or shows the media already
 * held by the shared PlayerManager. onCreate picks the mode from its arguments: with a category it
 * stops the player and starts an empty related list that loadEpisodes fills, and without one it
 * reuses the player's playlist. selectVideo and selectVideoNoAnalytics start or resume playback
 * and fill the observable fields the view reads. While resumed, a player listener tracks buffering
 * and the first rendered frame, and a one-second handler tick counts down toward fullscreen
 * playback; onPause removes both.
 */
package org.pritetix.leanback.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.utils.AbstractPlayerListener;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

public class VideoDetailViewModel extends BaseViewModel<VideoDetailViewModel.IDetailView> {

    /**
     * Argument key whose presence in onCreate's bundle switches the screen into category mode.
     */
    public static final String ARG_CATEGORY = "arg_category";

    /**
     * With 15 here and a threshold of 10, the first five playing ticks show no text, the countdown
     * appears at 10, and fullscreen launches when the counter reaches 0, fifteen playing seconds
     * after a reset.
     */
    private static final int FULLSCREEN_SECONDS = 15;
    private static final int TEXT_SHOW_THRESHOLD_SECONDS = 10;
    private static final long SECOND_DELAY = TimeUnit.SECONDS.toMillis(1);

    /**
     * Created in onCreate on the main looper, so onCreate must run before onResume or onPause use
     * it.
     */
    private Handler mFullscreenHandler;
    private String mFullscreenText;

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableField<Media> video = new ObservableField<>();
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<Boolean> isBookmarked = new ObservableField<>();
    public final ObservableField<Boolean> episodedLoaded = new ObservableField<>(false);
    public final ObservableField<Boolean> hasVideos = new ObservableField<>();
    public final ObservableField<Boolean> dontBookmark = new ObservableField<>();
    public final ObservableField<Boolean> videoFrameReady = new ObservableField<>();
    public final ObservableField<Boolean> loading = new ObservableField<>();
    public final ObservableField<String> fullscreenCounter = new ObservableField<>("");
    /**
     * Taken from the player's playlist in onCreate, or a new empty list in category mode; onNext
     * and selectVideo insert at its front, and it is handed to playMedia as the playlist.
     */
    private List<Media> mRelatedVideos;
    /**
     * Seconds left before fullscreen; decremented only by the tick runnable and restored by
     * resetCounter.
     */
    private int mCounter = FULLSCREEN_SECONDS;

    @Override
    public void onBindView(@NonNull IDetailView view) {
        super.onBindView(view);
        // In category mode the episodes still have to be fetched; otherwise the existing list is
        // shown and the player's current media is selected, which finishes the activity if there
        // is none.
        if (category.get() != null) {
            loadEpisodes();
        } else {
            getViewOptional().setEpisodes(mRelatedVideos, getEpisodeHeaderResource());
            selectVideo(PlayerManager.getInstance().getCurrentMedia());
        }
    }

    /**
     * Maps the player's media type to the header string; any type not listed, such as SHOW set in
     * category mode, falls back to media_episodes.
     */
    private int getEpisodeHeaderResource() {
        PlayerManager player = PlayerManager.getInstance();
        int result = R.string.media_episodes;
        switch (player.getMediaType()) {
            case HOME:
                result = R.string.tv_episodes_featured_videos;
                break;
            case SAVED:
                result = R.string.tv_episodes_saved_videos;
                break;
            case WATCHLIST:
                result = R.string.tv_continue_watching;
                break;
            case SEARCH:
                result = R.string.tv_episodes_search_results;
                break;
        }
        return result;
    }

    /**
     * Requires a category to be set; each emitted batch goes to onNext and completion marks the
     * episodes as loaded.
     */
    private void loadEpisodes() {
        addSubscription(ContentRepository.getCategoryVideos(category.get().getId(), null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onNext, this::onError, this::onComplete));
    }

    private void onComplete() {
        episodedLoaded.set(true);
    }

    private void onError(Throwable throwable) {
        timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * Each batch is inserted at index 0, so a later batch lands before earlier ones; hasVideos
     * reflects only this batch, so an empty batch sets it false even if earlier batches added
     * items.
     */
    private void onNext(List<Video> videos) {
        mRelatedVideos.addAll(0, videos);
        hasVideos.set(videos.size() > 0);
        getViewOptional().setEpisodes(mRelatedVideos, getEpisodeHeaderResource());
    }

    /**
     * Same steps as selectVideo, but the video is not added to the related list and no selection
     * is tracked; onResume uses it to re-sync with the player.
     */
    private void selectVideoNoAnalytics(Media video) {
        if (video == null) {
            getActivity().finish();
            return;
        }
        // Playback is switched only for a different media; selecting the current one just resumes
        // it if paused.
        if (!video.equals(PlayerManager.getInstance().getCurrentMedia())) {
            PlayerManager player = PlayerManager.getInstance();

            player.playMedia(video, mRelatedVideos);
            videoFrameReady.set(false);
        } else if (!PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().resume();
        }
        // Bookmarking is disabled for live media and for whatever the player holds as its live
        // media.
        dontBookmark.set(video.isLive() || video.equals(PlayerManager.getInstance().getLiveMedia()));
        // Clearing the category leaves category mode, so later onResume and showDetailText treat
        // the screen as showing a single video.
        category.set(null);
        this.video.set(video);
        this.date.set(DateFormatter.formatDate(video.getPubDate()));
        isBookmarked.set(BookmarkModel.isMediaSaved(video));
        getViewOptional().episodeSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays false until the listener reports the first rendered frame.
        videoFrameReady.set(false);
        PlayerManager.getInstance().addListener(mVideoListener);
        getViewOptional().registerVideoView();
        // In category mode the player was stopped in onCreate, so only media mode re-selects the
        // current media here.
        if (category.get() == null) {
            selectVideoNoAnalytics(PlayerManager.getInstance().getCurrentMedia());
        }
        resetCounter();
        // Starts the tick chain; the runnable reposts itself every second, so only the
        // removeCallbacks in onPause stops it.
        mFullscreenHandler.postDelayed(mFullscreenCounterRunnable, SECOND_DELAY);
    }

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments == null || !arguments.containsKey(ARG_CATEGORY)) {
            mRelatedVideos = PlayerManager.getInstance().getPlaylist();
            hasVideos.set(mRelatedVideos.size() > 0);
        } else {
            category.set(BundleUtils.getParcelable(arguments, ARG_CATEGORY, Category.class));
            mRelatedVideos = new ArrayList<>();

            // Stops whatever was playing, since the category's episodes replace it, and marks the
            // media type as SHOW.
            PlayerManager.getInstance().getPlayer().stop();
            PlayerManager.getInstance().setMediaType(MediaType.SHOW);
        }
        mFullscreenHandler = new Handler(Looper.getMainLooper());

        // Format string that receives the remaining seconds as its argument in the tick runnable.
        mFullscreenText = ResourceUtils.getAppContext().getString(R.string.tv_fullscreen_text);
    }

    public void homePressed() {
        PlayerManager.getInstance().onHomePressed();
    }

    /**
     * Does nothing until a video is selected; the intent carries no extras, so the playback screen
     * relies on the player's current state.
     */
    public void launchFullscreen() {
        if (video.get() != null) {
            Intent intent = new Intent(getContext(), PlaybackActivity.class);
            getActivity().startActivity(intent);
            getViewOptional().goingFullscreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().removeListener(mVideoListener);
        // The shared player is paused whenever this screen leaves the foreground.
        PlayerManager.getInstance().pause();
        mFullscreenHandler.removeCallbacks(mFullscreenCounterRunnable);
    }

    public void onBookmarkClick() {
        // Unboxes isBookmarked, so a video must have been selected first; the flag flips only
        // after the save or remove completes, while the add is tracked as soon as it is requested.
        if (!isBookmarked.get()) {
            addSubscription(BookmarkModel.saveMediaBookmark(video.get())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(o -> isBookmarked.set(!isBookmarked.get()), e -> timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(e))));
            
            AnalyticsHelper.trackBookmarkAdded(video.get());
        } else {
            addSubscription(BookmarkModel.removeMediaBookmark(video.get())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(o -> isBookmarked.set(!isBookmarked.get()), e -> timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(e))));
        }
    }

    public void resetCounter() {
        mCounter = FULLSCREEN_SECONDS;
        fullscreenCounter.set("");
    }

    // Ticks every second while playing; shows the countdown for the last seconds and opens fullscreen at zero.
    private Runnable mFullscreenCounterRunnable = new Runnable() {
        @Override
        public void run() {
            // The decrement is evaluated only when a video is set and playing, so paused time does
            // not count down; launching also requires isRunning().
            if (video.get() != null && PlayerManager.getInstance().isPlaying()
                    && --mCounter <= TEXT_SHOW_THRESHOLD_SECONDS) {
                fullscreenCounter.set(String.format(mFullscreenText, String.valueOf(mCounter)));
                if (mCounter == 0 && isRunning()) {
                    launchFullscreen();
                }
            } else {
                fullscreenCounter.set("");
            }
            // Reposted on every branch, keeping the tick alive until onPause removes it.
            mFullscreenHandler.postDelayed(this, SECOND_DELAY);
        }
    };

    /**
     * Caches the last state and play-when-ready values so the spinner shows only while buffering
     * with playback requested; onIsLoadingChanged also writes loading directly, so the two signals
     * can overwrite each other.
     */
    private AbstractPlayerListener mVideoListener = new AbstractPlayerListener() {

        private int playbackState;
        private boolean playWhenReady;

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            loading.set(isLoading);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            this.playWhenReady = playWhenReady;
            updateLoading();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            this.playbackState = playbackState;
            updateLoading();
        }

        @Override
        public void onRenderedFirstFrame() {
            videoFrameReady.set(true);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // The ratio is width over height, e.g. 1920 by 1080 gives about 1.78.
            getViewOptional().setAspectRatio((float) videoSize.width / videoSize.height);
        }

        protected void updateLoading() {
            loading.set(playbackState == Player.STATE_BUFFERING && playWhenReady);
        }
    };

    /**
     * A new video is put at the front of the related list if absent, so the playlist passed to
     * playMedia always contains it; the same-media case only resumes.
     */
    public void selectVideo(Media video) {
        if (video == null) {
            getActivity().finish();
            return;
        }
        if (!video.equals(PlayerManager.getInstance().getCurrentMedia())) {
            if (!mRelatedVideos.contains(video)) {
                mRelatedVideos.add(0, video);
            }

            PlayerManager player = PlayerManager.getInstance();

            player.playMedia(video, mRelatedVideos);
            videoFrameReady.set(false);
        } else if (!PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().resume();
        }
        dontBookmark.set(video.isLive() || video.equals(PlayerManager.getInstance().getLiveMedia()));
        category.set(null);
        this.video.set(video);
        this.date.set(DateFormatter.formatDate(video.getPubDate()));
        isBookmarked.set(BookmarkModel.isMediaSaved(video));
        AnalyticsHelper.trackVideoSelected(video);
        getViewOptional().episodeSelected();
    }

    /**
     * The category description takes priority; otherwise the selected video's introduction is
     * shown.
     */
    public void showDetailText() {
        if (category.get() != null) {
            getViewOptional().showDetailText(category.get().getDescription());
        } else if (video.get() != null) {
            getViewOptional().showDetailText(video.get().getIntroduction());
        }
    }

    /**
     * Plays the first related item, which after loading is the first item of the most recent
     * batch.
     */
    public void watchShow() {
        if (mRelatedVideos.size() > 0) {
            selectVideo(mRelatedVideos.get(0));
        }
    }

    /**
     * Callbacks the view implements so this model can push episodes, aspect ratio and navigation
     * events.
     */
    public interface IDetailView extends IBaseView {

        void setEpisodes(List<Media> relatedVideos, int headerResource);

        void registerVideoView();

        void setAspectRatio(float aspectRatio);

        void episodeSelected();

        void goingFullscreen();

        void showDetailText(String description);
    }

}

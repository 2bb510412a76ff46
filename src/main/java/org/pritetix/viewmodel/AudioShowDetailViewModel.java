/*
 * Drives the detail screen for one audio show: it reads the show from the arguments, loads its
 * episodes and feeds them to a ShowDetailAdapter that it creates once and updates afterwards. The
 * first non-empty load also fills the latest-episode fields that the header binds through the
 * IShowDetailHeader getters. Following or unfollowing the show is applied optimistically,
 * confirmed or reverted by the repository call, and kept in sync with other screens through
 * ShowCheckEvent on the EventBus. Player pause and complete callbacks, plus resume, refresh the
 * stored progress and the adapter's now-playing state. A date filter reloads the episode list but
 * keeps the latest episode as first loaded.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.RfeApplication;
import org.pritetix.adapter.ShowDetailAdapter;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ShowWatchRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.event.ShowCheckEvent;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.viewmodel.item.IShowDetailHeader;

import timber.log.Timber;

public class AudioShowDetailViewModel extends BaseViewModel<AudioShowDetailViewModel.IAudioShowDetailView> implements EpisodeItemViewHolder.EpisodeItemListener, ShowDetailAdapter.ShowDetailListener, PlayerEventListener, IShowDetailHeader {

    public static final String ARG_SHOW = "arg_show";
    /**
     * Set while a follow or unfollow request is in flight so that repeated taps are ignored; it is
     * cleared in both the success and the error callback of applyShowCheckStatus.
     */
    private boolean mToggleWatchProcessing;
    private PlaybackManager mPlaybackManager;

    public final ObservableField<ShowDetailAdapter> adapter = new ObservableField<>();
    public final ObservableField<String> currentSelectedDate = new ObservableField<>();
    public final ObservableField<Category> audioShow = new ObservableField<>();
    public final ObservableBoolean hasSelectedDate = new ObservableBoolean(false);
    public final ObservableField<Date> selectedDate = new ObservableField<>();

    public final ObservableField<Audio> latestEpisode = new ObservableField<>();
    public final ObservableField<String> latestEpisodeImage = new ObservableField<>();
    public final ObservableField<Integer> latestEpisodeDuration = new ObservableField<>();
    public final ObservableField<Integer> latestEpisodeCurrentTime = new ObservableField<>();
    public final ObservableBoolean latestEpisodeIsLive = new ObservableBoolean();
    public final ObservableField<String> latestEpisodeTitle = new ObservableField<>();
    public final ObservableLong latestEpisodePubDateTimestamp = new ObservableLong();

    /**
     * Local follow state shown by the view. It is read from ShowWatchRepository in onCreate and
     * later changed by toggleWatching, by the error revert and by incoming ShowCheckEvents.
     */
    private boolean isCheckActive;
    private boolean latestEpisodeDetailClicked;

    @Override
    public void onBindView(IAudioShowDetailView view) {
        super.onBindView(view);

        // Fetched here and again in onCreate so loadEpisodes can read the playing media whichever
        // of the two runs first.
        mPlaybackManager = RfeApplication.getInstance().getMediaManager();

        if (adapter.get() != null) {
            adapter.get().setTabletLandscape(getView().isTabletLandscape());
        }

        // The guard is needed because EventBus throws if the same subscriber registers twice, and
        // a view can be bound again while this instance lives. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // When the argument is missing, audioShow stays null and the else branch below closes the
        // screen.
        if (arguments != null && arguments.containsKey(ARG_SHOW)) {
            audioShow.set(BundleUtils.getParcelable(arguments, ARG_SHOW, Category.class));
        }

        if (audioShow.get() != null) {
            isCheckActive = ShowWatchRepository.isWatched(audioShow.get(), true);
        }

        mPlaybackManager = RfeApplication.getInstance().getMediaManager();

        if (audioShow.get() != null) {
            // Only called with a non-null show, because loadEpisodes dereferences audioShow
            // without a check.
            loadEpisodes();
        } else {
            showMessage(R.string.empty_title);
            getViewOptional().backPressed();
        }
    }

    public interface IAudioShowDetailView extends IBaseView {
        void backPressed();
        void showMessage(@StringRes int messageRes);
        void showDatePicker(Date selectedDate);
        void showAbout(Category programDetail);
        void onCheckStatusChanged();
        void listen(Audio audio, List<Audio> episodes);
        void onBookmarkSaved(Bookmark bookmarkResult);
        void onShare(Media media);
        void setTabletPortraitViewModel();
        void nothingToListen();
    }

    public Category getAudioShow() {
        return audioShow.get();
    }

    public boolean adapterIsNull() {
        // True when there is no adapter yet or its header holder has not been created;
        // isLatestEpisode relies on this to avoid dereferencing either.
        return adapter.get() == null || adapter.get().headerViewHolder == null;
    }

    @Override
    public void setTabletPortraitViewModel() {
        getViewOptional().setTabletPortraitViewModel();
    }

    @Override
    public void onShowDetailsClicked(Category show, boolean showNewsChecked) { }

    public PlaybackManager getPlaybackManager() {
        return mPlaybackManager;
    }

    @Override
    public ObservableField<Category> getShow() {
        return audioShow;
    }

    @Override
    public ObservableLong getPubDateTimestamp() {
        return latestEpisodePubDateTimestamp;
    }

    @Override
    public ObservableField<Media> getLatestEpisode() {
        // Wraps the current value in a new field, so later changes to latestEpisode are not seen
        // through the returned object.
        return new ObservableField<>(latestEpisode.get());
    }

    public void setLatestEpisodeDetailClicked(boolean latestEpisodeDetailClicked) {
        this.latestEpisodeDetailClicked = latestEpisodeDetailClicked;
    }

    @Override
    public boolean getLatestEpisodeDetailClicked() {
        return latestEpisodeDetailClicked;
    }

    @Override
    public void onListenClick() {
        ShowDetailAdapter showDetailAdapter = adapter.get();

        // Builds the play queue from the adapter's current media and loaded episodes. For example,
        // with episodes [A, B] and current C the queue is [C, A, B], and with current A it stays
        // [A, B]. The current media is cast to Audio.
        if (showDetailAdapter != null && showDetailAdapter.getCurrentMedia() != null) {
            List<Audio> episodes = new ArrayList<>();

            // Put the current media first when it is not part of the loaded episodes
            if (!adapter.get().getEpisodes().contains(showDetailAdapter.getCurrentMedia())) {
                episodes.add(((Audio) showDetailAdapter.getCurrentMedia()));
            }

            episodes.addAll(adapter.get().getEpisodes());
            getViewOptional().listen(((Audio) showDetailAdapter.getCurrentMedia()), episodes);
        } else {
            getViewOptional().nothingToListen();
        }
    }

    @Override
    public ObservableField<String> getLatestEpisodeImage() {
        return latestEpisodeImage;
    }

    @Override
    public ObservableField<Integer> getCurrentTime() {
        return latestEpisodeCurrentTime;
    }

    @Override
    public ObservableField<Integer> getDuration() {
        return latestEpisodeDuration;
    }

    @Override
    public ObservableField<String> getTitle() {
        return latestEpisodeTitle;
    }

    @Override
    public ObservableBoolean hasEpisodes() {
        return null;
    }

    @Override
    public boolean isLatestEpisode() {
        return !adapterIsNull() && adapter.get().headerViewHolder.isLatestEpisode();
    }

    public void showLatestEpisode() { }

    @Override
    public boolean isAudio() {
        return true;
    }

    @Override
    public ObservableBoolean isLive() {
        return latestEpisodeIsLive;
    }

    private void setCheckActive(boolean isCheckActive) {
        this.isCheckActive = isCheckActive;
        getViewOptional().onCheckStatusChanged();
    }

    public boolean isCheckActive() {
        return isCheckActive;
    }

    private void applyShowCheckStatus(final boolean checked) {
        (checked ? ShowWatchRepository.watch(audioShow.get(), true) : ShowWatchRepository.unwatch(audioShow.get(), true))
                .compose(RxSchedulers.mainThread()).subscribe(result -> {
            if (result) {
                EventBus.getDefault().post(ShowCheckEvent.create(audioShow.get(), true, checked));
            }

            mToggleWatchProcessing = false;
        }, throwable -> {
            // Revert the optimistic toggle
            setCheckActive(!isCheckActive);
            Timber.e(throwable);
            mToggleWatchProcessing = false;
        });
    }

    /**
     * Requires audioShow to be non-null. It is reused for the date filter with the current
     * selectedDate, where null means no filter.
     */
    public void loadEpisodes() {
        showProgress();

        addSubscription(
            ContentRepository.getAudioEpisodes(audioShow.get().getId(), selectedDate.get()).compose(RxSchedulers.mainThread()).subscribe(episodes -> {
                // An empty result closes the screen only when nothing was ever loaded. Once a
                // latest episode exists, an empty filtered result still reaches the adapter and
                // shows content.
                if (episodes.isEmpty() && latestEpisode.get() == null) {
                    showMessage(R.string.empty_title);
                    getViewOptional().backPressed();
                } else {
                    // The latest episode is taken only once, from the first item of the first
                    // non-empty load, so later date-filtered loads do not replace the header.
                    if (!episodes.isEmpty() && latestEpisode.get() == null) {
                        Audio episode = episodes.get(0);
                        latestEpisode.set(episode);
                        latestEpisodeImage.set(episode.getImage());
                        // Scaled by 1000 to put it in the same unit as the millisecond progress
                        // value below; for example, 90 becomes 90000.
                        latestEpisodeDuration.set(episode.getDuration() * 1000);
                        latestEpisodeCurrentTime.set(episode.getProgressInMillis());
                        latestEpisodeIsLive.set(episode.isLive());
                        latestEpisodeTitle.set(episode.getTitle());
                        latestEpisodePubDateTimestamp.set(episode.getPubDateTimestamp());
                    }

                    // The adapter is created on the first successful load and only updated
                    // afterwards, which keeps the data-bound instance the same.
                    if (adapter.get() == null) {
                        adapter.set(new ShowDetailAdapter(episodes, mPlaybackManager.getPlayingMedia(), audioShow.get(), true, getView().isTabletLandscape(), this, this, hasSelectedDate.get(), selectedDate.get(), latestEpisode.get()));
                    } else {
                        adapter.get().updateEpisodes(episodes, hasSelectedDate.get(), selectedDate.get());
                    }

                    showContent();
                }
            }, throwable -> {
                Timber.e(throwable, "Error loading audio clips");
                showOffline();
            })
        );
    }

    /**
     * Optimistic toggle: the flag flips and the view updates at once, before the repository
     * confirms the change. A second call made before the request finishes returns early.
     */
    public void toggleWatching() {
        if (mToggleWatchProcessing) {
            return;
        }

        mToggleWatchProcessing = true;

        int messageId;
        if (isCheckActive) {
            isCheckActive = false;
            messageId = R.string.action_show_news_unchecked;
        } else {
            isCheckActive = true;
            messageId = R.string.action_show_news_checked;
            AnalyticsHelper.trackShowChecked(getAudioShow(), "video");
        }

        // Receives the already-flipped value, so checked here means the new state.
        applyShowCheckStatus(isCheckActive);
        getViewOptional().onCheckStatusChanged();
        showMessage(messageId);
    }

    public void toggleAbout() {
        getViewOptional().showAbout(audioShow.get());
    }

    @Override
    public void onPlayerPreparing() { }

    @Override
    public void onPlayerFirstFrameRendered() { }

    @Override
    public void onPlayerCurrentPositionUpdated(int currentPosition, int duration, int bufferedPosition) { }

    @Override
    public void onPlayerPlaying() { }

    @Override
    public void onPlayerPaused() {
        // The pause and complete callbacks both refresh the header progress from the stored
        // episode and update the adapter's now-playing indicator.
        updateLatestSeekBar();
    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) { }

    @Override
    public void onPlayerSettingsUpdated() { }

    @Override
    public void onPlayerCompleted() {
        updateLatestSeekBar();
    }

    @Override
    public void onEpisodeClicked(Media media) {
        getViewOptional().listen(((Audio) media), adapter.get().getEpisodes());
    }

    @Override
    public void onUpdatedOngoing() {
        if (latestEpisode.get() != null) {
            // Same refresh of duration and progress as in updateLatestSeekBar, but without
            // touching the adapter.
            latestEpisodeDuration.set(latestEpisode.get().getDuration() * 1000);
            latestEpisodeCurrentTime.set(latestEpisode.get().getProgressInMillis());
        }
    }

    @Override
    public void onBookmarkClicked(Media media) {
        BookmarkModel.saveAudioBookmark((Audio) media).compose(RxSchedulers.mainThread()).subscribe(bookmarkResult -> {
            getViewOptional().onBookmarkSaved(bookmarkResult);
            AnalyticsHelper.trackBookmarkAdded(media);
        }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
    }

    @Override
    public void onShareClicked(Media media) {
        getViewOptional().onShare(media);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLatestSeekBar();
    }

    /**
     * Re-reads duration and progress from the latestEpisode object rather than from the player,
     * then lets the adapter refresh its now-playing state.
     */
    protected void updateLatestSeekBar() {
        if (latestEpisode.get() != null) {
            latestEpisodeDuration.set(latestEpisode.get().getDuration() * 1000);
            latestEpisodeCurrentTime.set(latestEpisode.get().getProgressInMillis());
        }

        if (adapter.get() != null) {
            adapter.get().updateNowPlaying();
        }
    }

    public void updateNowPlaying() {
        if (adapter.get() != null) {
            // Selects whatever the playback manager is currently playing and rebuilds the adapter
            // items so the highlight follows it.
            adapter.get().setSelectedMedia(mPlaybackManager.getPlayingMedia());
            adapter.get().resetItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onBindView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCancelDate() {
        // Clearing both the date and its flag before reloading makes loadEpisodes fetch without a
        // date filter.
        selectedDate.set(null);
        hasSelectedDate.set(false);
        loadEpisodes();
    }

    @Override
    public void onChangeDate() {
        getViewOptional().showDatePicker(selectedDate.get());
    }

    public void setSelectedDate(Date date) {
        selectedDate.set(date);
        hasSelectedDate.set(true);
        // Sets the date first because the formatted text is read back from selectedDate. The
        // reload passes both the date and the flag to the adapter.
        currentSelectedDate.set(DateFormatter.format(selectedDate.get()));
        loadEpisodes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodesCheckEvent(ShowCheckEvent showCheckEvent) {
        // Only events for this same show id change the state. This covers changes made on other
        // screens and this screen's own confirmed toggles.
        if (showCheckEvent.isValid() && audioShow.get() != null && audioShow.get().getId() == showCheckEvent.getShowId()) {
            setCheckActive(showCheckEvent.isChecked());
        }
    }

    @Override
    public void resetAdapterList() {
        if (adapter.get() != null) {
            adapter.get().resetItems();
        }
    }

    public void showMessage(int messageRes) {
        getViewOptional().showMessage(messageRes);
    }
}

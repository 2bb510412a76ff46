/*
 * Drives the detail screen of one video show. onCreate reads the show from the arguments, loads
 * its watched flag and requests episodes, and onNext fills the latest-episode fields and creates
 * or updates the adapter. Picking or cancelling a date changes selectedDate and reloads the
 * episodes for that filter. toggleWatching flips isCheckActive at once, then applyShowCheckStatus
 * saves it and posts a ShowCheckEvent, while the EventBus subscriber takes changes made elsewhere.
 * Player pause, completion and resume refresh the latest episode's progress fields and the
 * adapter's now-playing state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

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
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.ShowWatchRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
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

public class VideoShowDetailViewModel extends BaseViewModel<VideoShowDetailViewModel.IVideoShowDetailView>
		implements EpisodeItemViewHolder.EpisodeItemListener,
		ShowDetailAdapter.ShowDetailListener,
		PlayerEventListener, IShowDetailHeader {

	/**
	 * Bundle key from which onCreate reads the serialized Category; without it the screen shows
	 * the empty message and goes back.
	 */
	public static final String ARG_SHOW = "arg_show";

	public final ObservableField<ShowDetailAdapter> adapter = new ObservableField<>();
	public final ObservableField<String> currentSelectedDate = new ObservableField<>();
	public final ObservableField<Category> videoShow = new ObservableField<>();
	public final ObservableBoolean hasSelectedDate = new ObservableBoolean(false);
	public final ObservableField<Date> selectedDate = new ObservableField<>();

	public final ObservableField<Video> latestEpisode = new ObservableField<>();
	public final ObservableField<String> latestEpisodeImage = new ObservableField<>();
	public final ObservableField<Integer> latestEpisodeDuration = new ObservableField<>();
	public final ObservableField<Integer> latestEpisodeCurrentTime = new ObservableField<>();
	public final ObservableBoolean latestEpisodeIsLive = new ObservableBoolean();
	public final ObservableField<String> latestEpisodeTitle = new ObservableField<>();
	public final ObservableLong latestEpisodePubDateTimestamp = new ObservableLong();

	private boolean latestEpisodeDetailClicked;
	private boolean isCheckActive;
	private PlaybackManager mPlaybackManager;

	/**
	 * Set by toggleWatching and cleared in both callbacks of applyShowCheckStatus, so taps made
	 * before the repository call finishes are ignored.
	 */
	private boolean mToggleWatchProcessing;

	@Override
	public void onBindView(IVideoShowDetailView view) {
		super.onBindView(view);
		mPlaybackManager = RfeApplication.getInstance().getMediaManager();
		if (adapter.get() != null) {
			adapter.get().setTabletLandscape(getView().isTabletLandscape());
		}
		// onBindView can run again for the same instance, and EventBus rejects a second register
		// of the same subscriber, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Saves the status that toggleWatching has already applied; a ShowCheckEvent is posted only
	 * when the repository emits true, and on error the local flag is flipped back.
	 */
	private void applyShowCheckStatus(boolean checked) {
		(checked ? ShowWatchRepository.watchShow(videoShow.get(), false) : ShowWatchRepository.unwatchShow(videoShow.get(), false))
				.compose(RxSchedulers.io())
				.subscribe(result -> {
					if (result) {
						EventBus.getDefault().post(ShowCheckEvent.create(videoShow.get(), false, checked));
					}
					mToggleWatchProcessing = false;
				}, error -> {
					// Undoes the early flip made in toggleWatching, so the view shows the stored
					// status again.
					setCheckActive(!isCheckActive);
					Timber.e(error);
					mToggleWatchProcessing = false;
				});
	}

	private void setCheckActive(final boolean isCheckActive) {
		this.isCheckActive = isCheckActive;
		getViewOptional().onCheckStatusChanged();
	}

	/**
	 * True when there is no adapter or its header holder is not yet created; isLatestEpisode uses
	 * it to avoid dereferencing either.
	 */
	public boolean adapterIsNull() {
		return adapter.get() == null || adapter.get().headerViewHolder == null;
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
	public ObservableField<Media> getLatestEpisode() {
		// Wraps the current episode in a new field, so setting a value on the returned field does
		// not change latestEpisode.
		return new ObservableField<>(latestEpisode.get());
	}

	@Override
	public boolean getLatestEpisodeDetailClicked() {
		return latestEpisodeDetailClicked;
	}

	@Override
	public ObservableField<String> getLatestEpisodeImage() {
		return latestEpisodeImage;
	}

	public PlaybackManager getPlaybackManager() {
		return mPlaybackManager;
	}

	@Override
	public ObservableLong getPubDateTimestamp() {
		return latestEpisodePubDateTimestamp;
	}

	@Override
	public ObservableField<Category> getShow() {
		return videoShow;
	}

	@Override
	public ObservableField<String> getTitle() {
		return latestEpisodeTitle;
	}

	public Category getVideoShow() {
		return videoShow.get();
	}

	@Override
	public ObservableBoolean hasEpisodes() {
		return null;
	}

	@Override
	public boolean isAudio() {
		return false;
	}

	public boolean isCheckActive() {
		return isCheckActive;
	}

	@Override
	public boolean isLatestEpisode() {
		return !adapterIsNull() && adapter.get().headerViewHolder.isLatestEpisode();
	}

	@Override
	public ObservableBoolean isLive() {
		return latestEpisodeIsLive;
	}

	/**
	 * Needs videoShow to be set; a null selectedDate requests episodes without a date filter, and
	 * results go to onNext or onError through a subscription kept by addSubscription.
	 */
	public void loadEpisodes() {
		showProgress();
		addSubscription(
				ContentRepository.getEpisodes(videoShow.get().getId(), selectedDate.get())
						.compose(RxSchedulers.io())
						.subscribe(this::onNext, this::onError));
	}

	@Override
	public void onBookmarkClicked(Media media) {
		// The media is cast to Video, and the bookmark is tracked in analytics only after the save
		// succeeds.
		BookmarkModel.saveVideoBookmark((Video) media)
				.compose(RxSchedulers.io())
				.subscribe(bookmark -> {
					getViewOptional().onBookmarkSaved(bookmark);
					AnalyticsHelper.trackBookmark(media);
				}, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
	}

	@Override
	public void onCancelDate() {
		// Both date fields are reset before the reload, so onNext hands the unfiltered state to
		// the adapter.
		selectedDate.set(null);
		hasSelectedDate.set(false);
		loadEpisodes();
	}

	@Override
	public void onChangeDate() {
		getViewOptional().showDatePicker(selectedDate.get());
	}

	@Override
	public void onCreate(Bundle arguments, Bundle savedInstanceState) {
		super.onCreate(arguments, savedInstanceState);
		if (arguments != null && arguments.containsKey(ARG_SHOW)) {
			videoShow.set((Category) BundleUtils.getSerializable(arguments, ARG_SHOW, Category.class));
		}
		if (videoShow.get() != null) {
			// The initial check state comes from the repository; later changes arrive through
			// toggleWatching or onEpisodesCheckEvent.
			isCheckActive = ShowWatchRepository.isShowWatched(videoShow.get(), false);
		}
		mPlaybackManager = RfeApplication.getInstance().getMediaManager();
		if (videoShow.get() != null) {
			loadEpisodes();
		} else {
			showMessage(R.string.empty_title);
			// No show was passed, so nothing can be loaded and the screen is closed.
			getViewOptional().backPressed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEpisodesCheckEvent(ShowCheckEvent event) {
		// Silent events are ignored; only events whose show id matches this show change the flag
		// and refresh the view.
		if (event.isSilent()) {
			return;
		}
		if (videoShow.get() != null && videoShow.get().getId() == event.getShowId()) {
			isCheckActive = event.isChecked();
			getViewOptional().onCheckStatusChanged();
		}
	}

	public void onError(final Throwable error) {
		Timber.e(RxJava2Debug.getEnhancedStackTrace(error));
		showOffline();
	}

	@Override
	public void onEpisodeClicked(Media video) {
		// The whole episode list is passed to the view along with the clicked episode.
		getViewOptional().watch((Video) video, adapter.get().getEpisodes());
	}

	@Override
	public void onListenClick() {
		ShowDetailAdapter detailAdapter = adapter.get();
		if (detailAdapter == null || detailAdapter.getCurrentMedia() == null) {
			getViewOptional().nothingToWatch();

		} else {
			// Puts the current media first when the list lacks it: with episodes [A, B] and
			// current C the list is [C, A, B]; with current A it is [A, B].
			List<Video> videos = new ArrayList<>();
			if (!adapter.get().getEpisodes().contains(detailAdapter.getCurrentMedia())) {
				videos.add((Video) detailAdapter.getCurrentMedia());
			}
			videos.addAll(adapter.get().getEpisodes());
			getViewOptional().watch((Video) detailAdapter.getCurrentMedia(), videos);
		}
	}

	public void onNext(List<Video> episodes) {
		// An empty first result closes the screen; once a latest episode exists, an empty
		// date-filtered result still reaches the adapter as an empty list.
		if (episodes.isEmpty() && latestEpisode.get() == null) {
			showMessage(R.string.empty_title);
			getViewOptional().backPressed();
			return;
		}

		// The latest episode is taken from the first item of the first non-empty result only, so
		// later date-filtered loads never replace it.
		if (!episodes.isEmpty() && latestEpisode.get() == null) {
			Video latest = episodes.get(0);
			latestEpisode.set(latest);
			latestEpisodeImage.set(latest.getImage());
			// The duration is scaled by 1000 to match the millisecond progress value, so 90
			// becomes 90000.
			latestEpisodeDuration.set(latest.getDuration() * 1000);
			latestEpisodeCurrentTime.set(latest.getProgressInMillis());
			latestEpisodeIsLive.set(latest.isLive());
			latestEpisodeTitle.set(latest.getTitle());
			latestEpisodePubDateTimestamp.set(latest.getPubDateTimestamp());
		}

		// The adapter is built once, with the tablet flag false when no view is bound; later loads
		// only pass the new list and date state to updateEpisodes.
		if (adapter.get() == null) {
			adapter.set(new ShowDetailAdapter(
					episodes,
					mPlaybackManager.getCurrentMedia(),
					videoShow.get(),
					false,
					getView() != null && getView().isTabletLandscape(),
					this,
					this,
					hasSelectedDate.get(),
					selectedDate.get(),
					latestEpisode.get()));
		} else {
			adapter.get().updateEpisodes(episodes, hasSelectedDate.get(), selectedDate.get());
		}
		showContent();
	}

	@Override
	public void onPlayerAspectRatioChanged(final float aspectRatio) {

	}

	@Override
	public void onPlayerCompleted() {
		updateLatestSeekBar();
	}

	@Override
	public void onPlayerCurrentPositionUpdated(int duration, int currentPosition, int bufferProgress) {

	}

	@Override
	public void onPlayerFirstFrameRendered() {

	}

	@Override
	public void onPlayerPaused() {
		updateLatestSeekBar();
	}

	@Override
	public void onPlayerPlaying() {

	}

	@Override
	public void onPlayerPreparing() {

	}

	@Override
	public void onPlayerSettingsUpdated() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Progress may have changed while the screen was hidden, so it is read again on return.
		updateLatestSeekBar();
	}

	@Override
	public void onShareClicked(Media media) {
		getViewOptional().onShare(media);
	}

	@Override
	public void onShowDetailsClicked(Category category, boolean showSocialShares) {

	}

	@Override
	public void onUpdatedOngoing() {
		// Refreshes the same progress fields as updateLatestSeekBar but leaves the adapter alone.
		if (latestEpisode.get() != null) {
			latestEpisodeDuration.set(latestEpisode.get().getDuration() * 1000);
			latestEpisodeCurrentTime.set(latestEpisode.get().getProgressInMillis());
		}
	}

	@Override
	public void resetAdapterList() {
		if (adapter.get() != null) {
			adapter.get().resetItems();
		}
	}

	public void setLatestEpisodeDetailClicked(boolean clicked) {
		this.latestEpisodeDetailClicked = clicked;
	}

	/**
	 * Marks a date as chosen, stores its formatted text for display, and reloads episodes for it.
	 */
	public void setSelectedDate(final Date date) {
		selectedDate.set(date);
		hasSelectedDate.set(true);
		currentSelectedDate.set(DateFormatter.format(selectedDate.get()));
		loadEpisodes();
	}

	@Override
	public void setTabletPortraitViewModel() {
		getViewOptional().setTabletPortraitViewModel();
	}

	public void showMessage(final int resId) {
		getViewOptional().showMessage(resId);
	}

	public void toggleAbout() {
		getViewOptional().showAbout(videoShow.get());
	}

	/**
	 * The flag is flipped before saving so the view updates at once; analytics only records the
	 * switch to watching.
	 */
	public void toggleWatching() {
		if (mToggleWatchProcessing) {
			return;
		}
		mToggleWatchProcessing = true;
		int msgId;
		if (isCheckActive) {
			isCheckActive = false;
			msgId = R.string.action_show_news_unchecked;
		} else {
			isCheckActive = true;
			msgId = R.string.action_show_news_checked;
			AnalyticsHelper.trackWatch(getVideoShow(), "video");
		}
		applyShowCheckStatus(isCheckActive);
		getViewOptional().onCheckStatusChanged();
		showMessage(msgId);
	}

	/**
	 * Reads duration and progress again from the latest episode, then asks the adapter to update
	 * its now-playing state.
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

	/**
	 * Screen-side callbacks that this view model calls through getViewOptional.
	 */
	public interface IVideoShowDetailView extends IBaseView {

		@Override
		eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig();

		@Override
		void removeViewModel();

		void backPressed();

		void nothingToWatch();

		void onBookmarkSaved(Bookmark bookmark);

		void onCheckStatusChanged();

		void onShare(Media media);

		void setTabletPortraitViewModel();

		void showAbout(Category show);

		void showDatePicker(Date date);

		void showMessage(int resId);

		void watch(Video episode, List<Video> episodes);
	}
}

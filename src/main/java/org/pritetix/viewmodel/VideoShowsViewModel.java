/*
 * Loads either all video shows or, when ARG_MY_NEWS is true, the user's own shows, and exposes
 * them as item view models in a bound list that ends with a footer item. loadVideoShows maps
 * repository output through ArticleDatabaseMapper into DataResult values, and onNext sends online
 * and offline data alike to onDataLoaded before telling the view which source it came from.
 * onRefresh enqueues a ShowCheckScheduleJob and reloads, and isRefreshing stops the full progress
 * state from showing during a refresh. ShowCheckEvents from EventBus update each item's check
 * state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.work.WorkManager;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.database.ArticleDatabaseMapper;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.misc.DataResult;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.event.ShowCheckEvent;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.VideoShowItemViewModel;

import timber.log.Timber;

public class VideoShowsViewModel extends BaseViewModel<VideoShowsViewModel.IVideoShowsView>
		implements VideoShowItemViewModel.VideoShowItemViewModelCallback {

	public static final String ARG_MY_NEWS = "arg_my_news";
	public static final String ARG_TITLE = "arg_title";

	/**
	 * Raw list of VideoShowItemViewModel, so onEpisodesCheckEvent casts each element.
	 */
	public final ObservableList videoShows = new ObservableArrayList<>();
	// The last item is the empty footer added in onDataLoaded.
	public final OnItemBind onItemBind = (itemBinding, position, item) -> {
		if (position < videoShows.size() - 1) {
			itemBinding.set(6, R.layout.item_media_show_video);
		} else {
			itemBinding.set(0, R.layout.item_empty);
		}
	};
	/**
	 * Must hold a value before loadVideoShows unboxes it, which is why onCreate sets false before
	 * the first load.
	 */
	public final ObservableField<Boolean> isRefreshing = new ObservableField<>();
	private boolean isMyShows = false;
	private String title;

	@Override
	public void onBindView(IVideoShowsView view) {
		super.onBindView(view);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void onDataLoaded(final List<Category> videoShows) {
		// An empty result shows the empty state but keeps the items already loaded.
		if (videoShows.isEmpty()) {
			showEmpty();
		} else {
			List<VideoShowItemViewModel> items = new ArrayList<>();
			for (Category show : videoShows) {
				items.add(new VideoShowItemViewModel(this, show));
			}
			// Footer item: with three shows the list holds four items, and position 3 binds
			// item_empty.
			items.add(new VideoShowItemViewModel());
			this.videoShows.clear();
			this.videoShows.addAll(items);
			showContent();
		}
		isRefreshing.set(false);
	}

	private void onLoadingError(final Throwable error) {
		Timber.e(RxJava2Debug.getEnhancedStackTrace(error));
		showOffline();
		isRefreshing.set(false);
	}

	public boolean isMyShows() {
		return isMyShows;
	}

	public void loadVideoShows() {
		// During a pull refresh the list stays visible rather than switching to the progress
		// state.
		if (!isRefreshing.get()) {
			showProgress();
		}
		addSubscription((isMyShows ? ContentRepository.getMyShows() : ContentRepository.getVideoShows())
				.compose(RxSchedulers.io())
				.flatMap(ArticleDatabaseMapper::map)
				.subscribe(this::onNext, this::onError));
	}

	@Override
	public void onCreate(final Bundle arguments, Bundle savedInstanceState) {
		super.onCreate(arguments, savedInstanceState);
		// isMyShows is read only when a title is also present; otherwise the view model loads all
		// shows.
		if (arguments != null && arguments.containsKey(ARG_TITLE)) {
			title = arguments.getString(ARG_TITLE);
			getViewOptional().setTitle(title);
			this.isMyShows = arguments.getBoolean(ARG_MY_NEWS, false);
		}
		isRefreshing.set(false);
		loadVideoShows();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEpisodesCheckEvent(ShowCheckEvent event) {
		if (event.isSilent()) {
			return;
		}
		// Every item gets the event, including the footer built with the no-argument constructor.
		for (Object itemViewModel : videoShows) {
			((VideoShowItemViewModel) itemViewModel).updateEpisodesCheckState(event.getShowId(), event.isChecked());
		}
	}

	public void onError(Throwable error) {
		onLoadingError(error);
	}


	public void onNext(DataResult result) {
		if (result.isOnline()) {
			onNetworkNext((List) result.getData());
		} else {
			onOfflineNext((List) result.getData());
		}
	}

	public void onNetworkNext(final List<Category> data) {
		onDataLoaded(data);
		getViewOptional().onOnlineDataLoaded();
	}

	public void onOfflineNext(final List<Category> data) {
		onDataLoaded(data);
		getViewOptional().onOfflineData();
	}

	public void onRefresh() {
		isRefreshing.set(true);
		// Enqueues a background show-check job on every refresh, along with the list reload.
		WorkManager.getInstance(getContext()).enqueue(ShowCheckScheduleJob.buildRequest());
		loadVideoShows();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on resume so the view shows it after returning to this screen.
		if (title != null) {
			getViewOptional().setTitle(title);
		}
	}

	@Override
	public void onShowClicked(Category show) {
		getViewOptional().openShowDetail(show);
	}

	@Override
	public void showAbout(Category show) {
		getViewOptional().showAbout(show);
	}

	@Override
	public void showMessage(int resId) {
		getViewOptional().showMessage(resId);
	}

	public interface IVideoShowsView extends IBaseView {

		@Override
		eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig();

		@Override
		void removeViewModel();

		void onOfflineData();

		void onOnlineDataLoaded();

		void openShowDetail(final Category show);

		void setTitle(String title);

		void showAbout(Category show);

		void showMessage(int resId);
	}
}

/*
 * Loads a list of audio shows, either all shows or only the followed ones depending on the
 * arguments, and exposes them as item view models to a data-bound list. Results arrive as
 * DataResult wrappers. Network and cached data both go through onDataLoaded, and each then tells
 * the view which kind arrived. Pull-to-refresh also enqueues the show-check background job.
 * Follow-state changes posted on the EventBus are forwarded to every item.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.annotation.StringRes;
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
import org.pritetix.viewmodel.item.AudioShowItemViewModel;

import timber.log.Timber;

public class AudioShowsViewModel extends BaseViewModel<AudioShowsViewModel.IAudioShowsView> implements AudioShowItemViewModel.AudioShowItemViewModelCallback {

    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_MY_NEWS = "arg_my_news";

    public final ObservableList<AudioShowItemViewModel> audioShows = new ObservableArrayList<>();
    /**
     * Picks the layout per position. Every row before the last uses the show layout, and the last
     * row, the no-argument placeholder appended in onDataLoaded, uses the empty layout with
     * variable id 0 so that nothing is bound to it.
     */
    public final OnItemBind<AudioShowItemViewModel> onItemBind = (itemBinding, position, item) -> {
        int size = audioShows.size();
        // The last item is the empty trailing placeholder
        if (position < size - 1) {
            itemBinding.set(6, R.layout.item_media_show_audio);
        } else {
            itemBinding.set(0, R.layout.item_empty);
        }
    };
    /**
     * Starts as null until onCreate sets it to false. loadAudioShows unboxes it, so it must be set
     * before the first load.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();

    private String title;
    private boolean isMyShows = false;

    @Override
    public void onBindView(IAudioShowsView view) {
        super.onBindView(view);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        if (arguments != null && arguments.containsKey(ARG_TITLE)) {
            title = arguments.getString(ARG_TITLE);
            getViewOptional().setTitle(title);
            // The my-shows flag is read only when a title argument is present; otherwise all shows
            // are loaded.
            isMyShows = arguments.getBoolean(ARG_MY_NEWS, false);
        }

        isRefreshing.set(false);
        loadAudioShows();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (title != null) {
            getViewOptional().setTitle(title);
        }
    }

    public interface IAudioShowsView extends IBaseView {
        void showAbout(Category show);
        void openShowDetail(Category show);
        void setTitle(String title);
        void showMessage(@StringRes int messageId);
        void onOnlineDataLoaded();
        void onOfflineData();
    }

    @Override
    public void onShowClicked(Category show) {
        getViewOptional().openShowDetail(show);
    }

    public void onRefresh() {
        isRefreshing.set(true);
        // Besides reloading the list, a refresh schedules the show-check job through WorkManager.
        WorkManager.getInstance(getContext()).enqueue(ShowCheckScheduleJob.buildRequest());
        loadAudioShows();
    }

    public boolean isMyShows() {
        return isMyShows;
    }

    public void loadAudioShows() {
        // During pull-to-refresh the swipe indicator is already visible, so the full progress
        // state is skipped.
        if (!isRefreshing.get()) {
            showProgress();
        }

        addSubscription((isMyShows ? ContentRepository.getMyAudioShows() : ContentRepository.getAudioShows())
                .compose(RxSchedulers.mainThread())
                .flatMap(ArticleDatabaseMapper::map)
                .subscribe(this::onNext, this::onError)
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodesCheckEvent(ShowCheckEvent showCheckEvent) {
        if (!showCheckEvent.isValid()) {
            return;
        }

        for (AudioShowItemViewModel showItemViewModel : audioShows) {
            // Each item gets the show id and checked flag; the event carries no list position.
            showItemViewModel.updateEpisodesCheckState(showCheckEvent.getShowId(), showCheckEvent.isChecked());
        }
    }

    public void onNext(DataResult<List<Category>> result) {
        if (result.isFromNetwork()) {
            onNetworkNext(result.getData());
        } else {
            onOfflineNext(result.getData());
        }
    }

    private void onDataLoaded(final List<Category> shows) {
        // On an empty result the previous items stay in audioShows and only the empty state is
        // shown.
        if (shows.isEmpty()) {
            showEmpty();
        } else {
            List<AudioShowItemViewModel> items = new ArrayList<>();

            for (Category show : shows) {
                items.add(new AudioShowItemViewModel(this, show));
            }

            // Adds the trailing placeholder, so the list size is the number of shows plus one. For
            // example, 3 shows give size 4, with positions 0 to 2 as shows and 3 empty.
            items.add(new AudioShowItemViewModel());

            audioShows.clear();
            audioShows.addAll(items);

            showContent();
        }
        // Reset on every result, whether empty or not, so the refresh indicator stops;
        // onLoadingError does the same for failures.
        isRefreshing.set(false);
    }

    public void onError(Throwable throwable) {
        onLoadingError(throwable);
    }

    private void onLoadingError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
        isRefreshing.set(false);
    }

    private void onNetworkNext(final List<Category> shows) {
        onDataLoaded(shows);
        getViewOptional().onOnlineDataLoaded();
    }

    private void onOfflineNext(final List<Category> shows) {
        onDataLoaded(shows);
        getViewOptional().onOfflineData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showAbout(Category show) {
        getViewOptional().showAbout(show);
    }

    @Override
    public void showMessage(@StringRes int messageId) {
        getViewOptional().showMessage(messageId);
    }
}

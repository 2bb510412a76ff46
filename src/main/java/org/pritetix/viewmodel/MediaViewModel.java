/*
 * A base view model for media category screens, implemented by subclasses that supply the data
 * loading and the adapter building through the two abstract hooks. Loaded results arrive as
 * DataResult through onNext and go down the network or offline path into onDataLoaded, which shows
 * empty or content and clears isRefreshing. Adapter clicks for playing, sharing, bookmarking, show
 * subscription and section titles are routed to the hosting activity, the adapter or the view. A
 * media player broadcast receiver is registered in onResume and unregistered in onPause, and a
 * completed playback triggers a refresh.
 */
package org.pritetix.viewmodel;

import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.RfeApplication;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.adapter.MediaCategoryAdapter;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.adapter.articlelist.media.MediaItemListener;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.misc.DataResult;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

import timber.log.Timber;

public abstract class MediaViewModel<T extends MediaViewModel.IMediaListView> extends BaseViewModel<T> implements LiveWidgetAdapter.Listener, MediaItemListener, SectionHeaderItemViewModel.CategorySelectedListener, PlayerEventListener {

    /**
     * Bound refresh indicator; set true by refresh and cleared after every load, both success and
     * error.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>(false);
    public final ObservableField<MediaCategoryAdapter> adapter = new ObservableField<>();

    /**
     * Created once with this view model as its PlayerEventListener, so player broadcasts reach the
     * onPlayer callbacks below; registered only between onResume and onPause.
     */
    private MediaPlayerBroadcastReceiver mediaPlayerBroadcastReceiver;
    /**
     * Kept so a new message can cancel the previous toast instead of queuing behind it.
     */
    private Toast mScheduleStateToast;

    public MediaViewModel() {
        mediaPlayerBroadcastReceiver = new MediaPlayerBroadcastReceiver(this);
    }

    @Override
    public void onBindView(T iView) {
        super.onBindView(iView);
    }

    /**
     * Subclass hook that starts a load whose results are expected back through onNext and onError.
     */
    abstract void loadData();

    /**
     * Subclass hook that builds or updates the adapter from a non-empty wrapper; called only from
     * onDataLoaded.
     */
    abstract void loadAdapter(CategoriesDataWrapper dataWrapper);

    public void onError(Throwable throwable) {
        onLoadingError(throwable);
    }

    /**
     * Errors switch the layout to the offline state and stop the refresh indicator so it doesn't
     * spin forever.
     */
    private void onLoadingError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
        isRefreshing.set(false);
    }

    /**
     * Adapter updates are skipped while no adapter exists yet, since the next load rebuilds it
     * anyway.
     */
    private void onBookmarkSaved(Bookmark bookmark) {
        if (adapter.get() != null)
            adapter.get().addBookmark(bookmark);
    }

    private void onBookmarkRemoved(Bookmark bookmark) {
        if (adapter.get() != null)
            adapter.get().removeBookmark(bookmark);
    }

    /**
     * A successful result is treated as network data; any other result still carries cached data,
     * which is cast the same way and shown as offline.
     */
    public void onNext(DataResult dataResult) {
        if (dataResult.isSuccess()) {
            onNetworkNext((CategoriesDataWrapper) dataResult.getData());
        } else {
            onOfflineNext((CategoriesDataWrapper) dataResult.getData());
        }
    }

    public void onNetworkNext(CategoriesDataWrapper categoriesDataWrapper) {
        onDataLoaded(categoriesDataWrapper);
        getViewOptional().onOnlineDataLoaded();
    }

    public void onOfflineNext(CategoriesDataWrapper categoriesDataWrapper) {
        onDataLoaded(categoriesDataWrapper);
        getViewOptional().onOfflineData();
    }

    /**
     * The wrapper's emptiness picks the state: empty shows the empty layout without touching the
     * adapter, otherwise the subclass fills the adapter before content is shown.
     */
    private void onDataLoaded(CategoriesDataWrapper categoriesDataWrapper) {
        if (categoriesDataWrapper.isEmpty()) {
            showEmpty();
        } else {
            loadAdapter(categoriesDataWrapper);
            showContent();
        }
        isRefreshing.set(false);
    }

    /**
     * Sets the refresh flag, then starts the subclass load; the flag is cleared again by
     * onDataLoaded or onLoadingError.
     */
    public void refresh() {
        isRefreshing.set(true);

        if (!isRefreshing.get()) {
            showProgress();
        }

        loadData();
    }

    @Override
    public void showArticle(Article article) {
    }

    @Override
    public void playMedia(Media media) {
        // Playback needs the base activity's player; under any other activity the request is
        // ignored.
        if (getActivity() instanceof RfeBaseActivity) {
            RfeBaseActivity activity = (RfeBaseActivity) getActivity();
            activity.playMediaItem(media);
        }
    }

    @Override
    public void showAbout(Category category, boolean isLive) {
    }

    @Override
    public void downloadBookmark(Bookmark bookmark) {
        if (getActivity() instanceof RfeBaseActivity) {
            RfeBaseActivity activity = (RfeBaseActivity) getActivity();
            activity.downloadBookmark(bookmark);
        }
    }

    @Override
    public void onShare(Media media) {
        ShareHelper.share(getActivity(), media);
    }

    /**
     * Toggles the bookmark: an unsaved item is saved on the io scheduler and logged to analytics,
     * a saved one is removed. Both subscriptions are held by the base class through
     * addSubscription, and failures are only logged.
     */
    @Override
    public void onBookmarkMedia(Media media) {
        if (!BookmarkModel.isMediaSaved(media)) {
            addSubscription(BookmarkModel.saveMediaBookmark(media)
                    .compose(RxSchedulers.ioScheduler())
                    .subscribe(this::onBookmarkSaved, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
            );

            AnalyticsHelper.logBookmarkMedia(media);
        } else {
            // On removal the adapter is given a bookmark freshly built from the media rather than
            // the value the removal emits.
            addSubscription(BookmarkModel.removeMediaBookmark(media)
                    .compose(RxSchedulers.ioScheduler())
                    .subscribe(bookmark -> onBookmarkRemoved(Bookmark.newBookmark(media)), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
            );
        }
    }

    @Override
    public void onUpdatedOngoing() {
    }

    @Override
    public void onTitleSelected(String str) {
        // Titles are matched against localized resource strings, so the comparison follows the
        // current language; a title matching none of them does nothing.
        if (str.equals(getContext().getResources().getString(R.string.bookmarked))) {
            getViewOptional().openBookmarks();
        } else if (str.equals(getContext().getResources().getString(R.string.continue_watching)) || str.equals(getContext().getResources().getString(R.string.continue_listening))) {
            getViewOptional().openContinueWatchingList();
        } else if (str.equals(getContext().getResources().getString(R.string.media_category_my_shows))) {
            // Both the my shows and the all shows title open the same list screen, told apart only
            // by the title passed through.
            getViewOptional().openShowList(str);
        } else if (str.equals(getContext().getResources().getString(R.string.media_category_all_shows))) {
            getViewOptional().openShowList(str);
        }
    }

    @Override
    public void openShowDetail(Category show) {
        getViewOptional().openShowDetail(show);
    }

    @Override
    public void onCategorySelected(Category category) {
    }

    @Override
    public void onShowCheckStatusChanged(Category category, boolean isChecked) {
        // The message is shown even when no adapter exists yet and the list update is skipped.
        int msgResId;
        if (isChecked) {
            if (adapter.get() != null)
                adapter.get().addMyShowCategory(category);
            msgResId = R.string.action_show_news_checked;
        } else {
            if (adapter.get() != null)
                adapter.get().removeCategory(category);
            msgResId = R.string.action_show_news_unchecked;
        }

        showMessage(msgResId);
    }

    public void showMessage(int resId) {
        // Cancelling first keeps at most one toast from this view model on screen when the user
        // toggles quickly.
        if (mScheduleStateToast != null) {
            mScheduleStateToast.cancel();
        }

        // No toast is made without a context, which can happen once the view is detached.
        if (getContext() != null) {
            mScheduleStateToast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
            mScheduleStateToast.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause so the receiver only gets player events while the
        // screen is in the foreground.
        RfeApplication.getInstance().getMediaTools().registerReceiver(mediaPlayerBroadcastReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

        RfeApplication.getInstance().getMediaTools().unregisterReceiver(mediaPlayerBroadcastReceiver);
    }

    public interface IMediaListView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void openShowList(String title);

        void openBookmarks();

        void openContinueWatchingList();

        void openShowDetail(Category category);

        void onOfflineData();
        void onOnlineDataLoaded();

        @Override
        void removeViewModel();
    }

    @Override
    public void onPlayerFirstFrameRendered() {

    }

    @Override
    public void onPlayerPreparing() {

    }

    @Override
    public void onPlayerPlaying() {

    }

    @Override
    public void onPlayerPaused() {

    }

    @Override
    public void onPlayerCompleted() {
        // Reloads the lists once playback ends, so sections that depend on playback state are
        // refreshed.
        refresh();
    }

    @Override
    public void onPlayerSettingsUpdated() {

    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {

    }

    @Override
    public void onPlayerCurrentPositionUpdated(int seconds, int videoDurationMillis, int bufferedPercentage) {

    }

    @Override
    public void onScheduledChanged(boolean isScheduled) {

    }
}

/*
 * Loads the latest videos from ContentRepository on creation and on refresh, wrapping each in a
 * row model that knows whether the video is bookmarked. Success and failure both clear the
 * refreshing flag and tell the view whether online data arrived. A failure keeps the rows already
 * shown and switches to the offline state only when there are none. Row callbacks open a video as
 * an article of the current service, share it, or toggle its bookmark.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.VideoLatestItemViewModel;

import timber.log.Timber;

/**
 * Latest videos tab: the newest videos of the service; a video opens as its article.
 */
public class VideoLatestViewModel extends BaseViewModel<VideoLatestViewModel.IVideoLatestView> implements VideoLatestItemViewModel.VideoLatestItemListener {

    private static final int BINDING_VARIABLE_ITEM = 6;

    public final ObservableList<VideoLatestItemViewModel> videoLatestItems = new ObservableArrayList<>();
    public final OnItemBind<VideoLatestItemViewModel> onItemBind =
            (itemBinding, position, item) -> itemBinding.set(BINDING_VARIABLE_ITEM, R.layout.item_video_latest);
    /**
     * While true, a load keeps the current screen instead of switching to the progress state.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>(false);

    /**
     * Set after the first successful load; onViewIsVisible reloads only once a load has succeeded.
     */
    private boolean loaded = false;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        loadVideoItems();
    }

    public void loadVideoItems() {
        // Boolean.TRUE.equals also treats a null value as not refreshing.
        if (!Boolean.TRUE.equals(isRefreshing.get())) {
            showProgress();
        }
        addSubscription(ContentRepository.getLatestVideos()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onVideosLoaded, this::onError));
    }

    private void onVideosLoaded(List<Video> videos) {
        loaded = true;
        isRefreshing.set(false);
        // The list is replaced, not appended, so a refresh never duplicates rows.
        videoLatestItems.clear();
        for (Video video : videos) {
            videoLatestItems.add(new VideoLatestItemViewModel(video, BookmarkModel.isMediaSaved(video), this));
        }
        if (videoLatestItems.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
        getViewOptional().onOnlineDataLoaded();
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        isRefreshing.set(false);
        // Example: a refresh that fails with ten rows on screen keeps them and shows content; a
        // failed first load with no rows shows offline.
        if (videoLatestItems.isEmpty()) {
            showOffline();
        } else {
            showContent();
        }
        getViewOptional().onOfflineData();
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadVideoItems();
    }

    public void onViewIsVisible() {
        // Skipped before the first success, so a pending or failed initial load is not repeated;
        // after an empty result, coming into view asks again.
        if (loaded && videoLatestItems.isEmpty()) {
            loadVideoItems();
        }
    }

    @Override
    public void onVideoClicked(Video video) {
        // Needs a current service, whose id the article is tied to.
        getViewOptional().showArticleDetail(new Article(video, ServiceRegistry.getCurrentService().getId()));
    }

    @Override
    public void onShareVideo(Video video) {
        ShareHelper.shareMedia(getActivity(), video);
    }

    @Override
    public void onBookmarkVideo(Video video) {
        // The tap toggles: an unsaved video is saved, reported to the view and logged; a saved one
        // is removed without telling the view.
        if (!BookmarkModel.isMediaSaved(video)) {
            addSubscription(BookmarkModel.saveMediaBookmark(video)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> getViewOptional().onBookmarkSaved((Bookmark) bookmark), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            AnalyticsHelper.logBookmarkMedia(video);
        } else {
            addSubscription(BookmarkModel.removeMediaBookmark(video)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> { }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        }
    }

    public interface IVideoLatestView extends IBaseView {
        void onBookmarkSaved(Bookmark bookmark);

        void onOfflineData();

        void onOnlineDataLoaded();

        void showArticleDetail(Article article);
    }
}

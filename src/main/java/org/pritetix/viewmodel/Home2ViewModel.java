/*
 * Builds the home feed from five sources at once and hands the combined result to one
 * HomeFeedAdapter, which is created on the first load and refilled in place on later loads.
 */
package org.pritetix.viewmodel;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.adapter.HomeFeedAdapter;
import org.pritetix.database.ArticleDatabaseMapper;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.LiveDataRepository;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.RxSchedulers;

/**
 * Home tab: the live video section, continue watching, the user's shows, all video shows and the
 * video bookmarks, shown through a {@link HomeFeedAdapter}.
 */
public class Home2ViewModel extends MediaViewModel<MediaViewModel.IMediaListView> {

    @Override
    void loadAdapter(CategoriesDataWrapper data) {
        if (adapter.get() == null) {
            // This model is passed as all three listener arguments of the adapter.
            adapter.set(new HomeFeedAdapter(data, this, this, this));
        } else {
            adapter.get().setCategories(data);
        }
    }

    @Override
    protected void loadData() {
        // zip waits for one item from each of the five sources before combining them, so the feed
        // appears only once all have emitted, and an error in any source sends the whole load to
        // onError. The recent media call asks for 5 items.
        addSubscription(
            Observable.zip(
                LiveDataRepository.getLiveData(LiveDataWrapper.LiveDataSet.VIDEO_PAGE),
                ContentRepository.getMyShows(),
                ContentRepository.getVideoShows(),
                ContentRepository.getRecentMedia(5),
                BookmarkModel.loadBookmarksOfType(3),
                new CategoriesDataWrapperCombiner())
                .compose(RxSchedulers.mainThread())
                .flatMap(ArticleDatabaseMapper::map)
                .subscribe(this::onNext, this::onError)
        );
    }
}

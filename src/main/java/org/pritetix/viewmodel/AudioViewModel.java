/*
 * Builds the audio section of a media screen: it loads live audio data, followed shows, all shows,
 * recent media and bookmarks together, then hands the combined wrapper to a LiveSectionAdapter.
 */
package org.pritetix.viewmodel;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.adapter.LiveSectionAdapter;
import org.pritetix.database.ArticleDatabaseMapper;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.LiveDataRepository;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.RxSchedulers;

public class AudioViewModel extends MediaViewModel<MediaViewModel.IMediaListView> {

    @Override
    void loadAdapter(CategoriesDataWrapper data) {
        // The adapter is created on the first load and only refreshed afterwards.
        if (adapter.get() == null) {
            adapter.set(new LiveSectionAdapter(data, this, this, this));
        } else {
            adapter.get().setCategories(data);
        }
    }

    @Override
    protected void loadData() {

        addSubscription(
            Observable.zip(
                LiveDataRepository.getLiveData(LiveDataWrapper.LiveDataSet.AUDIO_PAGE),
                ContentRepository.getMyAudioShows(),
                ContentRepository.getAudioShows(),
                ContentRepository.getRecentMedia(5),
                BookmarkModel.loadBookmarksOfType(2),
                new CategoriesDataWrapperCombiner())
                .compose(RxSchedulers.mainThread())
                .flatMap(ArticleDatabaseMapper::map)
                .subscribe(this::onNext, this::onError)
        );
    }
}

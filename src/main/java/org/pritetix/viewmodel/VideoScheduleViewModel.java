/*
 * Supplies the video specifics to the generic media schedule model through the hooks it calls: the
 * schedule for a date comes from ContentRepository, each video becomes a
 * VideoScheduleItemViewModel, playable programmes go to the view to watch and unplayable ones open
 * the unavailable-episode screen. When the selected date changes, the view rebuilds its views.
 * loadVideoItems just starts the inherited load.
 */
package org.pritetix.viewmodel;

import io.reactivex.rxjava3.core.Observable;

import java.util.Date;
import java.util.List;

import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.item.VideoScheduleItemViewModel;

/**
 * Video programmes scheduled on the selected day (today at first), with reminders and playback
 * of the programmes that can be watched.
 */
public class VideoScheduleViewModel extends MediaScheduleViewModel<Video, VideoScheduleItemViewModel, VideoScheduleViewModel.IVideoScheduleView> {

    public void loadVideoItems() {
        loadItems();
    }

    @Override
    protected Observable<List<Video>> getSchedule(Date date) {
        return ContentRepository.getVideoSchedule(date);
    }

    @Override
    protected VideoScheduleItemViewModel createItem(Video media) {
        return new VideoScheduleItemViewModel(media, this);
    }

    @Override
    protected void play(MediaShowWrapper wrapper) {
        getViewOptional().watch(wrapper);
    }

    @Override
    protected void showUnplayable(Media media) {
        // The cast holds because getSchedule only returns Video items.
        getViewOptional().showUnavailableEpisodeDetail((Video) media);
    }

    @Override
    protected void onSelectedDateChanged() {
        getViewOptional().setupViews();
    }

    public interface IVideoScheduleView extends IMediaScheduleView {
        void showUnavailableEpisodeDetail(Video video);

        void watch(MediaShowWrapper wrapper);

        void setupViews();
    }
}

/*
 * Audio variant of MediaScheduleViewModel: it fills in the hooks for fetching a day's schedule,
 * building one item view model per programme and reacting to taps, where a playable programme is
 * listened to and another opens its episode detail.
 */
package org.pritetix.viewmodel;

import io.reactivex.rxjava3.core.Observable;

import java.util.Date;
import java.util.List;

import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.item.AudioScheduleItemViewModel;

/**
 * Audio programmes scheduled on the selected day (today at first), with reminders and playback
 * of the programmes that can be listened to.
 */
public class AudioScheduleViewModel extends MediaScheduleViewModel<Audio, AudioScheduleItemViewModel, AudioScheduleViewModel.IAudioScheduleView> {

    public void loadAudioItems() {
        // Public entry for the view; the loading itself is done by the base class's loadItems.
        loadItems();
    }

    @Override
    protected Observable<List<Audio>> getSchedule(Date date) {
        return ContentRepository.getAudioSchedule(date);
    }

    @Override
    protected AudioScheduleItemViewModel createItem(Audio media) {
        // Each item is given this view model along with its programme.
        return new AudioScheduleItemViewModel(media, this);
    }

    @Override
    protected void play(MediaShowWrapper wrapper) {
        getViewOptional().listen(wrapper);
    }

    @Override
    protected void showUnplayable(Media media) {
        getViewOptional().showEpisodeDetail((Audio) media);
    }

    public interface IAudioScheduleView extends IMediaScheduleView {
        void listen(MediaShowWrapper media);

        void showEpisodeDetail(Audio audio);
    }
}

/*
 * Backs a card in the latest videos list. The constructor copies the title, image, formatted
 * duration, publication timestamp and live flag from the video, plus the bookmark state passed in.
 * Taps on the card, play, share and bookmark all go to the listener with the video.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import org.pritetix.model.entity.Video;

/**
 * Card of one video in the latest videos list.
 */
public class VideoLatestItemViewModel {

    public final ObservableField<Video> video = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();
    public final ObservableField<String> duration = new ObservableField<>();
    public final ObservableLong pubDateTimestamp = new ObservableLong();
    public final ObservableBoolean isLive = new ObservableBoolean(false);
    public final ObservableBoolean isBookmarked = new ObservableBoolean(false);

    private final VideoLatestItemListener listener;

    public VideoLatestItemViewModel(Video data, boolean bookmarked, VideoLatestItemListener listener) {
        this.listener = listener;
        video.set(data);
        title.set(data.getTitle());
        image.set(data.getImage());
        duration.set(data.getFormattedDuration());
        pubDateTimestamp.set(data.getPubDateTimestamp());
        isLive.set(data.isLive());
        isBookmarked.set(bookmarked);
    }

    public void onItemClick() {
        // A tap on the card and a tap on its play button do the same thing.
        listener.onVideoClicked(video.get());
    }

    public void onPlayClick() {
        listener.onVideoClicked(video.get());
    }

    public void onShareClick() {
        listener.onShareVideo(video.get());
    }

    public void onBookmarkClick() {
        // The listener is told first, then the icon flips locally without waiting for any result:
        // an unbookmarked card shows as bookmarked right after the tap.
        listener.onBookmarkVideo(video.get());
        isBookmarked.set(!isBookmarked.get());
    }

    public interface VideoLatestItemListener {
        void onVideoClicked(Video video);

        void onShareVideo(Video video);

        void onBookmarkVideo(Video video);
    }
}

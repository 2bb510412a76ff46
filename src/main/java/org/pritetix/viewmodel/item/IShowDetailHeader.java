/*
 * Contract that a show-detail header binds to: the show, the latest episode's image, title, date
 * and playback time, flags for episodes, audio and live, and the listen action; implementations
 * keep the observable values current.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

/**
 * What the header of a show detail screen shows: the show and its latest episode.
 */
public interface IShowDetailHeader {

    ObservableField<Category> getShow();

    ObservableLong getPubDateTimestamp();

    ObservableField<Media> getLatestEpisode();

    boolean getLatestEpisodeDetailClicked();

    void onListenClick();

    ObservableField<String> getLatestEpisodeImage();

    ObservableField<Integer> getCurrentTime();

    ObservableField<Integer> getDuration();

    ObservableField<String> getTitle();

    ObservableBoolean hasEpisodes();

    boolean isLatestEpisode();

    boolean isAudio();

    ObservableBoolean isLive();
}

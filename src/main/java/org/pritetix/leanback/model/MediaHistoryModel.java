/*
 * Maps the repository's continue-watching stream to plain media lists, one list per emission.
 */
package org.pritetix.leanback.model;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;

/**
 * The media the user has started on this device, for the continue watching rows.
 */
public class MediaHistoryModel {

    public static Observable<List<Media>> getHistory() {
        return ContentRepository.loadContinueWatching()
                .map(MediaHistoryModel::toMedia);
    }

    private static List<Media> toMedia(List<MediaProgressWrapper> wrappers) {
        List<Media> media = new ArrayList<>();
        for (MediaProgressWrapper wrapper : wrappers) {
            // Wrappers without media are dropped. For example, three wrappers with one lacking
            // media yield a list of two, and an empty input yields an empty list.
            if (wrapper.getMedia() != null) {
                media.add(wrapper.getMedia());
            }
        }
        return media;
    }
}

package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.base.Media;

/**
 * A media item to play together with its show and the show's episodes (the playlist).
 */
public class MediaShowWrapper {
    private Media media;
    private Category show;
    private List<Media> episodes;

    public MediaShowWrapper(Media media, Category show, List<Media> episodes) {
        this.media = media;
        this.show = show;
        this.episodes = episodes != null ? episodes : new ArrayList<>();
    }

    public Media getMedia() {
        return media;
    }

    public Category getShow() {
        return show;
    }

    public List<Media> getEpisodes() {
        return episodes;
    }
}

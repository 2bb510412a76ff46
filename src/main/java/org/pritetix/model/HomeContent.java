/*
 * Holds the home-screen rows as Gson reads them from the server's JSON, with each list mapped from
 * a snake_case key by @SerializedName. ContentRepository.getHomeContent serves it through its ETag
 * cache.
 */
package org.pritetix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;

/**
 * The rows of the TV home screen.
 */
public class HomeContent {
    @SerializedName("live_videos")
    private List<LiveVideo> liveVideos;
    @SerializedName("live_audios")
    private List<LiveAudio> liveAudios;
    /**
     * Editors' choice and most popular are typed as the base Media class rather than Video.
     */
    @SerializedName("editors_choice")
    private List<Media> editorsChoice;
    @SerializedName("latest_videos")
    private List<Video> latestVideos;
    @SerializedName("video_categories")
    private List<Category> videoCategories;
    @SerializedName("audio_categories")
    private List<Category> audioCategories;
    @SerializedName("most_popular")
    private List<Media> mostPopular;

    /**
     * The no-argument constructor lets Gson build the object before it fills the fields.
     */
    public HomeContent() {
    }

    /**
     * Each getter returns the field's list as stored, or null when the JSON lacked that key.
     */
    public List<LiveVideo> getLiveVideos() {
        return liveVideos;
    }

    public List<LiveAudio> getLiveAudios() {
        return liveAudios;
    }

    public List<Media> getEditorsChoice() {
        return editorsChoice;
    }

    public List<Video> getLatestVideos() {
        return latestVideos;
    }

    public List<Category> getVideoCategories() {
        return videoCategories;
    }

    public List<Category> getAudioCategories() {
        return audioCategories;
    }

    public List<Media> getMostPopular() {
        return mostPopular;
    }
}

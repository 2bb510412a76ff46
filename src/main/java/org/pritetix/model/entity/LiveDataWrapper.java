/*
 * Holds the live lists read from JSON and hands them out through getters that replace a null list
 * with a stored empty one, so hasLive and hasSingleLive can count without null checks. The
 * schedule is kept apart, and neither check looks at it.
 */
package org.pritetix.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.base.Media;

/**
 * What is live now: radio and TV streams, live blogs, and today's broadcast schedule.
 */
public class LiveDataWrapper {

    /**
     * Which screen the live data is for: everything, the audio tab or the video tab.
     */
    public enum LiveDataSet {
        ALL,
        AUDIO_PAGE,
        VIDEO_PAGE
    }

    @SerializedName("live_audios")
    private List<LiveAudio> liveAudios;
    @SerializedName("live_videos")
    private List<LiveVideo> liveVideos;
    @SerializedName("live_blogs")
    private List<Article> liveBlogs;
    @SerializedName("today_schedule")
    private List<Media> todaySchedule;

    public LiveDataWrapper() {
    }

    public LiveDataWrapper(List<LiveAudio> liveAudios, List<LiveVideo> liveVideos, List<Article> liveBlogs, List<Media> todaySchedule) {
        this.liveAudios = liveAudios;
        this.liveVideos = liveVideos;
        this.liveBlogs = liveBlogs;
        this.todaySchedule = todaySchedule;
    }

    public List<LiveAudio> getLiveAudios() {
        // The empty list is stored, so later calls return the same list and additions to it stay
        // in the wrapper.
        if (liveAudios == null) liveAudios = new ArrayList<>();
        return liveAudios;
    }

    public List<LiveVideo> getLiveVideos() {
        if (liveVideos == null) liveVideos = new ArrayList<>();
        return liveVideos;
    }

    public List<Article> getLiveBlogs() {
        if (liveBlogs == null) liveBlogs = new ArrayList<>();
        return liveBlogs;
    }

    public List<Media> getTodaySchedule() {
        if (todaySchedule == null) todaySchedule = new ArrayList<>();
        return todaySchedule;
    }

    public boolean hasLive() {
        // Today's schedule is not counted, so a non-empty schedule on its own gives false.
        return !getLiveAudios().isEmpty() || !getLiveVideos().isEmpty() || !getLiveBlogs().isEmpty();
    }

    public boolean hasSingleLive() {
        // True for exactly one live item across audio, video and blogs. For example, one audio and
        // nothing else gives 1 and true, while two videos give 2 and false.
        return getLiveAudios().size() + getLiveVideos().size() + getLiveBlogs().size() == 1;
    }
}

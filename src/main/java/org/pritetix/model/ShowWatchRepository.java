/*
 * Keeps the followed shows in one Paper book, one entry per show and medium, so a show can be
 * followed as audio, as video or both. Each entry holds a ShowWatch of the show and its medium;
 * the listing methods read every entry and filter them. watchShow, unwatchShow and isShowWatched
 * only delegate.
 */
package org.pritetix.model;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ShowWatch;

/**
 * The shows the user follows ("my shows"), audio and video apart. New episodes of followed shows
 * are announced by ShowCheckScheduleJob.
 */
public abstract class ShowWatchRepository {
    private static final String BOOK_SHOW_WATCH = "BOOK_SHOW_WATCH";

    /**
     * Show 7 gives "audio_7" or "video_7"; the key does not include the service.
     */
    private static String key(Category show, boolean audio) {
        return (audio ? "audio_" : "video_") + show.getId();
    }

    public static Observable<Boolean> watch(Category show, boolean audio) {
        // Writing an existing key replaces that entry.
        return RxPaper.write(BOOK_SHOW_WATCH, key(show, audio), new ShowWatch(show, audio));
    }

    public static Observable<Boolean> unwatch(Category show, boolean audio) {
        return RxPaper.delete(BOOK_SHOW_WATCH, key(show, audio));
    }

    public static Observable<Boolean> watchShow(Category show, boolean audio) {
        return watch(show, audio);
    }

    public static Observable<Boolean> unwatchShow(Category show, boolean audio) {
        return unwatch(show, audio);
    }

    public static boolean isWatched(Category show, boolean audio) {
        return show != null && Paper.book(BOOK_SHOW_WATCH).contains(key(show, audio));
    }

    public static boolean isShowWatched(Category show, boolean audio) {
        return isWatched(show, audio);
    }

    public static List<ShowWatch> getWatches() {
        Book book = Paper.book(BOOK_SHOW_WATCH);
        List<ShowWatch> watches = new ArrayList<>();
        // Null entries and watches without a show are skipped, so callers can rely on getShow()
        // being non-null.
        for (String key : book.getAllKeys()) {
            ShowWatch watch = book.read(key);
            if (watch != null && watch.getShow() != null) watches.add(watch);
        }
        return watches;
    }

    public static List<Category> getWatchedShows(boolean audio) {
        List<Category> shows = new ArrayList<>();
        for (ShowWatch watch : getWatches()) {
            if (watch.isAudio() == audio) shows.add(watch.getShow());
        }
        return shows;
    }
}

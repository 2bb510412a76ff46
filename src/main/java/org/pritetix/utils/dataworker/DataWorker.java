package org.pritetix.utils.dataworker;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

import timber.log.Timber;

/**
 * Data the whole app looks up while it runs: the audio and video shows of the current service, by
 * id. Synced in the background every hour, and again after a service or proxy change.
 */
public class DataWorker {
    private final Map<Integer, Category> audioShows = new ConcurrentHashMap<>();
    private final Map<Integer, Category> videoShows = new ConcurrentHashMap<>();
    private Disposable syncDisposable;
    private boolean synced;

    /**
     * Nothing is loaded until the first sync.
     */
    public DataWorker(Context context) {
    }

    /**
     * Starts loading the shows unless a sync is already running.
     */
    public synchronized void sync() {
        if (syncDisposable != null && !syncDisposable.isDisposed()) return;
        syncDisposable = Observable.zip(ContentRepository.getAudioShows(), ContentRepository.getVideoShows(), this::store)
                .subscribeOn(Schedulers.io())
                .subscribe(done -> Timber.d("Data synced"),
                        error -> Timber.w(error, "Data sync failed"));
    }

    private boolean store(List<Category> audio, List<Category> video) {
        fill(audioShows, audio);
        fill(videoShows, video);
        synced = true;
        return true;
    }

    private static void fill(Map<Integer, Category> shows, List<Category> categories) {
        shows.clear();
        for (Category category : categories) shows.put(category.getId(), category);
    }

    /**
     * Drops the synced data, for example after the service changed.
     */
    public synchronized void reset() {
        if (syncDisposable != null) syncDisposable.dispose();
        syncDisposable = null;
        audioShows.clear();
        videoShows.clear();
        synced = false;
    }

    /**
     * The show the media belongs to, or null when it has none or the shows are not synced yet (a
     * first sync is then started).
     */
    public Category getCategory(Media media) {
        if (media == null || media.getShowId() == -1) return null;
        if (!synced) sync();
        return (media.isAudio() ? audioShows : videoShows).get(media.getShowId());
    }
}

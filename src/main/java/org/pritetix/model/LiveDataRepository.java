package org.pritetix.model;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.api.RfeRestInterface;
import org.pritetix.model.entity.LiveDataWrapper;

/**
 * What is live now (audio, video, live blogs) and today's schedule.
 */
public abstract class LiveDataRepository {

    public static Observable<LiveDataWrapper> getLiveData() {
        return getLiveData(LiveDataWrapper.LiveDataSet.ALL);
    }

    public static Observable<LiveDataWrapper> getLiveData(LiveDataWrapper.LiveDataSet set) {
        return ContentRepository.cached(ServiceRegistry.getCurrentService(), "live_" + set.name(),
                (RfeRestInterface api, String etag) -> api.getLiveData(set.name(), etag));
    }

    /**
     * The newest live data of the set, for polling; unchanged data costs a 304.
     */
    public static Observable<LiveDataWrapper> loadLiveData(LiveDataWrapper.LiveDataSet set) {
        return getLiveData(set);
    }

    /**
     * Whether anything is live now.
     */
    public static Observable<Boolean> getLiveUpdates() {
        return getLiveData().map(LiveDataWrapper::hasLive);
    }
}

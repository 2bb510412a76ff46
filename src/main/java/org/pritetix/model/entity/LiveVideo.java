/*
 * Always-live video item that carries its broadcast from the JSON key live_stream.
 */
package org.pritetix.model.entity;

import com.google.gson.annotations.SerializedName;

public class LiveVideo extends Video implements LiveStreamCapable {
    private static final long serialVersionUID = 1L;

    @SerializedName("live_stream")
    private LiveStream liveStream;

    public LiveVideo() {
    }

    @Override
    public LiveStream getLiveStream() {
        // A missing stream yields a fresh default LiveStream rather than null.
        return liveStream != null ? liveStream : new LiveStream();
    }

    @Override
    public boolean isLive() {
        return true;
    }
}

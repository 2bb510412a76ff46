package org.pritetix.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The broadcast a live item belongs to: a round-the-clock channel or a timed programme.
 */
public class LiveStream implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("is_24")
    private boolean is24;

    public LiveStream() {
    }

    public boolean is24() {
        return is24;
    }
}

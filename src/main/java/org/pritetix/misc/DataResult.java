package org.pritetix.misc;

/**
 * Loaded data and where it came from: the network, or the local copy when the network failed.
 */
public class DataResult<T> {
    private final T data;
    private final boolean fromNetwork;

    public DataResult(T data, boolean fromNetwork) {
        this.data = data;
        this.fromNetwork = fromNetwork;
    }

    public T getData() {
        return data;
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public boolean isSuccess() {
        return fromNetwork;
    }

    public boolean isOnline() {
        return fromNetwork;
    }

    public boolean isLoaded() {
        return fromNetwork;
    }
}

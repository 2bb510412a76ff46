package org.pritetix.misc;

/**
 * Carries a value that may be null through streams that do not accept null.
 */
public class NullableWrapper<T> {
    private final T value;

    public NullableWrapper(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public T getValue() {
        return value;
    }

    public boolean isNull() {
        return value == null;
    }

    public boolean isEmpty() {
        return value == null;
    }
}

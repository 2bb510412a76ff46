/*
 * setValue raises a pending flag before publishing, and each observer registered through observe
 * is wrapped so that it delivers only if it can reset that flag from true to false. The first
 * wrapped observer to see a value consumes it; later observers, and the redelivery LiveData makes
 * when an observer subscribes again, find the flag already cleared and skip. call publishes null
 * as a bare event.
 */
package org.pritetix.viewmodel.base.google;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Live data that delivers each value once, to one observer, after it is set.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        if (hasActiveObservers()) {
            // Only a warning: registration still goes ahead, but the shared flag lets just one
            // observer act on each value.
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        pending.set(true);
        super.setValue(value);
    }

    @MainThread
    public void call() {
        setValue(null);
    }
}

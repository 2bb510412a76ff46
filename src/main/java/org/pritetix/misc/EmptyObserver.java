/*
 * An Observer whose onSubscribe, onNext and onComplete do nothing, so values are dropped and the
 * stream runs until it ends or fails. The Disposable passed to onSubscribe is not kept.
 */
package org.pritetix.misc;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import timber.log.Timber;

/**
 * Subscribes to a stream whose values nobody needs; errors are logged.
 */
public class EmptyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T value) {
    }

    @Override
    public void onError(@NonNull Throwable error) {
        // Errors are the only thing logged, at error level.
        Timber.e(error);
    }

    @Override
    public void onComplete() {
    }
}

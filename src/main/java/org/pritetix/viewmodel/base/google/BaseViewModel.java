/*
 * Gives an AndroidX ViewModel one CompositeDisposable: subclasses register RxJava subscriptions
 * through addSubscription, and onCleared clears it, which disposes each of them, when the owner's
 * scope ends.
 */
package org.pritetix.viewmodel.base.google;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Lifecycle view model whose subscriptions are disposed when it is cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    protected void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
        super.onCleared();
    }
}

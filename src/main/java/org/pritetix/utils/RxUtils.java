/*
 * Delegates to RxSchedulers, giving the same io-then-main-thread transformer.
 */
package org.pritetix.utils;

import io.reactivex.rxjava3.core.ObservableTransformer;

public abstract class RxUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return RxSchedulers.applySchedulers();
    }
}

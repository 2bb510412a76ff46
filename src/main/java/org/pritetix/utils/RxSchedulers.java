/*
 * Supplies RxJava transformers that subscribe on the io scheduler and observe on the main thread.
 * It also keeps a list that holds unowned subscriptions reachable, and builds one-shot Observables
 * for a view's first layout and a drawer's closing. Every transformer name returns the same
 * pairing. Both listener-based Observables subscribe and unsubscribe on the main thread, so their
 * listeners are added and removed there.
 */
package org.pritetix.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.drawerlayout.widget.DrawerLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RxSchedulers {
    /**
     * Guarded by its own monitor in track. It holds only Disposables and is pruned of disposed
     * ones on each add, so it grows only with live subscriptions.
     */
    private static final List<Disposable> tracked = new ArrayList<>();

    /**
     * Work runs on the io scheduler and results arrive on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same io-then-main-thread pairing, as do mainThread, io and ioScheduler below.
     */
    public static <T> ObservableTransformer<T, T> applyObservableSchedulers() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> mainThread() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> io() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioScheduler() {
        return applySchedulers();
    }

    /**
     * Keeps a subscription that belongs to no screen; finished ones are dropped on the next call.
     */
    public static <T> T track(T subscription) {
        // A value that is not a Disposable passes through untouched and is not stored.
        if (!(subscription instanceof Disposable)) return subscription;
        synchronized (tracked) {
            // Prunes before adding. For example, with three tracked entries of which two are
            // disposed, the list holds two after the call: the live one and the new one.
            Iterator<Disposable> iterator = tracked.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isDisposed()) iterator.remove();
            }
            tracked.add((Disposable) subscription);
        }
        return subscription;
    }

    /**
     * Emits the view once it has been laid out, then completes. The view is watched from the main
     * thread whatever scheduler the caller adds.
     */
    public static Observable<View> observeView(View view) {
        return observeLayout(view);
    }

    public static Observable<View> observeLayout(View view) {
        if (view == null) return Observable.empty();
        return Observable.<View>create(emitter -> {
            // If the view is already laid out with a non-zero width, it is emitted at once, so the
            // subscriber is not left waiting for another layout pass.
            if (view.isLaidOut() && view.getWidth() > 0) {
                emitter.onNext(view);
                emitter.onComplete();
                return;
            }
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the view is emitted once, even though
                    // global layout fires on every later pass.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    emitter.onNext(view);
                    emitter.onComplete();
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            // Disposing before layout detaches the listener, so it never emits.
            emitter.setCancellable(() -> view.getViewTreeObserver().removeOnGlobalLayoutListener(listener));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the drawer view when the drawer has closed, then completes.
     */
    public static Observable<View> drawerClosed(DrawerLayout drawer) {
        return Observable.<View>create(emitter -> {
            DrawerLayout.SimpleDrawerListener listener = new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    // Detaches on the first close, so only one close is emitted. A drawer that is
                    // already closed at subscription emits nothing until it is opened and closed
                    // again.
                    drawer.removeDrawerListener(this);
                    emitter.onNext(drawerView);
                    emitter.onComplete();
                }
            };
            drawer.addDrawerListener(listener);
            emitter.setCancellable(() -> drawer.removeDrawerListener(listener));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}

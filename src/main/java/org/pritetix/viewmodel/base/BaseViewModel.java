/*
 * Adds to the library's view model a CompositeDisposable for RxJava subscriptions, a running flag
 * set by onResume and onPause, and a remembered layout state. The show methods record the state
 * and apply it to the bound view's stateful layout at once when one exists. getContext resolves to
 * the bound activity, or the fragment's host activity, and otherwise to the application.
 */
package org.pritetix.viewmodel.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cz.kinst.jakub.view.SimpleStatefulLayout;
import cz.kinst.jakub.view.StatefulLayout;

import eu.inloop.viewmodel.AbstractViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.RfeApplication;

/**
 * View model of a screen with a stateful layout (content, progress, empty, offline). The last
 * state asked for is kept and applied again when a new view binds; subscriptions live until the
 * model is destroyed.
 */
public abstract class BaseViewModel<T extends IBaseView> extends AbstractViewModel<T> {

    /**
     * onDestroy clears it, which disposes each subscription added so far.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    @Nullable
    private String state;
    /**
     * Created lazily, with getContext, the first time a layout is needed while no view layout is
     * available.
     */
    private SimpleStatefulLayout detachedStatefulLayout;
    private boolean running;

    @Override
    public void onBindView(@NonNull T view) {
        super.onBindView(view);
        applyState();
    }

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    /** True between onResume and onPause: the screen is in front. */
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onDestroy() {
        // Pending work is disposed before the base teardown runs.
        subscriptions.clear();
        super.onDestroy();
    }

    protected void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    @Nullable
    protected SimpleStatefulLayout getStatefulLayout() {
        T view = getView();
        return view != null ? view.getStatefulLayout() : null;
    }

    /**
     * The bound view's stateful layout, or a detached one holding the last state while no layout
     * is attached.
     */
    @NonNull
    protected SimpleStatefulLayout getStatefulLayoutOptional() {
        SimpleStatefulLayout layout = getStatefulLayout();
        if (layout != null) {
            return layout;
        }
        if (detachedStatefulLayout == null) {
            detachedStatefulLayout = new SimpleStatefulLayout(getContext());
        }
        if (state != null) {
            detachedStatefulLayout.setState(state);
        }
        return detachedStatefulLayout;
    }

    private void setState(String state) {
        this.state = state;
        applyState();
    }

    private void applyState() {
        SimpleStatefulLayout layout = getStatefulLayout();
        // Does nothing without a view layout or a recorded state, and skips setState when the
        // layout already shows that state.
        if (layout != null && state != null && !state.equals(layout.getState())) {
            layout.setState(state);
        }
    }

    public void showContent() {
        setState(StatefulLayout.State.CONTENT);
    }

    public void showProgress() {
        setState(StatefulLayout.State.PROGRESS);
    }

    public void showEmpty() {
        setState(StatefulLayout.State.EMPTY);
    }

    public void showOffline() {
        setState(StatefulLayout.State.OFFLINE);
    }

    @Nullable
    public Activity getActivity() {
        T view = getView();
        // A fragment view yields its host activity, which can be null; any other view type gives
        // null.
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        if (view instanceof Activity) {
            return (Activity) view;
        }
        return null;
    }

    @NonNull
    public Context getContext() {
        Activity activity = getActivity();
        // Never null: without an activity the application context is used.
        return activity != null ? activity : RfeApplication.getInstance();
    }

}

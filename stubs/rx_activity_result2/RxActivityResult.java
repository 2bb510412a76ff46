// Stand-in for RxActivityResult (rx_activity_result2; library not served by any registry).
package rx_activity_result2;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Starts an intent for a result and emits that result. The intent is started from a small headless
 * fragment added to the given activity; it removes itself once the result has arrived.
 */
public final class RxActivityResult {

    @Nullable
    private static Application application;

    private RxActivityResult() {
    }

    /** Must be called once, from Application.onCreate, before any {@link #on}. */
    public static void register(@NonNull Application app) {
        application = app;
    }

    @NonNull
    public static <T extends FragmentActivity> Builder<T> on(@NonNull T activity) {
        if (application == null) {
            throw new IllegalStateException("RxActivityResult.register(Application) was not called");
        }
        return new Builder<>(activity);
    }

    public static final class Builder<T extends FragmentActivity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /** Starts the intent when subscribed; emits one Result and completes. */
        @NonNull
        public Observable<Result<T>> startIntent(@NonNull Intent intent) {
            return Observable.create(emitter -> {
                ResultFragment<T> fragment = new ResultFragment<>();
                fragment.intent = intent;
                fragment.emitter = emitter;
                activity.getSupportFragmentManager().beginTransaction()
                        .add(fragment, "rx_activity_result2." + System.identityHashCode(fragment))
                        .commit();
            });
        }
    }

    /** The outcome of a started intent. */
    public static final class Result<T> {
        private final T targetUI;
        private final int resultCode;
        @Nullable
        private final Intent data;

        Result(T targetUI, int resultCode, @Nullable Intent data) {
            this.targetUI = targetUI;
            this.resultCode = resultCode;
            this.data = data;
        }

        public T targetUI() {
            return targetUI;
        }

        public int resultCode() {
            return resultCode;
        }

        @Nullable
        public Intent data() {
            return data;
        }
    }

    /** Starts the intent once and hands its result to the subscriber. */
    public static final class ResultFragment<T extends FragmentActivity> extends Fragment {
        private static final int REQUEST_CODE = 0x5a;
        Intent intent;
        ObservableEmitter<Result<T>> emitter;

        @SuppressWarnings("deprecation")
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (intent == null || emitter == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (savedInstanceState == null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @SuppressWarnings({"deprecation", "unchecked"})
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            emitter.onNext(new Result<>((T) requireActivity(), resultCode, data));
            emitter.onComplete();
            emitter = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

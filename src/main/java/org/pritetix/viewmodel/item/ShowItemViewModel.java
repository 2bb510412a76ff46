/*
 * Base view model for a show card; the audio and video subclasses fix the audio flag. The full
 * constructor fills the title, the image (square icon first), the program-page flag and the follow
 * state from the show. The constructor that takes only the flag leaves show null, which makes
 * every click method return without acting. onCheckClicked flips the follow state at once and asks
 * ShowWatchRepository to change it; on success it posts a ShowCheckEvent and shows a message
 * through the callback, and on error it flips back.
 */
package org.pritetix.viewmodel.item;

import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.model.ShowWatchRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.event.ShowCheckEvent;

import timber.log.Timber;

/**
 * Card of one audio or video show in the show list, with its follow toggle. The instance built
 * without a show is the list's empty footer.
 */
public abstract class ShowItemViewModel {

    public final ObservableField<Category> show = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();
    public final ObservableBoolean isChecked = new ObservableBoolean(false);
    public final ObservableBoolean hasProgramPage = new ObservableBoolean(false);

    private final boolean audio;
    /**
     * Stays null for the footer instance; every use checks it first.
     */
    private ShowItemViewModelCallback callback;
    private boolean toggleProcessing = false;

    protected ShowItemViewModel(boolean audio) {
        this.audio = audio;
    }

    protected ShowItemViewModel(boolean audio, ShowItemViewModelCallback callback, Category show) {
        this.audio = audio;
        this.callback = callback;
        this.show.set(show);
        title.set(show.getName());
        image.set(show.getSquareIcon() != null ? show.getSquareIcon() : show.getIcon());
        hasProgramPage.set(show.hasProgramPage());
        isChecked.set(ShowWatchRepository.isWatched(show, audio));
    }

    public void onShowClicked() {
        if (callback != null && show.get() != null) {
            callback.onShowClicked(show.get());
        }
    }

    public void onAboutClicked() {
        if (callback != null && show.get() != null) {
            callback.showAbout(show.get());
        }
    }

    public void onCheckClicked() {
        final Category category = show.get();
        // A tap while a request is pending is ignored, so the box cannot flip twice before the
        // first write ends.
        if (category == null || toggleProcessing) {
            return;
        }
        toggleProcessing = true;
        final boolean checked = !isChecked.get();
        isChecked.set(checked);
        RxSchedulers.track((checked ? ShowWatchRepository.watch(category, audio) : ShowWatchRepository.unwatch(category, audio))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (result) {
                        EventBus.getDefault().post(ShowCheckEvent.create(category, audio, checked));
                        // The user sees the confirmation only after the repository has accepted
                        // the change.
                        showMessage(checked ? R.string.action_show_news_checked : R.string.action_show_news_unchecked);
                    }
                    toggleProcessing = false;
                }, throwable -> {
                    // Restores the state from before the tap: a failed follow leaves the box
                    // unchecked again.
                    isChecked.set(!checked);
                    Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
                    toggleProcessing = false;
                }));
    }

    private void showMessage(@StringRes int messageId) {
        if (callback != null) {
            callback.showMessage(messageId);
        }
    }

    public void updateEpisodesCheckState(int showId, boolean checked) {
        // Matches by show id, so an event for another show leaves this card untouched, and the
        // footer ignores every call.
        if (show.get() != null && show.get().getId() == showId) {
            isChecked.set(checked);
        }
    }

    public interface ShowItemViewModelCallback {
        void onShowClicked(Category show);

        void showAbout(Category show);

        void showMessage(@StringRes int messageId);
    }
}

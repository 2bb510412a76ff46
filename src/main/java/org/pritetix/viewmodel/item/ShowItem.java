/*
 * Backs a show card in a show list. The constructor copies the show's title and image (the square
 * icon when there is one) and reads its follow state from ShowWatchRepository. toggleWatching
 * changes that state: it flips isCheckActive at once, then asks the repository to follow or
 * unfollow, posting a ShowCheckEvent on success and flipping back on error. Taps on the card and
 * its about button go to the listener with the show and its audio flag.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.model.ShowWatchRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.event.ShowCheckEvent;

import timber.log.Timber;

/**
 * Show card: the show's image and title, whether it is an audio show and whether the user
 * follows it.
 */
public class ShowItem {

    public final ObservableField<Category> show = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<Boolean> isAudio = new ObservableField<>(false);
    public final ObservableField<Boolean> isCheckActive = new ObservableField<>(false);

    private final ShowItemListener listener;
    private boolean toggleProcessing = false;

    public ShowItem(Category category, boolean audio, ShowItemListener listener) {
        this.listener = listener;
        show.set(category);
        title.set(category.getName());
        imageUrl.set(category.getSquareIcon() != null ? category.getSquareIcon() : category.getIcon());
        isAudio.set(audio);
        // Audio and video shows are read through different repository methods, each called with
        // its own fixed flag.
        isCheckActive.set(audio ? ShowWatchRepository.isWatched(category, true) : ShowWatchRepository.isShowWatched(category, false));
    }

    public void onShowClick() {
        listener.onShowClicked(show.get(), isAudio.get());
    }

    public void toggleAbout() {
        listener.onShowAbout(show.get(), isAudio.get());
    }

    public void toggleWatching() {
        final Category category = show.get();
        // While a request is pending, further taps are ignored, so a double tap sends one request
        // instead of a follow and an unfollow racing.
        if (category == null || toggleProcessing) {
            return;
        }
        toggleProcessing = true;
        final boolean audio = isAudio.get();
        final boolean checked = !isCheckActive.get();
        isCheckActive.set(checked);
        // Picks one of four calls: watch or unwatch for audio, watchShow or unwatchShow for video.
        // The call is composed with RxSchedulers.applySchedulers and its subscription is handed to
        // RxSchedulers.track.
        RxSchedulers.track((audio
                ? (checked ? ShowWatchRepository.watch(category, true) : ShowWatchRepository.unwatch(category, true))
                : (checked ? ShowWatchRepository.watchShow(category, false) : ShowWatchRepository.unwatchShow(category, false)))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (result) {
                        // Other screens hear of the change only when the repository returns true;
                        // a false result posts nothing and keeps the flipped flag.
                        EventBus.getDefault().post(ShowCheckEvent.create(category, audio, checked));
                    }
                    toggleProcessing = false;
                }, throwable -> {
                    // Restores the state from before the tap: a failed follow returns the box to
                    // unchecked.
                    isCheckActive.set(!checked);
                    Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
                    toggleProcessing = false;
                }));
    }

    public interface ShowItemListener {
        void onShowClicked(Category show, boolean isAudio);

        void onShowAbout(Category show, boolean isAudio);
    }
}

/*
 * Keeps one show per holder. bind stores it and fills the three observables the layout reads, and
 * both click handlers act on that stored show. A favorite click flips the star at once, then asks
 * the repository to follow or unfollow. isAudio picks the audio or the video repository calls. The
 * star is set back if the call answers false or fails, and only a success tells the listener.
 */
package org.pritetix.adapter.articlelist.media;

import android.view.View;

import org.pritetix.model.ShowWatchRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxSchedulers;

import timber.log.Timber;

/**
 * A show in a horizontal show pager. A click opens the show; the favorite button follows or
 * unfollows it.
 */
public abstract class BaseBookmarkViewHolder extends MediaItemViewModel {

    private final MediaItemListener listener;
    private Category show;
    /**
     * True from the start of a favorite toggle until its result or error arrives, so a second tap
     * cannot start an overlapping request.
     */
    private boolean toggleProcessing;

    public BaseBookmarkViewHolder(View root, MediaItemListener listener) {
        super(root);
        this.listener = listener;
    }

    abstract boolean isAudio();

    public void bind(Category show) {
        this.show = show;
        // The show layout's binding loads the image from title and shows caption as the name.
        title.set(show.getSquareIcon() != null ? show.getSquareIcon() : show.getIcon());
        caption.set(show.getName());
        // Audio shows are looked up with isWatched and true; video shows with isShowWatched and
        // false, matching the calls used when toggling.
        favorite.set(isAudio() ? ShowWatchRepository.isWatched(show, true) : ShowWatchRepository.isShowWatched(show, false));
    }

    @Override
    public void onItemClicked() {
        if (show != null) {
            listener.openShowDetail(show);
        }
    }

    @Override
    public void onFavoriteClicked() {
        final Category category = show;
        // Before bind the show is null, so clicks do nothing; a click while a toggle is pending is
        // dropped.
        if (category == null || toggleProcessing) {
            return;
        }
        toggleProcessing = true;
        // A null value counts as not followed; for example, a false star gives checked true, which
        // follows the show, and an answer of false resets the star to false.
        final boolean checked = !Boolean.TRUE.equals(favorite.get());
        favorite.set(checked);
        RxSchedulers.track((isAudio()
                ? (checked ? ShowWatchRepository.watch(category, true) : ShowWatchRepository.unwatch(category, true))
                : (checked ? ShowWatchRepository.watchShow(category, false) : ShowWatchRepository.unwatchShow(category, false)))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (result) {
                        listener.onShowCheckStatusChanged(category, checked);
                    } else {
                        favorite.set(!checked);
                    }
                    toggleProcessing = false;
                }, throwable -> {
                    favorite.set(!checked);
                    Timber.e(throwable);
                    toggleProcessing = false;
                }));
    }
}

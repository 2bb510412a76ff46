/*
 * Drives a list of saved bookmarks that is bound to a view through observable fields. On create it
 * reads the filter and dark-style flag from the arguments and calls loadBookmarks, whose result
 * arrives in onNext. There the list is kept, patched by swapping only the continue-watching
 * widget, or replaced, and isRefreshing is cleared on both the success and the error path. Item
 * callbacks route clicks by bookmark type to the view for playback, episode detail, article or
 * sharing. Removal goes through a snackbar: the bookmark is deleted when the snackbar shows and
 * restored by its undo action, while any offline file is deleted only after a dismissal other than
 * undo.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.misc.EmptyObserver;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.FileUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import timber.log.Timber;

/**
 * Serves as the callback for both bookmark items and the continue-watching widget; loadBookmarks
 * passes this instance for both, so every item event lands in the overrides below.
 */
public class BookmarksViewModel extends BaseViewModel<BookmarksViewModel.IBookmarksView> implements BookmarkItemViewModel.BookmarkItemViewModelCallback, ContinueWatchingItemViewModel.ICallback {
    //region // --------------------------------- CONSTANTS -----------------------------------------
    public static final String ARG_FILTER = "arg_show";
    public static final String ARG_DARK_STYLE = "arg_dark_style";
    //endregion

    //region // ------------------------------ ViewModel properties ---------------------------------
    private org.pritetix.adapter.articlelist.media.ItemFilter filter;

    //endregion
    public ObservableBoolean darkStyle = new ObservableBoolean(false);

    //region // ----------------------------------- ViewModel values --------------------------------
    public final ObservableList<BookmarkItemViewModel> bookmarks = new ObservableArrayList<>();
    // binding variable id 6, layout chosen by the item's type
    public final OnItemBind<BookmarkItemViewModel> onItemBind = (itemBinding, index, vm) -> {
        itemBinding.set(6, vm.getType());
    };
    /**
     * Set true when a load starts and back to false in both onNext and onError, so a bound refresh
     * indicator stops on either outcome.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();
    //endregion

    // the continue watching widget belongs at index 2, or second to last when there are at most 4 items
    private boolean isContinueWatchingWidgetOnCorrectPosition(ObservableList<BookmarkItemViewModel> bookmarks) {
        // Only the first continue-watching item is checked; a list without one counts as correctly
        // placed.
        BookmarkItemViewModel oldVM = null;
        for (BookmarkItemViewModel vm : bookmarks) {
            if (vm.isContinueWatchingType()) {
                oldVM = vm;
                break;
            }
        }
        // Worked example: six items with the widget at index 2 pass, while six items with it at
        // index 4 fail; four items also need index 2 because size - 2 is 2, and three items need
        // index 1.
        return oldVM == null || (bookmarks.size() <= 4 && bookmarks.indexOf(oldVM) == bookmarks.size() - 2 || (bookmarks.size() > 4) && bookmarks.indexOf(oldVM) == 2);
    }

    //region // ----------------------------------- Loading -----------------------------------------
    public void loadBookmarks() {
        isRefreshing.set(true);
        // The dark-style flag read here is the value set in onCreate, so each load uses the same
        // style as the screen.
        addSubscription(BookmarkModel.loadFilteredBookmarkItems(this, this, filter, darkStyle.get())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bookmarks -> {
                    onNext((List<BookmarkItemViewModel>) bookmarks);
                }, throwable -> onError((Throwable) throwable)));
    }

    private void onNext(List<BookmarkItemViewModel> bookmarks) {
        // The fast path needs both the same items, per BundleUtils.hasSameItems, and the widget
        // already at its expected slot; if either fails, the whole list is replaced below.
        if (BundleUtils.hasSameItems(this.bookmarks, bookmarks) && isContinueWatchingWidgetOnCorrectPosition(this.bookmarks)) { // if data not changed, skip
            BookmarkItemViewModel itemToUpdate = null;
            BookmarkItemViewModel newItem = null;
            for (BookmarkItemViewModel f : this.bookmarks) {
                if (f.isContinueWatchingType()) {
                    itemToUpdate = f;
                    break;
                }
            }
            for (BookmarkItemViewModel other : bookmarks) {
                if (other.isContinueWatchingType()) {
                    newItem = other;
                    break;
                }
            }
            // Even when the items match, the continue-watching widget may carry new media; set
            // swaps only that row in place, and the empty or content state is then left as it was.
            if(itemToUpdate != null && newItem != null && !ContinueWatchingListViewModel.haveSameData(itemToUpdate.mediaItems, newItem.mediaItems)){
                this.bookmarks.set(this.bookmarks.indexOf(itemToUpdate), newItem); // replace the continue watching widget when its media changed
            }else {
                // Nothing changed, so only the state switch is refreshed from the current list.
                if (this.bookmarks.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                }
            }
        } else {
            if (bookmarks.isEmpty()) {
                showEmpty();
            } else {
                // Clear then addAll replaces the content, and the last-item flags are recomputed
                // because positions may have moved.
                this.bookmarks.clear();
                this.bookmarks.addAll(bookmarks);
                setIsLastItemProperty();
                showContent();
            }
        }
        // Runs on every path through the method, after the list and state are settled.
        getViewOptional().enableScrolling();
        this.isRefreshing.set(false);
    }

    //endregion

    //region // ----------------------------------- Errors ------------------------------------------
    private void onError(Throwable e) {
        // The current list stays in place, but the screen switches to the empty state and the
        // refresh indicator stops.
        Timber.e(RxJava2Debug.getEnhancedStackTrace(e));
        showEmpty();
        this.isRefreshing.set(false);
    }
    //endregion

    //region // ----------------------------------- Bookmark item listener --------------------------
    @Override
    public void onReadNewsClick() {
        getViewOptional().readNews();
    }

    @Override
    public void openContinueWatchingList() {
        getViewOptional().showContinueWatchingList();
    }

    @Override
    public void onBookmarkClicked(Bookmark parentBookmark) {
        // Type 2 uses the bookmark's audio, type 3 its video, and types 1 and 4 open its article;
        // any other type does nothing. Media with a URL plays directly, while media without one
        // opens its episode detail instead.
        switch (parentBookmark.getType()) {
            case 2:
                if (parentBookmark.getAudio().getUrl() != null) {
                    getViewOptional().playMedia(parentBookmark.getAudio());
                } else {
                    getViewOptional().openEpisodeDetail(parentBookmark.getAudio());
                }
                break;
            case 3:
                if (parentBookmark.getVideo().getUrl() != null) {
                    getViewOptional().playMedia(parentBookmark.getVideo());
                } else {
                    getViewOptional().openEpisodeDetail(parentBookmark.getVideo());
                }
                break;
            case 1:
            case 4:
                getViewOptional().openArticle(parentBookmark.getArticle());
                break;
        }
    }

    @Override
    public void onShareClicked(Bookmark bookmark) {
        // Uses the same type mapping as onBookmarkClicked; any other type shares nothing.
        switch (bookmark.getType()) {
            case 2:
                ShareHelper.shareMedia(getActivity(), bookmark.getAudio());
                break;
            case 3:
                ShareHelper.shareMedia(getActivity(), bookmark.getVideo());
                break;
            case 1:
            case 4:
                ShareHelper.shareArticle(getActivity(), bookmark.getArticle());
                break;
        }
    }

    @Override
    public boolean saveOffline(Bookmark bookmark) {
        // The download request goes to the view regardless; the return value is
        // BundleUtils.canDownload for the current context, not the outcome of the download.
        getViewOptional().downloadBookmark(bookmark);
        return BundleUtils.canDownload(getContext());
    }

    @Override
    public void onRemoveBookmarkClicked(BookmarkItemViewModel vm) {
        // The index is captured before removal so the undo listener can reinsert the item at its
        // old position.
        int index = bookmarks.indexOf(vm);

        Bookmark bookmark = vm.bookmark.get();
        // The offline file is captured now because onShown clears it on non-article bookmarks, and
        // both onDismissed and undo rely on this captured reference.
        File f = bookmark.hasOfflineFile() ? bookmark.getOfflineFile() : null;

        getViewOptional().showRemoveBookmarkSnack(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar sb) {
                super.onShown(sb);
                // Removal happens when the snackbar appears, not when it closes: the stored
                // bookmark is deleted and the row is removed immediately, and undo reverses both.
                if(!bookmark.isArticle()) bookmark.setOfflineFile(null);
                removeSavedBookmark(bookmark);
                bookmarks.remove(vm);
                setIsLastItemProperty();
                if (bookmarks.size() < 1) showEmpty();
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // DISMISS_EVENT_ACTION means the undo action was pressed and the bookmark is being
                // restored, so its file must survive; any other dismissal deletes the file if it
                // still exists.
                if (event == DISMISS_EVENT_ACTION) return;
                if (f != null && f.exists()) FileUtils.deleteFile(f);
            }
        }, view -> {
            // Undo restores the captured file, saves the bookmark again and reinserts the same
            // item view model at its old index. Its last-item flag is cleared first so
            // setIsLastItemProperty can mark the correct row.
            if(f != null) bookmark.setOfflineFile(f);
            saveBookmark(bookmark);
            vm.isLastItem.set(false);
            bookmarks.add(index, vm);
            showContent();
            setIsLastItemProperty();
        });
    }

    private void removeSavedBookmark(Bookmark bookmark) {
        // Failures are only logged, and the list is not reloaded on either outcome; saveBookmark
        // below follows the same pattern.
        BookmarkModel.removeBookmark(bookmark)
                .compose(RxSchedulers.applySchedulers())
                .doOnError(throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
                .subscribe(new EmptyObserver());
    }

    private void saveBookmark(Bookmark bookmark) {
        BookmarkModel.saveBookmark(bookmark)
                .compose(RxSchedulers.applySchedulers())
                .doOnError(throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
                .subscribe(new EmptyObserver());
    }
    //endregion

    //region // ----------------------------------- Media listener ----------------------------------
    @Override
    public void onMediaItemClicked(MediaProgressWrapper item) {
        // Applies the same rule as for bookmarks: play when the media has a URL, otherwise open
        // its episode detail.
        if (item.getMedia().getUrl() != null) {
            getViewOptional().playMedia(item.getMedia());
        } else {
            getViewOptional().openEpisodeDetail(item.getMedia());
        }
    }

    @Override
    public void onMediaShareClicked(MediaProgressWrapper item) {
        ShareHelper.shareMedia(getActivity(), item.getMedia());
    }

    @Override
    public void onBookmarkMedia(Media itemMedia) {
        // Toggles the media bookmark by saving it when absent and removing it otherwise; only a
        // save notifies the view and analytics.
        if (!BookmarkModel.isMediaSaved(itemMedia)) {
            BookmarkModel.saveMediaBookmark(itemMedia)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved(bookmark);
                        AnalyticsHelper.trackMediaBookmarked(itemMedia);
                    }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
        } else {
            BookmarkModel.removeMediaBookmark(itemMedia)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(o -> {
                    }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
        }
    }

    @Override
    public void onRemoveContinueWatchingItemClicked(ContinueWatchingItemViewModel vm) {

    }
    //endregion

    //region // ----------------------------------- Others ------------------------------------------
    public void onRefresh() {
        loadBookmarks();
    }

    public ItemFilter getFilter() {
        return filter;
    }

    private void setIsLastItemProperty() {
        // Marks the item at size - 2 as last and clears the flag at size - 3, so the row that
        // became second to last after an insert or removal takes over the flag. For five items,
        // index 3 is marked and index 2 is cleared; lists of zero or one item are left unchanged.
        if (bookmarks.size() > 1) {
            bookmarks.get(bookmarks.size() - 2).setIsLastItem(true);
            if (bookmarks.size() >= 3) {
                bookmarks.get(bookmarks.size() - 3).setIsLastItem(false);
            }
        }
    }
    //endregion


    //region // ----------------------------------- Lifecycle ---------------------------------------
    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // Settings come from the arguments, not from the saved state. Without arguments the filter
        // is NONE and dark style stays false.
        Bundle params = arguments;

        if (params != null) {
            if (params.containsKey(ARG_FILTER)) {
                // The key is read under its literal value, which equals ARG_FILTER.
                filter = BundleUtils.getSerializable(params, "arg_show", ItemFilter.class);
            } else {
                filter = ItemFilter.NONE;
            }
            darkStyle.set(params.getBoolean(ARG_DARK_STYLE, false));
        } else {
            filter = ItemFilter.NONE;
        }

        // The refresh flag is reset before the first load, which sets it back to true immediately.
        isRefreshing.set(false);
        loadBookmarks();
    }
    //endregion

    //region // --------------------------------- OBJECT METHODS --------------------------------
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * A null filter is left out, which makes onCreate fall back to ItemFilter.NONE; the dark-style
     * flag is always written.
     */
    public static Bundle newBundle(ItemFilter filter, boolean darkStyle) {
        Bundle bundle = new Bundle();
        if (filter != null) bundle.putSerializable(ARG_FILTER, filter);
        bundle.putBoolean(ARG_DARK_STYLE, darkStyle);
        return bundle;
    }
    //endregion

    //region // ------------------------------------ IBaseView -----------------------------------
    public interface IBookmarksView extends IBaseView {
        void playMedia(Media media);

        void openArticle(Article article);

        void openEpisodeDetail(Media media);

        void readNews();

        void downloadBookmark(Bookmark bookmark);

        void onBookmarkSaved(Bookmark save);

        /**
         * The callback performs the removal on show and the file cleanup on dismiss, and the undo
         * listener restores the bookmark.
         */
        void showRemoveBookmarkSnack(Snackbar.Callback callback, View.OnClickListener undoListener);

        void enableScrolling();

        void showContinueWatchingList();
    }
    //endregion
}

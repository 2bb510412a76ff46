/*
 * Shows the continue-watching list for an optional ItemFilter and lets the user play, share,
 * bookmark or remove entries, with undo. onCreate reads the filter and dark style from the
 * arguments and starts a load; onRefresh repeats it. onNext replaces the items only when their
 * media differ, and it closes the screen when there is nothing to show. The code treats the final
 * entry in items as a placeholder row: bindItem gives it the empty layout, setIsLastItemProperty
 * flags the entry just before it, and removal closes the screen once only that row is left.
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
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.misc.EmptyObserver;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import timber.log.Timber;

public class ContinueWatchingListViewModel extends BaseViewModel<ContinueWatchingListViewModel.IView>
    implements ContinueWatchingItemViewModel.ICallback {

    public static final String ARG_FILTER = "arg_show";

    public static final String ARG_DARK_STYLE = "arg_dark_style";

    private ItemFilter filter;

    public ObservableBoolean darkStyle = new ObservableBoolean(false);

    /**
     * Holds ContinueWatchingItemViewModel entries, cast on every read, followed by the trailing
     * placeholder.
     */
    public final ObservableList items = new ObservableArrayList();

    public final OnItemBind onItemBind = (itemBinding, position, item) -> bindItem(itemBinding, position,
        (ContinueWatchingItemViewModel) item);

    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();

    /**
     * Lists match when sizes are equal and no pair at the same index has two non-null media that
     * differ; a pair where either media is null counts as equal. Two size-3 lists with the same
     * media give true, so onNext keeps the current items.
     */
    public static boolean haveSameData(ObservableList items1, ObservableList items2) {
        if (items1 == null || items2 == null) {
            return false;
        }
        if (items1.size() != items2.size()) {
            return false;
        }
        for (int i = 0; i < items1.size(); i++) {
            if (((ContinueWatchingItemViewModel) items1.get(i)).media.get() != null &&
                ((ContinueWatchingItemViewModel) items2.get(i)).media.get() != null &&
                !((ContinueWatchingItemViewModel) items1.get(i)).media.get().equals(((ContinueWatchingItemViewModel) items2.get(i)).media.get())) {
                return false;
            }
        }
        return true;
    }

    private void bindItem(final ItemBinding itemBinding, final int i, final ContinueWatchingItemViewModel item) {
        // the last position uses the empty placeholder layout
        if (i < items.size() - 1) {
            if (darkStyle.get()) {
                // The style for every row comes from whether the first item's media is audio, not
                // from each row's own media.
                if (((ContinueWatchingItemViewModel) items.get(0)).media.get().getMedia().isAudio()) {
                    itemBinding.set(6, R.layout.item_continue_watching_audio_dark);
                } else {
                    itemBinding.set(6, R.layout.item_continue_watching_dark);
                }
            } else {
                itemBinding.set(6, R.layout.item_continue_watching);
            }
        } else {
            itemBinding.set(0, R.layout.item_empty);
        }
    }

    /**
     * A null filter is left out of the bundle, and onCreate then falls back to ItemFilter.NONE.
     */
    public static Bundle newBundle(ItemFilter filter, boolean darkStyle) {
        Bundle bundle = new Bundle();
        if (filter != null) {
            bundle.putSerializable(ARG_FILTER, filter);
        }
        bundle.putBoolean(ARG_DARK_STYLE, darkStyle);
        return bundle;
    }

    // the last real item sits just before the trailing placeholder
    private void setIsLastItemProperty() {
        // With 4 entries, index 2 is flagged last and index 1 is cleared; clearing only one
        // position covers a single add or removal shifting the end by one.
        if (items.size() > 1) {
            ((ContinueWatchingItemViewModel) this.items.get(this.items.size() - 2)).setIsLastItem(true);

            if (items.size() >= 3) {
                ((ContinueWatchingItemViewModel) this.items.get(this.items.size() - 3)).setIsLastItem(false);
            }
        }
    }

    public ItemFilter getFilter() {
        return filter;
    }

    public void loadContinueWatchingItems() {
        // The list is copied into an ObservableArrayList so onNext can compare it with items and
        // copy it across.
        addSubscription(ContentRepository.fetchContinueWatchingItems(this, filter)
            .map(list -> {
                ObservableList observableItems = new ObservableArrayList();
                observableItems.addAll((List) list);
                return observableItems;
            })
            .compose(RxSchedulers.mainThread())
            .subscribe(this::onNext, this::onError));
    }

    @Override
    public void onBookmarkMedia(Media media) {
        // Toggles: saves a bookmark when the media has none, otherwise removes it; only a
        // successful save reaches the view and analytics.
        if (!BookmarkModel.isMediaSaved(media)) {
            BookmarkModel.saveMediaBookmark(media).compose(RxSchedulers.mainThread()).subscribe(
                (Bookmark savedBookmark) -> {
                    getViewOptional().onBookmarkSaved(savedBookmark);
                    AnalyticsHelper.trackMediaBookmarked(media);
                }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
        } else {
            BookmarkModel.removeMediaBookmark(media).compose(RxSchedulers.mainThread()).subscribe(
                (Boolean removed) -> {

                }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)));
        }
    }

    @Override
    public void onCreate(final Bundle arguments, final Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // Filter and dark style are read only from the arguments. Without them, the filter is
        // NONE and dark style stays false.
        if (arguments != null) {
            if (arguments.containsKey(ARG_FILTER)) {
                filter = BundleUtils.getSerializable(arguments, ARG_FILTER, ItemFilter.class);
            } else {
                filter = ItemFilter.NONE;
            }
            darkStyle.set(arguments.getBoolean(ARG_DARK_STYLE, false));
        } else {
            filter = ItemFilter.NONE;
        }
        showProgress();
        // The first load comes from onCreate, not a pull-to-refresh, so the refresh indicator
        // starts off.
        isRefreshing.set(false);
        loadContinueWatchingItems();
    }

    public void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        showOffline();
        // Resets the refresh indicator so a failed pull-to-refresh stops spinning.
        isRefreshing.set(false);
    }

    @Override
    public void onMediaItemClicked(MediaProgressWrapper media) {
        // Media with a URL plays directly; media without one opens its episode detail.
        if (media.getMedia().getUrl() != null) {
            getViewOptional().playMedia(media.getMedia());
        } else {
            getViewOptional().openEpisodeDetail(media.getMedia());
        }
    }

    @Override
    public void onMediaShareClicked(MediaProgressWrapper mediaProgressWrapper) {
        ShareHelper.share(getActivity(), mediaProgressWrapper.getMedia());
    }

    public void onNext(ObservableList data) {
        // When the media are unchanged, items are kept as they are, which avoids redrawing the
        // list on a refresh with no changes.
        if (!haveSameData(items, data)) {
            if (data.isEmpty()) {
                getViewOptional().closeActivity();
            } else {
                items.clear();
                items.addAll(data);
                setIsLastItemProperty();
                showContent();
            }
        } else {
            if (items.isEmpty()) {
                getViewOptional().closeActivity();
            } else {
                showContent();
            }
        }

        getViewOptional().enableScrolling();
        isRefreshing.set(false);
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadContinueWatchingItems();
    }

    @Override
    public void onRemoveContinueWatchingItemClicked(ContinueWatchingItemViewModel removedItem) {
        // The index is taken before removal so that undo can put the item back in the same place.
        int position = items.indexOf(removedItem);
        getViewOptional().showRemoveSnack(new Snackbar.Callback() {
            @Override
            public void onDismissed(final Snackbar transientBottomBar, final int event) {
                super.onDismissed(transientBottomBar, event);
            }

            @Override
            public void onShown(final Snackbar sb) {
                super.onShown(sb);

                // Removal from the repository and from the list happens as soon as the snackbar
                // appears, not when it is dismissed; undo has to reverse both.
                ContentRepository.removeContinueWatchingItem(removedItem.media.get().getMedia())
                    .compose(RxSchedulers.mainThread())
                    .doOnError(throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
                    .subscribe(new EmptyObserver());

                items.remove(removedItem);
                setIsLastItemProperty();
                // Size 1 or less means at most the placeholder row is left, so the screen closes.
                if (items.size() <= 1) {
                    getViewOptional().closeActivity();
                }
            }
        }, view -> {
            ContentRepository.restoreContinueWatchingItem(removedItem.media.get())
                .compose(RxSchedulers.mainThread())
                .doOnError(throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
                .subscribe(new EmptyObserver());

            // setIsLastItemProperty only clears the entry at size - 3, so a stale flag on an item
            // reinserted higher up would otherwise stay set.
            removedItem.isLastItem.set(false);

            // Reinsertion uses the index captured before removal.
            items.add(position, removedItem);

            showContent();
            setIsLastItemProperty();
        });
    }

    public interface IView extends IBaseView {

        void closeActivity();

        void enableScrolling();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void onBookmarkSaved(Bookmark savedBookmark);

        void openEpisodeDetail(Media media);

        void playMedia(Media linkedMedia);

        @Override
        void removeViewModel();

        void showRemoveSnack(final Snackbar.Callback callback, final View.OnClickListener listener);
    }
}

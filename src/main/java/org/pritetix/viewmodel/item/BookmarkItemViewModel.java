/*
 * Row models built by five constructors, each fixing the layout resource kept in type. Bookmark
 * rows hold the bookmark and its offline flag; the continue-watching row wraps started media into
 * ContinueWatchingItemViewModel children bound through mediaItemBind. Clicks go to the callback,
 * which is null for the placeholder row, so each handler checks it first. equals and hashCode
 * compare by layout type and bookmark id, so freshly built models match the rows they replace.
 */
package org.pritetix.viewmodel.item;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.LayoutRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.voanews.voaru.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;

/**
 * One row of the bookmarks list: a bookmark, the "continue watching" strip, the empty-state row
 * or the trailing placeholder. getType gives the row's layout.
 */
public class BookmarkItemViewModel extends BaseObservable {

    private static final int BINDING_VARIABLE_ITEM = 6;

    public final ObservableField<Bookmark> bookmark = new ObservableField<>();
    public final ObservableBoolean hasMyNews = new ObservableBoolean(false);
    public final ObservableBoolean isSavedOffline = new ObservableBoolean(false);
    public final ObservableBoolean isLastItem = new ObservableBoolean(false);
    public final ObservableBoolean showCheckMark = new ObservableBoolean(false);
    /**
     * Filled only by the continue-watching constructor; empty for every other row.
     */
    public final ObservableList<ContinueWatchingItemViewModel> mediaItems = new ObservableArrayList<>();
    public final OnItemBind<ContinueWatchingItemViewModel> mediaItemBind =
            (itemBinding, position, item) -> itemBinding.set(BINDING_VARIABLE_ITEM, R.layout.item_continue_watching);

    @LayoutRes
    private final int type;
    private final BookmarkItemViewModelCallback callback;

    /**
     * The trailing placeholder row.
     */
    public BookmarkItemViewModel() {
        this.type = R.layout.item_empty;
        this.callback = null;
    }

    /**
     * A row with its own layout, such as the empty-state row.
     */
    public BookmarkItemViewModel(@LayoutRes int layout, BookmarkItemViewModelCallback callback) {
        this.type = layout;
        this.callback = callback;
    }

    /**
     * The "continue watching" strip with the given started media.
     */
    public BookmarkItemViewModel(List<?> startedMedia, ContinueWatchingItemViewModel.ICallback continueWatchingCallback, BookmarkItemViewModelCallback callback) {
        this.type = R.layout.item_bookmark_continue_watching;
        this.callback = callback;
        // Ready-made child models are reused as they are, and items of other types are skipped; a
        // list of two progress wrappers and one string gives two children.
        for (Object item : startedMedia) {
            if (item instanceof ContinueWatchingItemViewModel) {
                mediaItems.add((ContinueWatchingItemViewModel) item);
            } else if (item instanceof MediaProgressWrapper) {
                mediaItems.add(new ContinueWatchingItemViewModel((MediaProgressWrapper) item, continueWatchingCallback));
            }
        }
    }

    public BookmarkItemViewModel(Bookmark data, BookmarkItemViewModelCallback callback) {
        this(data, callback, false);
    }

    public BookmarkItemViewModel(Bookmark data, BookmarkItemViewModelCallback callback, boolean showCheckMark) {
        // The check-mark variant uses the dark bookmark layout, so showCheckMark true selects
        // item_bookmark_dark.
        this.type = showCheckMark ? R.layout.item_bookmark_dark : R.layout.item_bookmark;
        this.callback = callback;
        this.showCheckMark.set(showCheckMark);
        bookmark.set(data);
        // Read once here; the popup uses this copy to hide the offline option for bookmarks
        // already saved offline.
        isSavedOffline.set(data.isSavedToOffline());
    }

    @LayoutRes
    public int getType() {
        return type;
    }

    public boolean isContinueWatchingType() {
        return type == R.layout.item_bookmark_continue_watching;
    }

    public void setIsLastItem(boolean lastItem) {
        isLastItem.set(lastItem);
    }

    public void onReadNewsClick() {
        if (callback != null) {
            callback.onReadNewsClick();
        }
    }

    public void onShowAllClick() {
        if (callback != null) {
            callback.openContinueWatchingList();
        }
    }

    public void onBookmarkClick() {
        // Rows without a bookmark, like the strip or the placeholder, ignore the click.
        if (callback != null && bookmark.get() != null) {
            callback.onBookmarkClicked(bookmark.get());
        }
    }

    public void onMoreClick(View view) {
        // This early return also guards the menu handler, which calls the callback and reads the
        // bookmark without checks of its own.
        if (callback == null || bookmark.get() == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_bookmark_item, popupMenu.getMenu());
        // Saving offline is offered only while the bookmark is not yet stored offline.
        if (isSavedOffline.get()) {
            popupMenu.getMenu().removeItem(R.id.menu_bookmark_item_offline);
        }
        popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);
        popupMenu.show();
    }

    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_bookmark_item_share) {
            callback.onShareClicked(bookmark.get());
        } else if (id == R.id.menu_bookmark_item_offline) {
            callback.saveOffline(bookmark.get());
        } else if (id == R.id.menu_bookmark_item_unsave) {
            callback.onRemoveBookmarkClicked(this);
        }
        // Every click is reported as handled, even one with an unknown id.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookmarkItemViewModel)) {
            return false;
        }
        BookmarkItemViewModel other = (BookmarkItemViewModel) obj;
        // Different layouts never match, so the same bookmark in a light and a dark row gives two
        // distinct items.
        if (type != other.type) {
            return false;
        }
        Bookmark own = bookmark.get();
        Bookmark others = other.bookmark.get();
        // Rows of the same layout without a bookmark are equal, so two placeholder rows match;
        // otherwise both bookmarks must be present with equal ids.
        return own == null ? others == null : others != null && own.getId().equals(others.getId());
    }

    @Override
    public int hashCode() {
        Bookmark own = bookmark.get();
        // Rows that are equal get the same hash; a placeholder row hashes to 31 times its layout
        // id.
        return 31 * type + (own != null && own.getId() != null ? own.getId().hashCode() : 0);
    }

    public interface BookmarkItemViewModelCallback {
        void onReadNewsClick();

        void openContinueWatchingList();

        void onBookmarkClicked(Bookmark bookmark);

        void onShareClicked(Bookmark bookmark);

        boolean saveOffline(Bookmark bookmark);

        void onRemoveBookmarkClicked(BookmarkItemViewModel item);
    }
}

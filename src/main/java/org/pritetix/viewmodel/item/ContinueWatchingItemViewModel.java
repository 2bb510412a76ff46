/*
 * Shows one started media item in a data-bound row. The constructor copies the item's state into
 * observable fields once: the wrapper, the formatted duration, the progress as a whole percent,
 * the bookmark flag and whether the media manager is on this item now. The click handlers pass the
 * wrapper, its media or this view model to ICallback. When the no-argument constructor was used,
 * or no media is set, every handler returns without doing anything.
 */
package org.pritetix.viewmodel.item;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;

/**
 * Row of a media item the user has started: its progress, bookmark state and actions.
 */
public class ContinueWatchingItemViewModel extends BaseObservable {

    public final ObservableField<MediaProgressWrapper> media = new ObservableField<>();
    public final ObservableField<String> currentDuration = new ObservableField<>();
    public final ObservableField<Integer> mediaProgress = new ObservableField<>(0);
    public final ObservableBoolean isBookmarked = new ObservableBoolean(false);
    public final ObservableBoolean isPlayed = new ObservableBoolean(false);
    public final ObservableBoolean isLastItem = new ObservableBoolean(false);

    private final ICallback callback;

    /**
     * Leaves the callback null, so every click handler returns at once and no popup menu is shown.
     */
    public ContinueWatchingItemViewModel() {
        this.callback = null;
    }

    public ContinueWatchingItemViewModel(MediaProgressWrapper wrapper, ICallback callback) {
        this.callback = callback;
        media.set(wrapper);
        Media item = wrapper.getMedia();
        currentDuration.set(item.getFormattedDuration());
        // The progress fraction is scaled to a percent and rounded; for example, 0.376 becomes
        // 37.6 and then 38.
        mediaProgress.set(Math.round(wrapper.getProgress() * 100));
        isBookmarked.set(BookmarkModel.isMediaSaved(item));
        // With no media manager yet, the row counts as not playing instead of failing.
        isPlayed.set(RfeApplication.getInstance().getMediaManager() != null
                && RfeApplication.getInstance().getMediaManager().isCurrentMedia(item));
    }

    public void setIsLastItem(boolean lastItem) {
        isLastItem.set(lastItem);
    }

    public void onItemClicked() {
        if (callback != null && media.get() != null) {
            callback.onMediaItemClicked(media.get());
        }
    }

    public void onBookmarkClick() {
        if (callback != null && media.get() != null) {
            callback.onBookmarkMedia(media.get().getMedia());
            // The flag is flipped here after the callback, not read again from BookmarkModel, so
            // the icon changes at once.
            isBookmarked.set(!isBookmarked.get());
        }
    }

    public void onMoreClick(View view) {
        if (callback == null || media.get() == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_bookmark_item, popupMenu.getMenu());
        // The menu layout is shared with bookmark rows, so its offline entry is removed here.
        popupMenu.getMenu().removeItem(R.id.menu_bookmark_item_offline);
        popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);
        popupMenu.show();
    }

    /**
     * Returns true for every id, so any click counts as handled, even on an entry that matches
     * neither branch.
     */
    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_bookmark_item_share) {
            callback.onMediaShareClicked(media.get());
        } else if (id == R.id.menu_bookmark_item_unsave) {
            callback.onRemoveContinueWatchingItemClicked(this);
        }
        return true;
    }

    /**
     * Receives row actions; the remove action is given this view model so the receiver can find
     * the row.
     */
    public interface ICallback {
        void onBookmarkMedia(Media media);

        void onMediaItemClicked(MediaProgressWrapper item);

        void onMediaShareClicked(MediaProgressWrapper item);

        void onRemoveContinueWatchingItemClicked(ContinueWatchingItemViewModel item);
    }
}

/*
 * Abstract row for a bookmarked media item. bind takes the bookmark from a feed item, lets the
 * subclass choose which of its media to show, and fills observable fields for the layout,
 * including playback state read from the application's playback manager. The overflow button opens
 * a popup whose entries route share, offline download and unsave to the listener. The click
 * handlers use the bookmark and media kept by bind, so bind must come first.
 */
package org.pritetix.adapter.articlelist.media;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.RfeApplication;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class BookmarkViewHolder extends RecyclerView.ViewHolder {
	public final ObservableField media = new ObservableField();
	public final ObservableBoolean isAudio = new ObservableBoolean();
	public final ObservableBoolean isNew = new ObservableBoolean();
	public final ObservableField progress = new ObservableField();
	public final ObservableField duration = new ObservableField();
	public final ObservableBoolean hasProgress = new ObservableBoolean();
	public final ObservableBoolean savedOffline = new ObservableBoolean();
	public final ObservableBoolean isLive = new ObservableBoolean();
	public final ObservableBoolean isFavorite = new ObservableBoolean();
	public final ObservableBoolean isPlaying = new ObservableBoolean();
	public final ObservableBoolean isLoading = new ObservableBoolean();
	private MediaItemListener listener;
	/**
	 * Kept from the last bind so the popup's download entry can log and request the right
	 * bookmark.
	 */
	private Bookmark bookmark;

	public BookmarkViewHolder(View root, MediaItemListener listener) {
		super(root);
		this.listener = listener;
	}

	public void bind(CategoryFeedAdapter.FeedItem item) {
		isNew.set(item.isBookmarkShown());

		bookmark = item.getBookmark();
		Media mediaItem = getMedia(bookmark);
		media.set(mediaItem);
		// Applies the same floor as the progress bars elsewhere: a value above 0 but below 5 shows
		// as 5, while 0 and negatives pass through unchanged; e.g. 3 becomes 5 and 40 stays 40.
		progress.set(mediaItem.getProgress() > 0 ? (mediaItem.getProgress() >= 5 ? mediaItem.getProgress() : 5) : mediaItem.getProgress());
		// The duration is scaled by 1000 before formatting; e.g. 90 is passed as 90000.
		duration.set(DateFormatter.formatDuration(mediaItem.getDuration() * 1000));
		hasProgress.set(mediaItem.getProgress() > 0);
		savedOffline.set(item.getBookmark().isSavedToOffline());
		isLive.set(mediaItem.isLive());
		isFavorite.set(bookmark != null);
		PlaybackManager manager = RfeApplication.getInstance().getMediaManager();
		// Playing and loading split the current-media case on isPlaying, so at most one of them is
		// true. Both stay false when there is no manager or another media is current.
		isPlaying.set(manager != null && manager.isCurrentMedia(mediaItem) && manager.isPlaying());
		isLoading.set(manager != null && manager.isCurrentMedia(mediaItem) && !manager.isPlaying());
	}

	/**
	 * Subclasses return the bookmark's media for this row. The result is dereferenced right away
	 * in bind, so it must not be null.
	 */
	abstract Media getMedia(Bookmark bookmark);

	public void onEpisodeClick() {
		listener.playMedia((Media) media.get());
	}

	public void onMoreClick(View v) {
		PopupMenu popupMenu = new PopupMenu(v.getContext(), v);

		popupMenu.getMenuInflater().inflate(R.menu.menu_bookmark_item, popupMenu.getMenu());

		// Once the bookmark is already saved offline, the download entry is removed so it cannot
		// be requested again.
		if (savedOffline.get()) {
			popupMenu.getMenu().removeItem(R.id.menu_bookmark_item_offline);
		}
		popupMenu.setOnMenuItemClickListener(this::handleMenuItem);
		popupMenu.show();
	}

	private boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_bookmark_item_share:
				listener.onShare((Media) media.get());
				break;
			case R.id.menu_bookmark_item_offline:
				// Logs the download only for audio or video bookmarks, preferring the audio media
				// when both flags are set. The download request goes to the listener in every
				// case.
				if (bookmark != null && (bookmark.isAudio() || bookmark.isVideo())) {
					AnalyticsHelper.logOfflineDownload(bookmark.isAudio() ? bookmark.getAudio() : bookmark.getVideo());
				}
				listener.downloadBookmark(bookmark);
				break;
			case R.id.menu_bookmark_item_unsave:
				listener.onBookmarkMedia((Media) media.get());
				break;
		}
		// Returns true for every item, including unknown ids, so each click counts as handled.
		return true;
	}
}

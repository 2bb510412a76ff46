/*
 * Standalone row for a media item with playback progress. bind copies the feed item's progress
 * wrapper into observable fields for the layout, then adds a formatted duration, a has-progress
 * flag and a new marker. A play tap passes the bound media to the listener. Its fields and
 * progress rule repeat those of the progress holder base class instead of extending it.
 */
package org.pritetix.adapter.articlelist.media;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.databinding.BaseMediaItemBinding;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;

public class MediaProgressViewHolder extends RecyclerView.ViewHolder {
	public final ObservableField image = new ObservableField();
	public final ObservableField title = new ObservableField();
	public final ObservableField showTitle = new ObservableField();
	public final ObservableField media = new ObservableField();
	public final ObservableBoolean isPlayable = new ObservableBoolean();
	public final ObservableField progress = new ObservableField();
	public final ObservableField duration = new ObservableField();
	public final ObservableBoolean hasProgress = new ObservableBoolean();
	public final ObservableBoolean isNew = new ObservableBoolean();
	private MediaItemListener listener;

	public MediaProgressViewHolder(BaseMediaItemBinding binding, MediaItemListener listener) {
		super(binding.getRoot());
		binding.setMediaItem(this);
		this.listener = listener;
	}

	public void bind(CategoryFeedAdapter.FeedItem item) {
		MediaProgressWrapper wrapper = item.getMediaProgress();
		image.set(wrapper.getMedia().getImage());
		title.set(wrapper.getMedia().getTitle());
		showTitle.set(wrapper.getMedia().getShowTitle());
		media.set(wrapper.getMedia());
		isPlayable.set(BookmarkModel.isMediaSaved(wrapper.getMedia()));
		// Multiplies the wrapper's progress by 100 and rounds it, then raises results of 1 to 4 to
		// 5; e.g. 0.031 gives 3, which becomes 5, and 0 stays 0.
		int p = Math.round(wrapper.getProgress() * 100);
		progress.set(p > 0 && p < 5 ? 5 : p);
		// The duration is read from the media just stored and scaled by 1000 before formatting.
		duration.set(DateFormatter.formatDuration(((Media) media.get()).getDuration() * 1000));
		// This reads the media's own progress, not the wrapper's, so the flag and the bar can come
		// from different values.
		hasProgress.set(((Media) media.get()).getProgress() > 0);
		isNew.set(item.isBookmarkShown());
	}

	public void onPlayClick() {
		listener.playMedia((Media) media.get());
	}
}

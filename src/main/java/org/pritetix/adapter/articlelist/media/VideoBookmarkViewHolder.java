/*
 * Video variant of the bookmark row. It binds the video item layout to itself and shows the
 * bookmark's video media.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.databinding.ItemMediaVideoBinding;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

public class VideoBookmarkViewHolder extends BookmarkViewHolder {
	public VideoBookmarkViewHolder(ItemMediaVideoBinding itemBinding, MediaItemListener listener) {
		super(itemBinding.getRoot(), listener);
		itemBinding.setMediaItem(this);
	}

	@Override
	public void bind(CategoryFeedAdapter.FeedItem item) {
		super.bind(item);
		// Cleared after the shared bind so a recycled holder always reports video.
		isAudio.set(false);
	}

	@Override
	Media getMedia(Bookmark bookmark) {
		return bookmark.getVideo();
	}
}

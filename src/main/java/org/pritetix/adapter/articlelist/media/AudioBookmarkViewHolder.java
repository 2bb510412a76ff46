/*
 * Audio variant of the bookmark row. It binds the audio item layout to itself and supplies the
 * bookmark's audio media to the shared binding.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.databinding.BookmarkAudioItemBinding;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

public class AudioBookmarkViewHolder extends BookmarkViewHolder {
	public AudioBookmarkViewHolder(BookmarkAudioItemBinding itemBinding, MediaItemListener listener) {
		super(itemBinding.getRoot(), listener);
		itemBinding.setMediaItem(this);
	}

	@Override
	public void bind(CategoryFeedAdapter.FeedItem item) {
		super.bind(item);
		// Set after super.bind, which never touches isAudio, so a recycled holder always reports
		// audio.
		isAudio.set(true);
	}

	@Override
	Media getMedia(Bookmark bookmark) {
		return bookmark.getAudio();
	}
}

/*
 * Video-only bookmark row that binds the video item layout to itself and answers the base class's
 * audio query with false.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.databinding.VideoItemBinding;

public class VideoOnlyBookmarkViewHolder extends BaseBookmarkViewHolder {
	public VideoOnlyBookmarkViewHolder(VideoItemBinding videoItemBinding, MediaItemListener listener) {
		super(videoItemBinding.getRoot(), listener);
		videoItemBinding.setViewModel(this);
	}

	@Override
	boolean isAudio() {
		return false;
	}
}

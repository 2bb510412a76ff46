/*
 * Binds the gallery item layout to the shared progress holder, which supplies every field and the
 * click handling.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.databinding.ItemMediaGalleryBinding;

public class MediaProgressItemViewHolder extends BaseMediaProgressViewHolder {
	public MediaProgressItemViewHolder(ItemMediaGalleryBinding binding, MediaItemListener listener) {
		super(binding.getRoot(), listener);
		binding.setViewModel(this);
	}
}

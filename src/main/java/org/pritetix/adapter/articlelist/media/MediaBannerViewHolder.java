/*
 * Banner row for an audio show: the binding's root becomes the holder's view, and the layout is
 * bound to this holder.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.databinding.ItemMediaBannerBinding;

public class MediaBannerViewHolder extends ShowPagerAudioViewHolder {

    public MediaBannerViewHolder(ItemMediaBannerBinding binding, MediaItemListener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}

/*
 * Video page of the continue-watching pager: the binding's root becomes the holder's view, and the
 * layout is bound to this holder.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.databinding.ItemContinueWatchingPagerVideoBinding;

public class ContinueWatchingPagerViewHolder extends MediaProgressItemAltViewHolder {

    public ContinueWatchingPagerViewHolder(ItemContinueWatchingPagerVideoBinding binding, MediaItemListener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}

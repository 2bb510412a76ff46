/*
 * Binds the live feed audio item layout to this holder, leaving all binding and click behaviour to
 * the shared live item base class.
 */
package org.pritetix.adapter.articlelist.live.feed;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.databinding.ItemLiveFeedAudioBinding;

public class FeedSecondaryHolder extends LiveItemViewHolder {

    public FeedSecondaryHolder(ItemLiveFeedAudioBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}

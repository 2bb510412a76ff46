/*
 * Binds a single live video feed layout to this holder; unlike the sibling holders, it registers
 * itself as the layout's presenter variable rather than its item.
 */
package org.pritetix.adapter.articlelist.live.feed;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.databinding.ItemLiveFeedVideoSingleBinding;

public class FeedLiveHolder extends LiveItemViewHolder {

    public FeedLiveHolder(ItemLiveFeedVideoSingleBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setPresenter(this);
    }

}

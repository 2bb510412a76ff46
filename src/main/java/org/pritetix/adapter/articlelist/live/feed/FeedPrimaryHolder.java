/*
 * Binds the single live audio feed layout to this holder, leaving all binding and click behaviour
 * to the shared live item base class.
 */
package org.pritetix.adapter.articlelist.live.feed;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.databinding.LiveFeedAudioSingleBinding;

public class FeedPrimaryHolder extends LiveItemViewHolder {

    public FeedPrimaryHolder(LiveFeedAudioSingleBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}

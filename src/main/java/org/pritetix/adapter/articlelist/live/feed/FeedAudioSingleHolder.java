package org.pritetix.adapter.articlelist.live.feed;

import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.databinding.LiveFeedAudioSingleBinding;

/**
 * The single live audio banner of the live feed.
 */
public class FeedAudioSingleHolder extends FeedPrimaryHolder {

    public FeedAudioSingleHolder(LiveFeedAudioSingleBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding, listener);
    }
}

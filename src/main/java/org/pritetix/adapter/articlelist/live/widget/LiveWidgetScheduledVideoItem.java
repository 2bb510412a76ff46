package org.pritetix.adapter.articlelist.live.widget;

import org.pritetix.databinding.LiveWidgetScheduledVideoBinding;

/**
 * A scheduled (upcoming) video row of the live widget.
 */
public class LiveWidgetScheduledVideoItem extends ScheduledMediaHolder {

    public LiveWidgetScheduledVideoItem(LiveWidgetScheduledVideoBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}

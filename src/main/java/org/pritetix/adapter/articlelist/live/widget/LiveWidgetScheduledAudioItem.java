package org.pritetix.adapter.articlelist.live.widget;

import org.pritetix.databinding.ItemLiveWidgetScheduledAudioBinding;

/**
 * A scheduled (upcoming) audio row of the live widget.
 */
public class LiveWidgetScheduledAudioItem extends ScheduledMediaHolder {

    public LiveWidgetScheduledAudioItem(ItemLiveWidgetScheduledAudioBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}

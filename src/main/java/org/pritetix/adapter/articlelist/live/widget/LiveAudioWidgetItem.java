package org.pritetix.adapter.articlelist.live.widget;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.databinding.ItemLiveHeaderBinding;

/**
 * A live audio row of the live widget.
 */
public class LiveAudioWidgetItem extends LiveItemViewHolder {

    public LiveAudioWidgetItem(ItemLiveHeaderBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
    }
}

/*
 * Embed row of the live widget: the constructor binds the layout to this holder, so the layout
 * reads the holder's video-row members.
 */
package org.pritetix.adapter.articlelist.live.widget;

import org.pritetix.databinding.ItemLiveWidgetEmbedBinding;

public class LiveWidgetEmbedViewHolder extends LiveVideoWidgetItem {

    public LiveWidgetEmbedViewHolder(ItemLiveWidgetEmbedBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }
}

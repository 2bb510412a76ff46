package org.pritetix.adapter.articlelist.live.widget;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.databinding.ItemLiveWidgetLiveVideoSingleBinding;
import org.pritetix.model.entity.base.Media;

/**
 * The single live video widget at the top of a category feed.
 */
public class LiveWidgetItem extends LiveItemViewHolder {

    public LiveWidgetItem(ItemLiveWidgetLiveVideoSingleBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }

    public void bind(Media media, boolean live) {
        bindMedia(media, live);
    }
}

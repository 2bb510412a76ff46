package org.pritetix.adapter.articlelist.live.widget;

import org.pritetix.databinding.ItemLiveWidgetBannerBinding;

/**
 * The single live audio widget at the top of a category feed.
 */
public class LiveWidgetBannerItem extends LiveAudioItem {

    public LiveWidgetBannerItem(ItemLiveWidgetBannerBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
    }
}

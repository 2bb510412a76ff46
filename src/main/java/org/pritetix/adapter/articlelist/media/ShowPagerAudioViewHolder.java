package org.pritetix.adapter.articlelist.media;

import android.view.View;

/**
 * Holder of an audio show page in {@link org.pritetix.adapter.MediaPagerAdapter}.
 */
public abstract class ShowPagerAudioViewHolder extends ShowAudioItem {

    public ShowPagerAudioViewHolder(View root, MediaItemListener listener) {
        super(root, listener);
    }
}

package org.pritetix.adapter.articlelist.media;

import android.view.View;

/**
 * Holder of a video page in {@link org.pritetix.adapter.ContinueWatchingPagerAdapter}.
 */
public abstract class MediaProgressItemAltViewHolder extends ContinueWatchingVideoItem {

    public MediaProgressItemAltViewHolder(View root, MediaItemListener listener) {
        super(root, listener);
    }
}

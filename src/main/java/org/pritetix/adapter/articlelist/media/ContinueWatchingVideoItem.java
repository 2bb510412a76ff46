package org.pritetix.adapter.articlelist.media;

import android.view.View;

/**
 * A video in the continue-watching pager: its image, titles and progress.
 */
public abstract class ContinueWatchingVideoItem extends BaseMediaProgressViewHolder {

    public ContinueWatchingVideoItem(View root, MediaItemListener listener) {
        super(root, listener);
    }
}

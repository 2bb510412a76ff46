package org.pritetix.adapter.articlelist.media;

import android.view.View;

/**
 * An audio show in a show pager.
 */
public abstract class ShowAudioItem extends BaseBookmarkViewHolder {

    public ShowAudioItem(View root, MediaItemListener listener) {
        super(root, listener);
    }

    @Override
    boolean isAudio() {
        return true;
    }
}

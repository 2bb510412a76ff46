package org.pritetix.adapter.articlelist.live.widget;

import android.view.View;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;

/**
 * A live audio row: the layout reads its title, image and media and plays it on click.
 */
public abstract class LiveAudioItem extends LiveItemViewHolder {

    public LiveAudioItem(View itemView, LiveWidgetAdapter.Listener listener) {
        super(itemView, listener);
    }
}

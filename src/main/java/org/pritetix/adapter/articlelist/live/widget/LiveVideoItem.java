package org.pritetix.adapter.articlelist.live.widget;

import android.view.View;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;

/**
 * A live video row: the layout reads its title, image and media and plays it on click.
 */
public abstract class LiveVideoItem extends LiveItemViewHolder {

    public LiveVideoItem(View itemView, LiveWidgetAdapter.Listener listener) {
        super(itemView, listener);
    }
}

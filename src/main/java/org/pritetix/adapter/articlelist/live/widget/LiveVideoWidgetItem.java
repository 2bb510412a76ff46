package org.pritetix.adapter.articlelist.live.widget;

import android.view.View;

/**
 * A live video row of the live widget list.
 */
public abstract class LiveVideoWidgetItem extends LiveVideoItem {

    public LiveVideoWidgetItem(View itemView, LiveWidgetAdapter.Listener listener) {
        super(itemView, listener);
    }
}

/*
 * Sets the embed view model's first-frame flag to true when the media3 player reports its first
 * rendered frame; nothing here sets it back to false.
 */
package org.pritetix.adapter.articledetail;

import androidx.media3.common.Player;

import org.pritetix.adapter.ArticleDetailAdapter;

public class FirstFrameListener implements Player.Listener {

    private ArticleDetailAdapter.ArticleEmbedViewModel callback;

    public FirstFrameListener(ArticleDetailAdapter.ArticleEmbedViewModel callback) {
        this.callback = callback;
    }

    @Override
    public void onRenderedFirstFrame() {
        callback.setFirstFrameRendered(true);
    }
}

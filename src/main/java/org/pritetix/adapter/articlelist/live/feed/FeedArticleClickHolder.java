/*
 * Binds a live feed card layout to this holder and, when playMedia is triggered, hands the base
 * class's current article to the listener's showArticle instead of playing media.
 */
package org.pritetix.adapter.articlelist.live.feed;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.databinding.ItemLiveFeedCardBinding;
import org.pritetix.model.entity.Article;

public class FeedArticleClickHolder extends LiveItemViewHolder {

    public FeedArticleClickHolder(ItemLiveFeedCardBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }

    @Override
    public void playMedia() {
        // The stored value is cast to Article, so this holder must only be bound to articles.
        listener.showArticle((Article) article.get());
    }

}

/*
 * Binds an article feed layout to this holder and always binds its article with the live flag off.
 * playMedia opens the article through the listener rather than playing anything.
 */
package org.pritetix.adapter.articlelist.live.feed;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.databinding.ArticleFeedBindingBase;
import org.pritetix.model.entity.Article;

public class FeedArticleHolder extends LiveItemViewHolder {

    public FeedArticleHolder(ArticleFeedBindingBase binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot(), listener);
        binding.setItem(this);
    }

    @Override
    public void bindTo(Article item, boolean setLive) {
        super.bindTo(item, false);
    }

    @Override
    public void playMedia() {
        listener.showArticle((Article) article.get());
    }

    /**
     * Gives the same result as bindTo with any flag, without needing a live flag argument.
     */
    public void bindArticle(Article item) {
        super.bindTo(item, false);
    }

}

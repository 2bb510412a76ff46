/*
 * Shows one related article in the article detail list and forwards a click on it to the listener.
 * bind fills the title and image fields that the layout reads and remembers the article for
 * onClick.
 */
package org.pritetix.adapter.articledetail;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.ArticleDetailAdapter;
import org.pritetix.databinding.ItemArticleHeaderBinding;
import org.pritetix.model.entity.Article;

/**
 * A related article under the article text: image and title; a click opens it.
 */
public class ArticleDetailItem extends RecyclerView.ViewHolder {

    /**
     * Observable, so the layout updates when bind sets them.
     */
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();

    private final ArticleDetailAdapter.ArticleDetailListener listener;
    private Article article;

    public ArticleDetailItem(ItemArticleHeaderBinding binding, ArticleDetailAdapter.ArticleDetailListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        binding.setItem(this);
    }

    public void bind(Article article) {
        this.article = article;
        title.set(article.getTitle());
        image.set(article.getImage());
    }

    public void onClick() {
        // A click before the first bind is ignored.
        if (article != null) {
            listener.showRelatedArticle(article);
        }
    }
}

/*
 * Shows a list of articles followed by one trailing empty row, and passes row clicks to an
 * ArticleListener. Layout resource ids double as view types, so getItemViewType picks the layout
 * and onCreateViewHolder inflates it. Each ArticleViewHolder copies an Article's fields into the
 * observable fields of its ArticleItem base in bindTo. Its click handlers report the held article
 * back to the listener. The article list is shared with the caller and is refilled in place by
 * replaceArticles.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.databinding.ItemSearchBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.viewmodel.item.ArticleItem;

public class ArticleAdapter extends RecyclerView.Adapter {

    /**
     * Owned jointly with the caller: replaceArticles clears and refills this same list object
     * rather than replacing the reference.
     */
    private List<Article> items;
    private ArticleListener listener;


    public ArticleAdapter(List<Article> items, ArticleListener listener) {
        this.items = items;
        this.listener = listener;
        // Stable ids come from getItemId, so each article's id must be unique within the list; the
        // trailing empty row always reports 0.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case R.layout.item_search:
                viewHolder = ArticleViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
            case R.layout.item_empty:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Clears and refills the shared list, then redraws everything, since no per-row change
     * tracking is kept.
     */
    public void replaceArticles(List<Article> articles) {
        items.clear();
        items.addAll(articles);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra position for the empty row after the last article, so an empty list still
        // yields a count of 1.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if (position < items.size()) {
            return items.get(position).getId();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return R.layout.item_search;
        } else {
            return R.layout.item_empty;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == R.layout.item_search) {
            // True only for the final article: with 5 articles, position 4 gives 4 + 1 >= 5.
            boolean lastItem = (position + 1 >= items.size());
            ((ArticleViewHolder) holder).bindTo(items.get(position), lastItem);
        }

    }

    public static class ArticleViewHolder extends ArticleItem {

        public final ObservableField<Article> article = new ObservableField<>();
        private ArticleListener listener;
        private ItemSearchBinding binding;

        private ArticleViewHolder(ItemSearchBinding binding, ArticleListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;



            // Defaults are set before the holder is handed to the binding, so the layout's first
            // evaluation sees defined flags.
            isBookmarked.set(false);
            isLastItem.set(false);
            isVideo.set(false);
            showCategoryTitle.set(false);
            binding.setItem(this);

        }

        static ArticleViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleListener listener) {
            ItemSearchBinding binding = ItemSearchBinding.inflate(inflater, parent, false);
            return new ArticleViewHolder(binding, listener);
        }

        /**
         * Called on every rebind of a recycled holder, so each field is overwritten here rather
         * than left over from the previous article.
         */
        void bindTo(Article article, boolean lastItem) {
            this.isLastItem.set(lastItem);
            binding.getRoot().setVisibility(View.VISIBLE);
            this.article.set(article);
            this.title.set(article.getCategoryTitle());
            this.time.set(article.getPubDate().getTime());
            this.body.set(article.getTitle());
            this.isBookmarked.set(BookmarkModel.isArticleSaved(article));

            // The category title is shown only when it is non-null and non-empty.
            if (this.article.get().getCategoryTitle() != null && !this.article.get().getCategoryTitle().isEmpty()) {
                this.showCategoryTitle.set(true);
            } else {
                this.showCategoryTitle.set(false);
            }
            isVideo.set(this.article.get().isVideo());
            isPhotogallery.set(this.article.get().isPhotoGallery());
            // imageUrl is cleared when the article has no image.
            if (article.getImage() != null) {
                imageUrl.set(article.getImage());
            } else {
                imageUrl.set(null);
            }
        }

        @Override
        public void onArticleClick() {
            listener.onArticleClicked(this.article.get());
        }

        @Override
        public void onBookmarkClick() {
            listener.onBookmarkArticle(this.article.get());
            // The bookmark flag is flipped locally after the listener is told, without re-reading
            // BookmarkModel.
            isBookmarked.set(!ArticleViewHolder.this.isBookmarked.get());
        }

        @Override
        public void onCategoryClick() {
            // Builds a Category from the held article's category id, category title and service.
            listener.onCategorySelected(new Category(this.article.get().getCategoryId(), this.article.get().getCategoryTitle(), this.article.get().getService()));
        }
    }

    public interface ArticleListener {
        void onArticleClicked(Article article);

        void onBookmarkArticle(Article article);

        void onCategorySelected(Category category);
    }
}

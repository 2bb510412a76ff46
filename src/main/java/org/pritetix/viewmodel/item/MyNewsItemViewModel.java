/*
 * Binds one article card of a My News list. The factory inflates the generated binding and
 * registers the holder as its view model. bindTo then fills the article and its flags each time
 * the holder is reused, and the click handlers pass the bound article to the shared listener.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.databinding.MyNewsItemBinding;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;

/**
 * Article card of the My News lists.
 */
public class MyNewsItemViewModel extends RecyclerView.ViewHolder {

    public final ObservableField<Article> article = new ObservableField<>();
    public final ObservableInt titleMaxLines = new ObservableInt();
    public final ObservableBoolean isBookmarked = new ObservableBoolean(false);
    public final ObservableBoolean isVideo = new ObservableBoolean(false);
    public final ObservableBoolean isPhotogallery = new ObservableBoolean(false);
    public final ObservableBoolean isLastItem = new ObservableBoolean(false);

    private final MyNewsCategoriesAdapterListener listener;

    /**
     * The title line limit is fixed when the holder is created, not per article.
     */
    private MyNewsItemViewModel(MyNewsItemBinding binding, MyNewsCategoriesAdapterListener listener, int titleMaxLines) {
        super(binding.getRoot());
        this.listener = listener;
        this.titleMaxLines.set(titleMaxLines);
        binding.setViewModel(this);
    }

    public static MyNewsItemViewModel create(LayoutInflater inflater, ViewGroup parent, MyNewsCategoriesAdapterListener listener, int titleMaxLines) {
        return new MyNewsItemViewModel(MyNewsItemBinding.inflate(inflater, parent, false), listener, titleMaxLines);
    }

    /**
     * Each flag is set again here, so a reused holder carries nothing over from the article it
     * showed before.
     */
    public void bindTo(Article data, boolean lastItem) {
        article.set(data);
        isLastItem.set(lastItem);
        isBookmarked.set(BookmarkModel.isArticleSaved(data));
        isVideo.set(data.isVideo());
        isPhotogallery.set(data.isPhotoGallery());
    }

    public void onArticleClick() {
        // Clicks made before the first bindTo are ignored.
        if (article.get() != null) {
            listener.onArticleSelected(article.get());
        }
    }

    public void onBookmarkClick() {
        if (article.get() != null) {
            listener.onBookmarkArticle(article.get());
            // The bookmark flag is flipped locally after notifying the listener, without reading
            // BookmarkModel again.
            isBookmarked.set(!isBookmarked.get());
        }
    }
}

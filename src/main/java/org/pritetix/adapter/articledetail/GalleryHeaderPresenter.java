package org.pritetix.adapter.articledetail;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.ArticleDetailAdapter;
import org.pritetix.databinding.ItemArticleDetailHeaderGalleryBinding;
import org.pritetix.model.entity.Gallery;

/**
 * The header of a photo gallery article: its first photo (caption holds the image URL, as the
 * layout reads it), its title and the photo count. A click opens the gallery.
 */
public class GalleryHeaderPresenter extends RecyclerView.ViewHolder {

    public final ObservableField<String> caption = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();

    private final ItemArticleDetailHeaderGalleryBinding binding;
    private final ArticleDetailAdapter.ArticleDetailListener listener;

    public GalleryHeaderPresenter(ItemArticleDetailHeaderGalleryBinding binding, ArticleDetailAdapter.ArticleDetailListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        binding.setPresenter(this);
    }

    public void bind(Gallery gallery) {
        int count = gallery.getPhotos() != null ? gallery.getPhotos().size() : 0;
        caption.set(count > 0 ? gallery.getPhotos().get(0).getUrl() : null);
        title.set(gallery.getTitle());
        binding.counterView.setText(String.valueOf(count));
    }

    public void onItemClick() {
        listener.showGallery(0);
    }
}

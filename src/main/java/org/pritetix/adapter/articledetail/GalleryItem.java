/*
 * Shows a photo or gallery from inside the article text and routes a click on it to the listener.
 * The adapter calls bindPhoto or bindGallery depending on the row's data. Each of them clears the
 * other's state, so a recycled holder opens only what it last showed.
 */
package org.pritetix.adapter.articledetail;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.ArticleDetailAdapter;
import org.pritetix.databinding.ItemArticleDetailMediaGalleryBinding;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;

/**
 * A photo or a photo gallery inside the article text. A click opens the photo, or the gallery
 * at its position among the article's galleries.
 */
public class GalleryItem extends RecyclerView.ViewHolder {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();

    private final ArticleDetailAdapter.ArticleDetailListener listener;
    private Photo photo;
    /**
     * -1 means the holder shows a single photo or is unbound. Otherwise it is the gallery's index
     * among the article's galleries.
     */
    private int galleryPosition = -1;

    public GalleryItem(ItemArticleDetailMediaGalleryBinding binding, ArticleDetailAdapter.ArticleDetailListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        binding.setItem(this);
    }

    public void bindPhoto(Photo photo) {
        this.photo = photo;
        this.galleryPosition = -1;
        title.set(photo.getTitle());
        image.set(photo.getUrl());
    }

    public void bindGallery(Gallery gallery, int galleryPosition) {
        this.photo = null;
        this.galleryPosition = galleryPosition;
        title.set(gallery.getTitle());
        // A gallery shows its first photo, or no image when it has none.
        image.set(gallery.getPhotos() != null && !gallery.getPhotos().isEmpty() ? gallery.getPhotos().get(0).getUrl() : null);
    }

    public void onClicked() {
        // A photo takes precedence; an unbound holder ignores the click.
        if (photo != null) {
            listener.showPhoto(photo);
        } else if (galleryPosition >= 0) {
            listener.showGallery(galleryPosition);
        }
    }
}

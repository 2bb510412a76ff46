/*
 * Shows a grid of square photo thumbnails. Position 0 gets view type 1, and its holder is made at
 * twice the column width. Each holder loads its image with Glide, preferring a local file in the
 * photo folder for the current thumbSize, named by the photo id. Without that file it loads a
 * resized remote URL. Loads are cleared when a holder is rebound or recycled. Clicks are passed to
 * an AdapterView.OnItemClickListener with a null parent and the position as both position and id.
 */
package org.pritetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.voanews.voaru.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Photo;
import org.pritetix.utils.BundleUtils;

public class PhotoAdapter extends RecyclerView.Adapter {

    private final List<Photo> photos = new ArrayList<>();

    private final Context context;
    private final AdapterView.OnItemClickListener itemClickListener;
    private final int columnWidth;
    /**
     * Set only by setPhotos; it picks the folder where local thumbnails are looked up.
     */
    private int thumbSize;

    public PhotoAdapter(Context context, AdapterView.OnItemClickListener itemClickListener, int columnWidth) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.columnWidth = columnWidth;
        // Stable ids come from photo ids; see getItemId.
        setHasStableIds(true);
    }

    private ImageView createImageView(int size) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return imageView;
    }

    private void onPhotoClick(int position, View view) {
        // Passes a null AdapterView, so the listener must not rely on its parent argument.
        itemClickListener.onItemClick(null, view, position, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = columnWidth;

        // the first photo is shown at double size
        if (viewType == 1) {
            // For example, a 120 px column gives a 240 x 240 first tile.
            size *= 2;
        }

        return new PhotoViewHolder(createImageView(size), size);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((PhotoViewHolder) holder).cancelLoad();
        super.onViewRecycled(holder);
    }

    public void clearPhotos() {
        // Neither clearPhotos nor setPhotos notifies the adapter, so the caller has to trigger the
        // refresh.
        photos.clear();
    }

    public void setPhotos(List<Photo> photos, int thumbSize) {
        this.photos.clear();
        this.photos.addAll(photos);
        this.thumbSize = thumbSize;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        photoViewHolder.bindPhoto(photos.get(position), thumbSize);

        photoViewHolder.itemView.setOnClickListener(v -> onPhotoClick(position, v));
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final int size;
        private ViewTarget glideTarget;
        private ImageView imageView;

        public PhotoViewHolder(ImageView imageView, int size) {
            super(imageView);
            this.imageView = imageView;
            this.size = size;
        }

        public void bindPhoto(Photo photo, int thumbSize) {
            // Clears any earlier request first, so a reused holder never shows the previous photo
            // when that load finishes later.
            cancelLoad();

            // The local copy is named by the photo id inside the folder for the current thumbnail
            // size.
            File imageFile = new File(BundleUtils.getPhotoDir(thumbSize), String.valueOf(photo.getId()));

            // prefer a locally stored copy of the photo over the remote one
            com.bumptech.glide.request.BaseRequestOptions thumbnailRequest;
            if (imageFile.exists()) {
                thumbnailRequest = Glide.with(imageView.getContext())
                        .load(imageFile);
            } else {
                thumbnailRequest = Glide.with(imageView.getContext())
                        .load(BundleUtils.getResizedImageUrl(photo.getUrl(), size, size));
            }

            // Shows the placeholder until the image arrives, then cross-fades; the target is kept
            // so that cancelLoad can clear it.
            glideTarget = ((com.bumptech.glide.RequestBuilder) thumbnailRequest
                    .placeholder(R.drawable.placeholder_photo))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }

        public void cancelLoad() {
            // Does nothing before the first bind, when no target exists yet.
            if (glideTarget != null) {
                Glide.with(imageView.getContext())
                        .clear(glideTarget);
            }
        }
    }
}

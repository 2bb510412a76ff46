/*
 * Pages a list of photos in a ViewPager, with one ImageView per page created in code and loaded
 * with Glide. The ImageView itself is the page's key object. Every view currently in the pager is
 * kept in shownViews, so release can cancel its image load. setPhotos replaces the list, and
 * because getItemPosition returns POSITION_NONE, every page is rebuilt afterwards.
 */
package org.pritetix.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.voanews.voaru.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.interfaces.PositionListener;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.BundleUtils;

/**
 * Full-size photos of a gallery, one page each. A tap on a photo is reported to the listener
 * with the page position.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final PositionListener listener;
    private final List<Photo> photos = new ArrayList<>();
    /**
     * Views added in instantiateItem and removed in destroyItem, so it holds only the pages that
     * are alive.
     */
    private final List<ImageView> shownViews = new ArrayList<>();

    public PhotoPagerAdapter(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the raw list, casting each element to Photo; a null list leaves the pager empty.
     */
    public void setPhotos(List photos, int position) {
        this.photos.clear();
        if (photos != null) {
            for (Object photo : photos) {
                this.photos.add((Photo) photo);
            }
        }
        notifyDataSetChanged();
    }

    public void release() {
        // Cancels each pending load and frees its image, then forgets the views.
        for (ImageView imageView : shownViews) {
            Glide.with(imageView.getContext()).clear(imageView);
        }
        shownViews.clear();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so a page matches only the exact view that
        // instantiateItem returned.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap reports the position the page was created for.
        imageView.setOnClickListener(view -> listener.setPosition(position));
        loadPhoto(imageView, photos.get(position));
        container.addView(imageView);
        shownViews.add(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ImageView imageView = (ImageView) object;
        Glide.with(imageView.getContext()).clear(imageView);
        shownViews.remove(imageView);
        container.removeView(imageView);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager drop and recreate every page on notifyDataSetChanged, so a new photo
        // list is never shown in old pages.
        return POSITION_NONE;
    }

    private static void loadPhoto(ImageView imageView, Photo photo) {
        DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        // The longer screen side sets the size for both the local folder and the URL; on a 1080 x
        // 2400 screen it is 2400.
        int size = Math.max(metrics.widthPixels, metrics.heightPixels);
        // A local copy is looked up under the photo's id. If it exists it is loaded; otherwise a
        // size x size version is requested by URL, with a placeholder shown while it loads.
        File imageFile = new File(BundleUtils.getPhotoDir(size), String.valueOf(photo.getId()));
        RequestBuilder<?> request = imageFile.exists()
                ? Glide.with(imageView.getContext()).load(imageFile)
                : Glide.with(imageView.getContext()).load(BundleUtils.getResizedImageUrl(photo.getUrl(), size, size));
        request.placeholder(R.drawable.placeholder_photo).into(imageView);
    }
}

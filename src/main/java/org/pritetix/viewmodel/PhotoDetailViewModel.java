/*
 * Holds the photos of a full-screen pager and keeps the selected page and the caption's photo in
 * step. onCreate reads the article, the photos and the start position from the arguments.
 * onBindView hands the photos to the view when there are any. reloadArticle either reuses those
 * photos or loads the article and takes its gallery's photos. The pager reports each selected page
 * through onPageSelected, which moves the position and refreshes currentPhoto for the caption.
 * toggleZoom flips the toolbar, and the expanded flag of the text sheet follows the sheet state
 * the view reports.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.viewpager.widget.ViewPager;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * Full-screen photo pager with the current photo's caption; a tap on a photo shows or hides the
 * toolbar.
 */
public class PhotoDetailViewModel extends BaseViewModel<PhotoDetailViewModel.IPhotoGalleryView> implements ViewPager.OnPageChangeListener {

    public static final String ARG_ARTICLE = "arg_article";
    public static final String ARG_PHOTOS = "arg_photos";
    public static final String ARG_POSITION = "arg_position";

    /**
     * The photo at position, or null when position is outside the list; only updateCurrentPhoto
     * sets it.
     */
    public final ObservableField<Photo> currentPhoto = new ObservableField<>();
    /**
     * Set only by setTextLayoutState, from the fraction the view reports.
     */
    public final ObservableBoolean isTextLayoutExpanded = new ObservableBoolean(false);

    /**
     * Cleared and refilled rather than replaced, so the field can stay final.
     */
    private final List<Photo> photos = new ArrayList<>();
    private Article article;
    /**
     * Index of the shown page; it starts from ARG_POSITION and defaults to 0.
     */
    private int position;
    /**
     * The toolbar starts shown, and each toggleZoom flips it.
     */
    private boolean toolbarVisible = true;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            article = BundleUtils.getParcelable(arguments, ARG_ARTICLE, Article.class);
            // A missing list leaves photos empty, so onBindView shows nothing and reloadArticle
            // has to load the article.
            List<Photo> given = arguments.getParcelableArrayList(ARG_PHOTOS);
            if (given != null) {
                photos.addAll(given);
            }
            position = arguments.getInt(ARG_POSITION, 0);
        }
        // Runs even with no photos, which leaves currentPhoto null until photos arrive.
        updateCurrentPhoto();
    }

    @Override
    public void onBindView(IPhotoGalleryView view) {
        super.onBindView(view);
        // With no photos the view gets nothing here, and no state is set until reloadArticle runs.
        if (!photos.isEmpty()) {
            showContent();
            view.onPhotosLoaded(photos, position, photos.size());
        }
    }

    public Article getArticle() {
        return article;
    }

    public void reloadArticle() {
        // Photos given in the arguments take priority, and the article is not fetched in that
        // case.
        if (!photos.isEmpty()) {
            showContent();
            getViewOptional().onPhotosLoaded(photos, position, photos.size());
            return;
        }
        // Without photos and without an article there is nothing to load.
        if (article == null) {
            showEmpty();
            return;
        }
        showProgress();
        addSubscription(ArticleModel.loadArticle(article)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(loaded -> onArticleLoaded((Article) loaded), this::onError));
    }

    private void onArticleLoaded(Article loaded) {
        article = loaded;
        photos.clear();
        // A null gallery and a null photo list both count as no photos.
        if (loaded.getGallery() != null && loaded.getGallery().getPhotos() != null) {
            photos.addAll(loaded.getGallery().getPhotos());
        }
        if (photos.isEmpty()) {
            showEmpty();
            return;
        }
        // Keeps the start page inside the new list. For example, position 7 with 5 photos becomes
        // 4.
        position = Math.min(position, photos.size() - 1);
        updateCurrentPhoto();
        showContent();
        getViewOptional().onPhotosLoaded(photos, position, photos.size());
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        // Only the state changes here; photos and position stay as they were.
        showOffline();
    }

    private void updateCurrentPhoto() {
        // An out-of-range index, including any index into an empty list, gives null instead of
        // throwing.
        currentPhoto.set(position >= 0 && position < photos.size() ? photos.get(position) : null);
    }

    public void toggleZoom() {
        toolbarVisible = !toolbarVisible;
        getViewOptional().setToolbarVisible(toolbarVisible);
    }

    public void setTextLayoutState(float state) {
        // Only a fraction above 0.5 counts as expanded, so 0.5 itself counts as collapsed.
        isTextLayoutExpanded.set(state > 0.5f);
    }

    public void expandText() {
        // Only asks the view to move the sheet; the flag changes only through setTextLayoutState.
        getViewOptional().setTextLayoutState(1f);
    }

    public void collapseText() {
        getViewOptional().setTextLayoutState(0f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selected) {
        // Keeps position current, so a later reload clamps from the page the user is on.
        position = selected;
        updateCurrentPhoto();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface IPhotoGalleryView extends IBaseView {
        /**
         * position is the page to open and imageCount is the size of the list.
         */
        void onPhotosLoaded(List list, int position, int imageCount);

        void setToolbarVisible(boolean isChecked);

        void setTextLayoutState(float state);
    }
}

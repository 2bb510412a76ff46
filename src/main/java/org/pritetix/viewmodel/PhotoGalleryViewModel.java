/*
 * Loads a photo gallery article and fills the photo list for the grid, with pull-to-refresh, share
 * and bookmark actions. onCreate reads the article, a gallery position and the menu flag, and asks
 * the view to go back when there is no article. reloadArticle loads the article, and also its
 * detail when the article has no gallery of its own. showPhotos then takes either the article's
 * gallery or the gallery at the given position in its content. A failed load falls back to the
 * article already held. isRefreshing tells a pull-to-refresh apart from a first load, and only a
 * first load shows the progress state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.ArticleModel;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.articlecontent.ArticleGallery;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * Photo gallery article: the grid of its photos and its text in an expandable sheet.
 */
public class PhotoGalleryViewModel extends BaseViewModel<PhotoGalleryViewModel.IPhotoGalleryView> implements SwipeRefreshLayout.OnRefreshListener {

    public static final String ARG_ARTICLE = "arg_article";
    public static final String ARG_GALLERY_ID = "arg_gallery_id";
    public static final String ARG_MENU = "arg_menu";

    public final ObservableBoolean isTextLayoutExpanded = new ObservableBoolean(false);
    /**
     * True during a pull-to-refresh; showPhotos clears it on success and on error.
     */
    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);

    /**
     * Cleared and refilled by showPhotos; getPhotos returns this same list, not a copy.
     */
    private final List<Photo> photos = new ArrayList<>();
    private Article article;
    /**
     * Index among the galleries embedded in the article's text; it is used only when the article
     * has no gallery of its own.
     */
    private int position;
    /** The shown gallery's id: the grid looks for its offline photos in that gallery's folder. */
    private int galleryId;
    /**
     * Whether the screen shows its menu; it comes from ARG_MENU and defaults to false.
     */
    private boolean showMenu;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            article = BundleUtils.getParcelable(arguments, ARG_ARTICLE, Article.class);
            // The value stored under ARG_GALLERY_ID becomes position, the index passed to
            // embeddedGallery. galleryId is set only from the gallery that is found.
            position = arguments.getInt(ARG_GALLERY_ID, 0);
            showMenu = arguments.getBoolean(ARG_MENU, false);
        }
        if (article == null) {
            getViewOptional().onBackButtonClicked();
        }
    }

    @Override
    public void onBindView(IPhotoGalleryView view) {
        super.onBindView(view);
        // Sends the photos already loaded again; nothing is fetched.
        if (!photos.isEmpty()) {
            view.onArticleLoaded(photos, galleryId);
        }
    }

    public Article getArticle() {
        return article;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public boolean shouldShowMenu() {
        return showMenu;
    }

    public void reloadArticle() {
        // This guard also covers the error path, because onLoadError passes the held article to
        // showPhotos, which reads it without a null check.
        if (article == null) {
            return;
        }
        // During a pull-to-refresh the refresh indicator is already shown, so the progress state
        // is skipped.
        if (!isRefreshing.get()) {
            showProgress();
        }
        // An article that is no gallery itself holds its galleries in the text of its detail.
        addSubscription(ArticleModel.loadArticle(article)
                .flatMap(loaded -> loaded.getGallery() != null ? Observable.just(loaded)
                        : ArticleModel.loadArticleDetail(loaded).map(detail -> (Article) detail))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(loaded -> onArticleLoaded((Article) loaded), this::onLoadError));
    }

    private void onArticleLoaded(Article loaded) {
        article = loaded;
        // The loaded article is kept, so a later failed refresh falls back to it.
        showPhotos(loaded);
    }

    private void onLoadError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        // The fallback is the article from the arguments on a first load, and the last loaded
        // article after that.
        showPhotos(article);
    }

    private void showPhotos(Article source) {
        isRefreshing.set(false);
        photos.clear();
        // The article's own gallery wins; otherwise the embedded gallery at position is used,
        // which may be null.
        Gallery gallery = source.getGallery() != null ? source.getGallery() : embeddedGallery(source, position);
        if (gallery != null && gallery.getPhotos() != null) {
            photos.addAll(gallery.getPhotos());
            // galleryId changes only when a gallery with a photo list is found; otherwise it keeps
            // its old value.
            galleryId = gallery.getId();
        }
        // No gallery, no photos and a failed load all end in the offline state, not the empty
        // state.
        if (photos.isEmpty()) {
            showOffline();
            return;
        }
        showContent();
        getViewOptional().onArticleLoaded(photos, galleryId);
    }

    /**
     * The gallery at this position among those in the article's text.
     */
    private static Gallery embeddedGallery(Article source, int galleryPosition) {
        // Counts only embedded galleries whose gallery is non-null; other content items leave the
        // index unchanged.
        int index = 0;
        // Null content is treated as an empty list, so the method returns null.
        for (ArticleContentItem item : source.getContent() != null ? source.getContent() : new ArrayList<ArticleContentItem>()) {
            // Because && short-circuits, index moves on only for matching galleries. With content
            // [text, gallery A, photo, gallery B] and position 1, gallery A compares 0 with 1 and
            // moves index to 1, then gallery B matches and is returned.
            if (item instanceof ArticleGallery && ((ArticleGallery) item).getGallery() != null && index++ == galleryPosition) {
                return ((ArticleGallery) item).getGallery();
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Set before reloadArticle, so the reload skips the progress state.
        isRefreshing.set(true);
        reloadArticle();
    }

    public void setTextLayoutState(float state) {
        // Same halfway rule as elsewhere: 0.5 itself counts as collapsed.
        isTextLayoutExpanded.set(state > 0.5f);
    }

    public void expandText() {
        // Unlike setTextLayoutState, this sets the flag at once and also tells the view to move
        // the sheet.
        isTextLayoutExpanded.set(true);
        getViewOptional().setTextLayoutExpanded(true);
    }

    public void collapseText() {
        isTextLayoutExpanded.set(false);
        getViewOptional().setTextLayoutExpanded(false);
    }

    public void onShareArticle() {
        if (article != null) {
            ShareHelper.shareArticle(getActivity(), article);
        }
    }

    public void onBookmarkArticle() {
        if (article == null) {
            return;
        }
        // The saved state decides between removing and saving, so the same action toggles the
        // bookmark.
        if (BookmarkModel.isArticleSaved(article)) {
            addSubscription(BookmarkModel.removeArticleBookmark(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(result -> getViewOptional().onBookmarkChanged(), throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
        } else {
            addSubscription(BookmarkModel.saveArticle(article)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved((Bookmark) bookmark);
                        getViewOptional().onBookmarkChanged();
                    }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable))));
            // Logged as soon as the save starts, whatever its result.
            AnalyticsHelper.logBookmarkArticle(article);
        }
    }

    public interface IPhotoGalleryView extends IBaseView {
        void onArticleLoaded(List galleryPhotoList, int galleryId);

        void onBackButtonClicked();

        void onBookmarkChanged();

        void onBookmarkSaved(Bookmark bookmark);

        void setTextLayoutExpanded(boolean expand);
    }
}

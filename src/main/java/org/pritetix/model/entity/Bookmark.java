/*
 * Wraps one saved article, gallery, audio or video and derives its Paper key, title, subtitle and
 * image from whichever item it holds, chosen by the type code. Only the object matching the type
 * is set, so each switch reads that one; galleries and articles share the article branch. Offline
 * state comes from a flag for articles and from a stored file path for the other types.
 */
package org.pritetix.model.entity;

import com.voanews.voaru.R;

import java.io.File;

import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.base.Media;
import org.pritetix.model.entity.base.ParcelableEntity;

/**
 * A saved item, keyed in Paper by {@link #getId()}. Types: 1 article, 2 audio, 3 video, 4 photo
 * gallery. Media and galleries may carry a downloaded copy; a native article is saved offline
 * when its detail was stored.
 */
public class Bookmark extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_GALLERY = 4;

    /**
     * Decides which of article, audio or video is set; the others stay null.
     */
    private int type;
    private Article article;
    private Audio audio;
    private Video video;
    private String title;
    /**
     * Read only for articles.
     */
    private boolean savedOffline;
    private String offlineFilePath;

    public Bookmark() {
    }

    public Bookmark(Article article, boolean isNative) {
        // The gallery type needs gallery data too; a gallery article without it is saved as a
        // plain article.
        this.type = article.isPhotoGallery() && article.getGallery() != null ? TYPE_GALLERY : TYPE_ARTICLE;
        this.article = article;
        this.savedOffline = isNative;
    }

    public Bookmark(Audio audio) {
        this.type = TYPE_AUDIO;
        this.audio = audio;
    }

    public Bookmark(Video video) {
        this(video, null);
    }

    public Bookmark(Video video, String title) {
        this.type = TYPE_VIDEO;
        this.video = video;
        this.title = title;
    }

    public static Bookmark newBookmark(Media media) {
        // Any media that is not a Video is cast to Audio, so only those two kinds may be passed.
        if (media instanceof Video) return new Bookmark((Video) media);
        return new Bookmark((Audio) media);
    }

    public String getId() {
        // Audio 5 gives "audio_5", video 5 gives "video_5", and article 10 of service 3 gives
        // "article_3_10"; galleries take the article form, so a gallery and its article share a
        // key.
        switch (type) {
            case TYPE_AUDIO:
                return "audio_" + audio.getId();
            case TYPE_VIDEO:
                return "video_" + video.getId();
            default:
                return "article_" + article.getService().getId() + "_" + article.getId();
        }
    }

    public int getType() {
        return type;
    }

    public Article getArticle() {
        return article;
    }

    public Audio getAudio() {
        return audio;
    }

    public Video getVideo() {
        return video;
    }

    public Gallery getGallery() {
        return article != null ? article.getGallery() : null;
    }

    public boolean isArticle() {
        return type == TYPE_ARTICLE;
    }

    public boolean isAudio() {
        return type == TYPE_AUDIO;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isPhotoGallery() {
        return type == TYPE_GALLERY;
    }

    public boolean isSavedToOffline() {
        // Galleries are not articles here, so they count as offline only when a file is stored.
        return isArticle() ? savedOffline : hasOfflineFile();
    }

    public boolean hasOfflineFile() {
        return offlineFilePath != null;
    }

    public File getOfflineFile() {
        return offlineFilePath != null ? new File(offlineFilePath) : null;
    }

    public void setOfflineFile(File offlineFile) {
        // The path is stored rather than the File; null clears it.
        this.offlineFilePath = offlineFile != null ? offlineFile.getAbsolutePath() : null;
    }

    public String getTitle() {
        // A title given at construction, set only by the video constructor, wins over the item's
        // own title.
        if (title != null && !title.isEmpty()) return title;
        switch (type) {
            case TYPE_AUDIO:
                return audio.getTitle();
            case TYPE_VIDEO:
                return video.getTitle();
            default:
                return article.getTitle();
        }
    }

    public String getSubtitle() {
        switch (type) {
            case TYPE_AUDIO:
                return audio.getShowTitle();
            case TYPE_VIDEO:
                return video.getShowTitle();
            default:
                return article.getCategoryTitle();
        }
    }

    public String getImage() {
        switch (type) {
            case TYPE_AUDIO:
                return audio.getImage();
            case TYPE_VIDEO:
                return video.getImage();
            default:
                return article.getImage();
        }
    }

    public int getLogoResGray() {
        return R.drawable.logo_gray;
    }

    public int getLogoResInverted() {
        // Bookmarks without an article use the current service's logo.
        return article != null ? article.getService().getLogoResInverted() : ServiceRegistry.getCurrentService().getLogoResInverted();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bookmark)) return false;
        // Two bookmarks are equal when their keys match, whatever else differs.
        return getId().equals(((Bookmark) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}

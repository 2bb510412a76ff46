/*
 * Models a feed item read from JSON, whose type string picks how it is opened; a null type counts
 * as a native article. Items can also be built from ids or from a video. Identity combines the
 * item id with the service looked up in ServiceRegistry from serviceId, so equal ids from
 * different services are different items.
 */
package org.pritetix.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.base.ParcelableEntity;

/**
 * A news item of a category feed. Its type says how it is shown: natively rendered ("article"),
 * as a web page ("web"), as a live blog ("live_blog"), as a video ("video") or as a photo
 * gallery ("gallery").
 */
public class Article extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_LIVE_BLOG = "live_blog";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_GALLERY = "gallery";

    private int id;
    @SerializedName("service_id")
    private int serviceId;
    private String type;
    private String title;
    private String introduction;
    private String image;
    private String url;
    @SerializedName("pub_date")
    private Date pubDate;
    @SerializedName("last_updated")
    private Date lastUpdated;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_title")
    private String categoryTitle;
    /**
     * May be null after deserialization; read it through getAuthors.
     */
    private List<Author> authors;
    private Video video;
    private Gallery gallery;
    /**
     * Null until deserialized or set through setContent.
     */
    private List<ArticleContentItem> content;

    public Article() {
    }

    public Article(int id, int serviceId) {
        this.id = id;
        this.serviceId = serviceId;
    }

    public Article(int id, int serviceId, String url) {
        this(id, serviceId);
        this.url = url;
    }

    /**
     * A video as a news item (a row of the latest videos): opening it plays the video.
     */
    public Article(Video video, int serviceId) {
        // The video's id becomes the article id, so this item equals any article with that id and
        // service.
        this(video.getId(), serviceId);
        this.type = TYPE_VIDEO;
        this.title = video.getTitle();
        this.image = video.getImage();
        this.video = video;
    }

    public int getId() {
        return id;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Resolved from serviceId on every call; the entity keeps no Service reference.
     */
    public Service getService() {
        return ServiceRegistry.getService(serviceId);
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<Author> getAuthors() {
        // Without authors a new empty list is returned, so adding to it does not change the
        // article.
        return authors != null ? authors : new ArrayList<>();
    }

    /**
     * Authors with null or empty names are skipped and the rest joined with ", "; names "Ann", "",
     * "Bo" give "Ann, Bo", and no authors give "".
     */
    public String getAuthorNames() {
        StringBuilder names = new StringBuilder();
        for (Author author : getAuthors()) {
            if (author.getName() == null || author.getName().isEmpty()) continue;
            if (names.length() > 0) names.append(", ");
            names.append(author.getName());
        }
        return names.toString();
    }

    public Video getArticleVideo() {
        return video;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public List<ArticleContentItem> getContent() {
        return content;
    }

    public void setContent(List<ArticleContentItem> content) {
        this.content = content;
    }

    public boolean isNativeArticle() {
        // A missing type counts as a native article, so items without one are rendered natively.
        return type == null || TYPE_ARTICLE.equals(type);
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }

    public boolean isPhotoGallery() {
        return TYPE_GALLERY.equals(type);
    }

    public boolean isLiveBlog() {
        return TYPE_LIVE_BLOG.equals(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Article)) return false;
        Article other = (Article) o;
        // Both sides resolve their service through the registry; hashCode uses the same two parts
        // so equal items hash alike.
        return id == other.id && getService().equals(other.getService());
    }

    @Override
    public int hashCode() {
        return 31 * id + getService().hashCode();
    }

    @Override
    public String toString() {
        // Only id and title appear, for example Article{id=5, title=Hello}.
        return "Article{id=" + id + ", title=" + title + "}";
    }
}

/*
 * Gallery block of an article body, chosen by ArticleContentGsonAdapter for type "gallery" and
 * holding the Gallery to show.
 */
package org.pritetix.model.entity.articlecontent;

import org.pritetix.model.entity.Gallery;

/**
 * A gallery embedded in the body.
 */
public class ArticleGallery extends ArticleContentItem {
    private static final long serialVersionUID = 1L;

    private Gallery gallery;

    public ArticleGallery() {
    }

    public Gallery getGallery() {
        return gallery;
    }

    @Override
    public String getType() {
        return TYPE_GALLERY;
    }
}

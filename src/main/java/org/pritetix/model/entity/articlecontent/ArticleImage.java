package org.pritetix.model.entity.articlecontent;

import org.pritetix.model.entity.Photo;

/**
 * A photo inside the body, with its caption as the photo's title.
 */
public class ArticleImage extends ArticleContentItem {
    private static final long serialVersionUID = 1L;

    private Photo photo;

    public ArticleImage() {
    }

    public Photo getPhoto() {
        return photo;
    }

    @Override
    public String getType() {
        return TYPE_IMAGE;
    }
}

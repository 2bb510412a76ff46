/*
 * Video block of an article body, chosen by ArticleContentGsonAdapter for type "video" and holding
 * the Video item to play.
 */
package org.pritetix.model.entity.articlecontent;

import org.pritetix.model.entity.Video;

/**
 * A video embedded in the body.
 */
public class ArticleVideo extends ArticleContentItem {
    private static final long serialVersionUID = 1L;

    private Video video;

    public ArticleVideo() {
    }

    public Video getVideo() {
        return video;
    }

    @Override
    public String getType() {
        return TYPE_VIDEO;
    }
}

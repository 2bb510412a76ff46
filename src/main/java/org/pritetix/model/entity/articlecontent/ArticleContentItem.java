package org.pritetix.model.entity.articlecontent;

import java.io.Serializable;

/**
 * One block of a native article's body. The JSON "type" field names the kind of block:
 * "text", "image", "video", "audio", "gallery" or "embed".
 */
public abstract class ArticleContentItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_GALLERY = "gallery";
    public static final String TYPE_EMBED = "embed";

    public abstract String getType();
}

package org.pritetix.model.entity.articlecontent;

/**
 * Third-party content inside the body (a post, a map, a player), shown in a web view.
 */
public class ArticleEmbed extends ArticleContentItem {
    private static final long serialVersionUID = 1L;

    private String url;
    private String html;

    public ArticleEmbed() {
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public String getType() {
        return TYPE_EMBED;
    }
}

package org.pritetix.model.entity.articlecontent;

/**
 * A paragraph, heading or list of the body, as HTML.
 */
public class ArticleText extends ArticleContentItem {
    private static final long serialVersionUID = 1L;

    private String html;

    public ArticleText() {
    }

    public String getHtml() {
        return html;
    }

    @Override
    public String getType() {
        return TYPE_TEXT;
    }
}

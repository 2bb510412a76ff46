package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A native article with its body blocks, related stories and header audio; stored in Paper for
 * offline reading.
 */
public class ArticleDetail extends Article {
    private static final long serialVersionUID = 1L;

    private List<Article> related;
    private Audio audio;

    public ArticleDetail() {
    }

    public List<Article> getRelatedArticles() {
        return related != null ? related : new ArrayList<>();
    }

    public Audio getAudio() {
        return audio;
    }
}

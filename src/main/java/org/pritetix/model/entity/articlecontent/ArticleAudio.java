/*
 * Audio block of an article body, chosen by ArticleContentGsonAdapter for type "audio" and holding
 * the Audio item to play.
 */
package org.pritetix.model.entity.articlecontent;

import org.pritetix.model.entity.Audio;

/**
 * A audio embedded in the body.
 */
public class ArticleAudio extends ArticleContentItem {
    private static final long serialVersionUID = 1L;

    private Audio audio;

    public ArticleAudio() {
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public String getType() {
        return TYPE_AUDIO;
    }
}

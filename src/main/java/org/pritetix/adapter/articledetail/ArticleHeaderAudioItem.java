package org.pritetix.adapter.articledetail;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import org.pritetix.adapter.ArticleDetailAdapter;
import org.pritetix.model.entity.Audio;

/**
 * An audio clip of the article (its header audio or one inside the text), played inline.
 */
public class ArticleHeaderAudioItem extends ArticleDetailAdapter.MediaEmbedViewModel {

    public ArticleHeaderAudioItem(Context context, PlayerView playerView, ArticleDetailAdapter adapter) {
        super(context, playerView, adapter);
    }

    public void bind(Audio audio) {
        bindMedia(audio);
    }
}

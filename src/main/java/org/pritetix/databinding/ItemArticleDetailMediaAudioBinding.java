/*
 * Abstract binding for the audio item on an article detail screen. It holds the layout's media3
 * PlayerView and the ArticleHeaderAudioItem to bind, and its inflate methods build the
 * item_article_detail_media_audio layout through ViewDataBinding.inflateInternal.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.voanews.voaru.R;

import org.pritetix.adapter.articledetail.ArticleHeaderAudioItem;

public abstract class ItemArticleDetailMediaAudioBinding extends ViewDataBinding {
    public final PlayerView playerView;
    /**
     * Not set by the constructor; setMediaItem is the only declared way to supply it.
     */
    protected ArticleHeaderAudioItem mediaItem;

    protected ItemArticleDetailMediaAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }

    public abstract void setMediaItem(ArticleHeaderAudioItem mediaItem);

    public static ItemArticleDetailMediaAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemArticleDetailMediaAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the binding created for this layout extends this class.
        return (ItemArticleDetailMediaAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_media_audio, root, attachToRoot, component);
    }
}

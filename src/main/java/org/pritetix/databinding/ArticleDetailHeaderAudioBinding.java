/*
 * Abstract data binding for the article header audio layout. It keeps a typed reference to the
 * layout's PlayerView and an ArticleHeaderAudioItem slot. Its static inflate methods inflate
 * R.layout.item_article_detail_header_audio and cast the result to this type, so the layout must
 * resolve to a concrete subclass.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.voanews.voaru.R;

import org.pritetix.adapter.articledetail.ArticleHeaderAudioItem;

public abstract class ArticleDetailHeaderAudioBinding extends ViewDataBinding {

    @NonNull
    public final PlayerView playerView;
    /**
     * Item for subclasses to read; this class only declares it, so it starts as null.
     */
    protected ArticleHeaderAudioItem mItem;

    protected ArticleDetailHeaderAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }

    @NonNull
    public static ArticleDetailHeaderAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The three-argument form always delegates with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ArticleDetailHeaderAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ArticleDetailHeaderAudioBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.item_article_detail_header_audio, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable ArticleHeaderAudioItem item);

}

/*
 * Abstract binding for the article-detail header video layout. It exposes the layout's media3
 * PlayerView and holds an ArticleEmbedViewModel that concrete subclasses receive through
 * setViewModel; callers get instances from the inflate overloads.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.voanews.voaru.R;

import org.pritetix.adapter.ArticleDetailAdapter.ArticleEmbedViewModel;

public abstract class ItemArticleDetailHeaderVideoBinding extends ViewDataBinding {
    public final PlayerView playerView;
    protected ArticleEmbedViewModel viewModel;

    protected ItemArticleDetailHeaderVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }

    /**
     * Forwards to the four-argument overload, passing null as the component argument.
     */
    public static ItemArticleDetailHeaderVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemArticleDetailHeaderVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates item_article_detail_header_video; the cast throws ClassCastException if the
        // binding made for that layout is not this type.
        return (ItemArticleDetailHeaderVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header_video, root, attachToRoot, component);
    }

    public abstract void setViewModel(ArticleEmbedViewModel viewModel);
}

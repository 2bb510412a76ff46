/*
 * Holds the live-feed article-list widget, whose only view is a horizontal RecyclerView, and
 * inflates its item_live_widget_article_list layout. The short inflate fills in DataBindingUtil's
 * default component and hands off to the longer one. Subclasses implement setModel for the
 * widget's item view model.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Article list widget of the live feed: a horizontal list.
 */
public abstract class ArticleListWidgetBindingBase extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Null until a subclass's setModel stores a model, since nothing in this class assigns it.
     */
    @Nullable
    protected org.pritetix.adapter.articlelist.live.widget.ArticleListItemViewModel model;

    protected ArticleListWidgetBindingBase(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setModel(@Nullable org.pritetix.adapter.articlelist.live.widget.ArticleListItemViewModel value);

    @NonNull
    public static ArticleListWidgetBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleListWidgetBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the widget layout into root and returns the binding the library
        // created for it.
        return ViewDataBinding.<ArticleListWidgetBindingBase>inflateInternal(inflater, R.layout.item_live_widget_article_list, root, attachToRoot, component);
    }
}

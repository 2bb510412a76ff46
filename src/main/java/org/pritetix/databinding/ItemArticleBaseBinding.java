/*
 * Abstract base for the article header row binding: it keeps the image and title views handed in
 * by a subclass constructor and a nullable detail item, while subclasses implement setItem to
 * store that item.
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
 * Article header row of the article detail: image and title.
 */
public abstract class ItemArticleBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final org.pritetix.view.CustomFontTextView title;

    /**
     * Stays null until a subclass's setItem stores a value.
     */
    @Nullable
    protected org.pritetix.adapter.articledetail.ArticleDetailItem item;

    protected ItemArticleBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView image, org.pritetix.view.CustomFontTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
    }

    public abstract void setItem(@Nullable org.pritetix.adapter.articledetail.ArticleDetailItem value);
}

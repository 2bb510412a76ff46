/*
 * Abstract base for the gallery row binding in the article detail: a subclass constructor passes
 * in the image, the title and the gallery title header views, which are kept as public final
 * fields, and the subclass's setItem stores a GalleryItem in the protected field.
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
 * Gallery row of the article detail.
 */
public abstract class ItemArticleDetailMediaGalleryBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final org.pritetix.view.CustomFontTextView title;

    @NonNull
    public final org.pritetix.view.CustomFontTextView articleDetailMediaGalleryTitleHeader;

    /**
     * Null until setItem is called; the subclass decides how it reaches the views.
     */
    @Nullable
    protected org.pritetix.adapter.articledetail.GalleryItem item;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged and sizes the slots available for
     * observed fields.
     */
    protected ItemArticleDetailMediaGalleryBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView image, org.pritetix.view.CustomFontTextView title, org.pritetix.view.CustomFontTextView articleDetailMediaGalleryTitleHeader) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
        this.articleDetailMediaGalleryTitleHeader = articleDetailMediaGalleryTitleHeader;
    }

    public abstract void setItem(@Nullable org.pritetix.adapter.articledetail.GalleryItem value);
}

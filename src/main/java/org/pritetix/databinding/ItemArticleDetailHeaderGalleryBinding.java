/*
 * Declares the abstract binding for the gallery header item layout. It holds the photo image view,
 * caption and counter text views, and a presenter slot that a concrete subclass fills through
 * setPresenter. Callers get instances from the static inflate methods, which create
 * R.layout.item_article_detail_header_gallery through ViewDataBinding.inflateInternal and cast the
 * result to this type.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articledetail.GalleryHeaderPresenter;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemArticleDetailHeaderGalleryBinding extends ViewDataBinding {

    public final ImageView photo;
    public final CustomFontTextView captionView;
    public final CustomFontTextView counterView;
    protected GalleryHeaderPresenter presenter;

    protected ItemArticleDetailHeaderGalleryBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView photo,
            CustomFontTextView captionView,
            CustomFontTextView counterView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photo = photo;
        this.captionView = captionView;
        this.counterView = counterView;
    }

    public static ItemArticleDetailHeaderGalleryBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {
        DataBindingUtil.getDefaultComponent();
        // The three-argument form always passes a null binding component on to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemArticleDetailHeaderGalleryBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent
    ) {
        // The cast holds only if the binding class created for this layout extends this type;
        // otherwise it throws ClassCastException.
        return (ItemArticleDetailHeaderGalleryBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_article_detail_header_gallery, root, attachToRoot, bindingComponent);
    }

    public abstract void setPresenter(GalleryHeaderPresenter presenter);

}

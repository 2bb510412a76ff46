/*
 * Holds the single title text view of the related-stories header layout and supplies static
 * inflate helpers that create the binding from item_article_detail_related_stories_header. The
 * three-argument inflate delegates to the four-argument one with a null binding component, and
 * that one calls ViewDataBinding.inflateInternal and casts its result to this type.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

public abstract class RelatedStoriesHeaderBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final org.pritetix.view.CustomFontTextView titleText;

    protected RelatedStoriesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.pritetix.view.CustomFontTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @NonNull
    public static org.pritetix.databinding.RelatedStoriesHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static org.pritetix.databinding.RelatedStoriesHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the layout's binding is this type or a subclass; any other result
        // throws ClassCastException.
        return (org.pritetix.databinding.RelatedStoriesHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_related_stories_header, root, attachToRoot, bindingComponent);
    }

}

/*
 * Holds the view references shared by list item bindings: title and subtitle text views, an image,
 * the root constraint layout, a more button and a relative time view. The constructor forwards the
 * binding component, root view and observable-slot count to ViewDataBinding and stores each view
 * in a final public field. There are no inflate helpers or bound variables here, so a subclass
 * must supply both the views and the binding logic.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public final CustomFontTextView titleView;
    public final ImageView imageView;
    public final CustomFontTextView subtitleView;
    public final ConstraintLayout rootLayout;
    public final ImageButton moreButton;
    public final RelativeTimeTextView timeView;
    protected ItemBaseBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            CustomFontTextView titleView,
            ImageView imageView,
            CustomFontTextView subtitleView,
            ConstraintLayout rootLayout,
            ImageButton moreButton,
            RelativeTimeTextView timeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
        this.moreButton = moreButton;
        this.timeView = timeView;
    }

}

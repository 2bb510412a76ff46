/*
 * Abstract binding for a caption item that holds its RelativeLayout, an image view and a title
 * text view. The constructor passes the binding component, root and field count to ViewDataBinding
 * and stores each view in a public final field.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

public abstract class CaptionItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CustomFontTextView titleView;

    protected CaptionItemBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final RelativeLayout layout
            , final ImageView imageView
            , final CustomFontTextView titleView
    ) {
        // The superclass call has to come first, before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}

/*
 * Abstract binding for a two-row selectable list item: it holds the title and subtitle text views
 * and an icon view, plus a protected slot for its view model. The constructor passes the binding
 * component, root and field count to ViewDataBinding and stores the three views.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

public abstract class SelectableTwoRowsItemBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView titleView;

    @NonNull
    public final CustomFontTextView subtitleView;

    @NonNull
    public final ImageView iconView;

    /**
     * Not set in the constructor, so it stays null until a subclass assigns it.
     */
    protected SelectableTwoRowsItemViewModel mViewModel;

    protected SelectableTwoRowsItemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final CustomFontTextView titleView
            , final CustomFontTextView subtitleView
            , final ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }
}

/*
 * Abstract binding for an article list item that holds references to eight of its views: the
 * bookmark button, the content, text and percent layouts, the title and body text views, the
 * relative-time view and a shadow view. Subclasses locate these views and pass them to the
 * constructor, which hands the rest to ViewDataBinding and stores each view in a public final
 * field. There is no mutable state here.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;

public abstract class ArticleItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton bookmarkButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final CustomFontTextView titleView;

    @NonNull
    public final RelativeLayout percentLayout;

    @NonNull
    public final CustomFontTextView bodyView;

    @NonNull
    public final RelativeTimeTextView timeView;

    @NonNull
    public final View shadowView;

    /**
     * _localFieldCount is passed through unchanged and tells ViewDataBinding how many
     * observable-field slots a subclass will register. Each view argument is kept exactly as
     * given, so a subclass must find the views before calling this.
     */
    protected ArticleItemBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final ImageButton bookmarkButton
            , final ConstraintLayout contentLayout
            , final LinearLayout textLayout
            , final CustomFontTextView titleView
            , final RelativeLayout percentLayout
            , final CustomFontTextView bodyView
            , final RelativeTimeTextView timeView
            , final View shadowView
    ) {
        // Java requires the superclass call first, so the view fields can only be assigned after
        // ViewDataBinding is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.contentLayout = contentLayout;
        this.textLayout = textLayout;
        this.titleView = titleView;
        this.percentLayout = percentLayout;
        this.bodyView = bodyView;
        this.timeView = timeView;
        this.shadowView = shadowView;
    }
}

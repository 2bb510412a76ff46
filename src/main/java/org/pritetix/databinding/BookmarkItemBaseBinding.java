/*
 * Holds the views of one bookmark row: indicator, title and subtitle texts, image, logo, offline
 * icon, the more button and their containers. Subclasses receive all nine views through the
 * constructor and implement setViewModel for the bookmark item view model.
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
 * Bookmark row.
 */
public abstract class BookmarkItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View indicatorView;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleView;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.ImageButton moreButton;

    @NonNull
    public final android.widget.ImageView offlineIcon;

    @NonNull
    public final android.widget.FrameLayout itemBookmarkServiceMenuLayout;

    @NonNull
    public final org.pritetix.view.CustomFontTextView subtitleView;

    @NonNull
    public final android.widget.RelativeLayout itemBookmarkTitleLayout;

    @NonNull
    public final android.widget.ImageView logoView;

    /**
     * Null until a subclass's setViewModel stores a model, since nothing in this class assigns it.
     */
    @Nullable
    protected org.pritetix.viewmodel.item.BookmarkItemViewModel viewModel;

    protected BookmarkItemBaseBinding(Object bindingComponent, View root, int localFieldCount, android.view.View indicatorView, org.pritetix.view.CustomFontTextView titleView, android.widget.ImageView imageView, android.widget.ImageButton moreButton, android.widget.ImageView offlineIcon, android.widget.FrameLayout itemBookmarkServiceMenuLayout, org.pritetix.view.CustomFontTextView subtitleView, android.widget.RelativeLayout itemBookmarkTitleLayout, android.widget.ImageView logoView) {
        super(bindingComponent, root, localFieldCount);
        this.indicatorView = indicatorView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.moreButton = moreButton;
        this.offlineIcon = offlineIcon;
        this.itemBookmarkServiceMenuLayout = itemBookmarkServiceMenuLayout;
        this.subtitleView = subtitleView;
        this.itemBookmarkTitleLayout = itemBookmarkTitleLayout;
        this.logoView = logoView;
    }

    /**
     * Takes the bookmark item view model, or null.
     */
    public abstract void setViewModel(@Nullable org.pritetix.viewmodel.item.BookmarkItemViewModel value);
}

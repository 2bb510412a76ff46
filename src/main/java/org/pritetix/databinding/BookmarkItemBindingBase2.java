/*
 * Keeps final references to the nine views of a media-list bookmark row plus the row's view model,
 * which a concrete subclass stores and binds through setModel.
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
 * Bookmark row of the media lists, with the inverted service logo.
 */
public abstract class BookmarkItemBindingBase2 extends ViewDataBinding {

    @NonNull
    public final android.view.View lastItemView;

    @NonNull
    public final org.pritetix.view.CustomFontTextView title;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.ImageButton moreButton;

    @NonNull
    public final android.widget.ImageView savedOfflineIcon;

    @NonNull
    public final android.widget.FrameLayout itemBookmarkServiceMenuLayout;

    @NonNull
    public final org.pritetix.view.CustomFontTextView subtitle;

    @NonNull
    public final android.widget.RelativeLayout itemBookmarkTitleLayout;

    @NonNull
    public final android.widget.ImageView logo;

    /**
     * Protected and nullable: it starts as null and is written by the subclass's setModel, which
     * then reads it when binding the row.
     */
    @Nullable
    protected org.pritetix.viewmodel.item.BookmarkItemViewModel model;

    /**
     * Arguments are matched by position only. Title and subtitle share a type, as do image,
     * savedOfflineIcon and logo, so swapping two of them still compiles but wires the wrong view.
     * localFieldCount is handed unchanged to ViewDataBinding, which sizes its observed-field slots
     * from it.
     */
    protected BookmarkItemBindingBase2(Object bindingComponent, View root, int localFieldCount, android.view.View lastItemView, org.pritetix.view.CustomFontTextView title, android.widget.ImageView image, android.widget.ImageButton moreButton, android.widget.ImageView savedOfflineIcon, android.widget.FrameLayout itemBookmarkServiceMenuLayout, org.pritetix.view.CustomFontTextView subtitle, android.widget.RelativeLayout itemBookmarkTitleLayout, android.widget.ImageView logo) {
        super(bindingComponent, root, localFieldCount);
        this.lastItemView = lastItemView;
        this.title = title;
        this.image = image;
        this.moreButton = moreButton;
        this.savedOfflineIcon = savedOfflineIcon;
        this.itemBookmarkServiceMenuLayout = itemBookmarkServiceMenuLayout;
        this.subtitle = subtitle;
        this.itemBookmarkTitleLayout = itemBookmarkTitleLayout;
        this.logo = logo;
    }

    /**
     * This is the only way the class offers to set model, and a null value is allowed.
     */
    public abstract void setModel(@Nullable org.pritetix.viewmodel.item.BookmarkItemViewModel value);
}

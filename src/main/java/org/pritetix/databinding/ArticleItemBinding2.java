/*
 * Binds one row of the category article feed to a LatestArticleViewHolder. Changes reach the
 * binding in three ways: setItem, the holder's observable article and isBookmarked fields, and
 * invalidateAll. Each marks bits in mDirtyFlags and asks for a rebind. executeBindings then takes
 * a snapshot of those bits, reads only the values whose bits are set, and writes them to the
 * image, title, time and bookmark views. Clicks on the content view and on the bookmark button
 * come back through onClick with source ids 1 and 2. onClick forwards them to whatever item is
 * current at the moment of the click.
 */
package org.pritetix.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import java.util.Date;

import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class ArticleItemBinding2 extends org.pritetix.databinding.ArticleItemLayoutBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views have IDs but no binding expressions, so mapBindings puts them at indices 6
        // to 8. Indices 0 to 5 hold the views the binding writes to.
        sViewsWithIds.put(R.id.percentRelativeLayout, 6);
        sViewsWithIds.put(R.id.item_article_shadow_bottom_background, 7);
        sViewsWithIds.put(R.id.item_article_shadow_top_background, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final View.OnClickListener articleCallback;

    @Nullable
    private final View.OnClickListener bookmarkCallback;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 8 before
     * the first bind.
     */
    private long mDirtyFlags = -1L;

    public ArticleItemBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine slots: indices 0 to 5 for the bound views and 6 to 8 for the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ArticleItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Two local field slots: slot 0 follows the item's article field and slot 1 follows its
        // isBookmarked field, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2
                , (ImageButton) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (CustomFontTextView) bindings[3]
                , (RelativeTimeTextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (View) bindings[2]);
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        bookmarkButton.setTag(null);
        imageView.setTag(null);
        titleView.setTag(null);
        timeView.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        contentView.setTag(null);
        setRootTag(root);
        // The ids given here are the sourceId values that onClick switches on: 2 for the bookmark
        // button and 1 for the article content.
        bookmarkCallback = new ClickCallback(this, 2);
        articleCallback = new ClickCallback(this, 1);
        // Sets bit 3, so the first executeBindings attaches both listeners and reads both the
        // article and the bookmark state.
        invalidateAll();
    }

    /**
     * Only i == 0, a change to the whole field, marks bit 0 and returns true. Any other property
     * id is ignored.
     */
    private boolean onChangeViewModelArticle(final ObservableField field, final int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelBookmark(final ObservableField field, final int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any pending bits instead of adding to them. Nothing is lost,
            // because bit 3 is in both read masks, 0xd and 0xe, so every value is refreshed.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int i, final Object object, final int i1) {
        // i is the slot number used in updateRegistration, and i1 is the property id passed on to
        // the handlers.
        switch (i) {
            case 0:
                return onChangeViewModelArticle((ObservableField) object, i1);
            case 1:
                return onChangeViewModelBookmark((ObservableField) object, i1);
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and it is taken as the item. Any other id returns false
        // so the caller knows it was not handled.
        if (6 == variableId) {
            setItem((CategoryFeedAdapter.LatestArticleViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable final CategoryFeedAdapter.LatestArticleViewHolder item) {
        this.item = item;
        synchronized (this) {
            // Bit 2 lies in both 0xd and 0xe, so a new item reloads the article views and the
            // bookmark icon, and re-registers both observers.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // The item is read when the click happens, not when the listener is attached, so a
                // click with no item set does nothing.
                final CategoryFeedAdapter.LatestArticleViewHolder item = this.item;
                if (item != null) {
                    item.onArticleClick();
                }
                return;
            }
            case 2: {
                final CategoryFeedAdapter.LatestArticleViewHolder item_1 = this.item;
                if (item_1 != null) {
                    item_1.onBookmarkClick();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the flags and clearing them under the lock means a change that arrives during
        // binding sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0: article, bit 1: bookmark state, bit 2: item, bit 3: full rebind; bits 4 and 5 pick the bookmark icon.
        final Drawable bookmarkButtonAndroidDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableIcBookmarkBorderWhite24dp;
        long timeViewLongTime = 0L;
        final String imageViewImageAndroidString;
        final String titleViewStringValuePublicCategoryName;
        CategoryFeedAdapter.LatestArticleViewHolder item = this.item;
        // Example: the article field changes alone, so dirtyFlags is 1. Then 1 & 0xd is not zero
        // and the image, title and time are reloaded. 1 & 0xe is zero, so the bookmark icon is
        // neither recomputed nor written.
        if ((0xfL & dirtyFlags) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Article> item1Article = null;
                if (item != null) {
                    item1Article = item.article;
                }
                // Registering again on every pass keeps slot 0 observing the article field of
                // whichever item is current.
                updateRegistration(0, item1Article);
                final Article value = item1Article != null ? item1Article.get() : null;
                String image = null;
                String title = null;
                Date pubDate = null;
                if (value != null) {
                    image = value.getImage();
                    title = value.getTitle();
                    pubDate = value.getPubDate();
                }
                // If the article or its date is missing, timeViewLongTime stays 0 and 0 is passed
                // to setRelativeTime.
                if (pubDate != null) {
                    timeViewLongTime = pubDate.getTime();
                }
                imageViewImageAndroidString = image;
                titleViewStringValuePublicCategoryName = title;
            } else {
                imageViewImageAndroidString = null;
                timeViewLongTime = 0;
                titleViewStringValuePublicCategoryName = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> item1Bookmark = null;
                if (item != null) {
                    item1Bookmark = item.isBookmarked;
                }
                updateRegistration(1, item1Bookmark);
                final Boolean value2 = item1Bookmark != null ? item1Bookmark.get() : null;
                // safeUnbox turns a null Boolean into false, so an item without bookmark state
                // shows the border icon.
                final boolean booleanboolValue = ViewDataBinding.safeUnbox(value2);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (booleanboolValue) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
                if (booleanboolValue) {
                    bookmarkButtonAndroidDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableIcBookmarkBorderWhite24dp =
                            androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmarkButton.getContext(), R.drawable.ic_bookmark_white_24dp);
                } else {
                    bookmarkButtonAndroidDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableIcBookmarkBorderWhite24dp =
                            androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmarkButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
                }
            } else {
                bookmarkButtonAndroidDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableIcBookmarkBorderWhite24dp = null;
            }
        } else {
            imageViewImageAndroidString = null;
            bookmarkButtonAndroidDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableIcBookmarkBorderWhite24dp = null;
            titleViewStringValuePublicCategoryName = null;
        }
        // The listeners are attached only on a full rebind. They do not capture the item, because
        // onClick reads this.item at click time, so setItem never has to attach them again.
        if ((dirtyFlags & 8L) != 0) {
            bookmarkButton.setOnClickListener(bookmarkCallback);
            contentView.setOnClickListener(articleCallback);
        }
        // Each view write uses the same mask as the matching read. The null placeholders from the
        // else branches are therefore never written to a view.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(bookmarkButton, bookmarkButtonAndroidDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableIcBookmarkBorderWhite24dp);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingUtils.loadImage(imageView, imageViewImageAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, titleViewStringValuePublicCategoryName);
            BindingUtils.setRelativeTime(timeView, timeViewLongTime);
        }
    }
}

/*
 * Binds a MyNewsItemViewModel to one news card: a line-limited title, category text, thumbnail,
 * relative publish time, bookmark icon, and video and photo-gallery icons. Five observable fields
 * of the view model are registered in listener slots 0 to 4. Each change ORs one bit into
 * mDirtyFlags and requests a rebind, and setViewModel adds bit 0x20. executeBindings takes and
 * clears the bits under the lock, re-reads only the marked groups and pushes their values to the
 * views. Clicks on the card and on the bookmark button reach onClick through ClickCallback ids 1
 * and 2.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MyNewsItemViewModel;

public class MyNewsItemBinding2 extends MyNewsItemBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The shadow background has an ID but no binding expression. It takes array slot 9 and is
     * passed to the parent as an ImageView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_my_news_shadow_top_background, 9);
    }

    // views
    private final FrameLayout rootLayout;
    private final ConstraintLayout container;
    private final ImageView videoIcon;
    private final ImageView photoIcon;
    // callbacks
    private final View.OnClickListener containerCallback;
    private final View.OnClickListener bookmarkCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    public MyNewsItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 10-slot array from the layout's binding tags plus sViewsWithIds; the
        // private constructor unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MyNewsItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable listener slots, matching ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5,
                (CustomFontTextView) bindings[8],
                (ImageButton) bindings[3],
                (CustomFontTextView) bindings[6],
                (ImageView) bindings[2],
                (ImageView) bindings[9],
                (RelativeTimeTextView) bindings[7]);
        // Tags were only needed by mapBindings to find the views, so each bound view's tag is
        // cleared.
        this.titleText.setTag(null);
        this.shareButton.setTag(null);
        this.dateText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.videoIcon = (ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.photoIcon = (ImageView) bindings[5];
        this.photoIcon.setTag(null);
        setRootTag(root);
        // listeners
        containerCallback = new ClickCallback(this, 1);
        // Source ids 1 and 2 are what onClick switches on: 1 for the card container, 2 for the
        // bookmark button.
        bookmarkCallback = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone triggers a full pass because every group mask in executeBindings (0x61,
            // 0x62, 0x64, 0x68, 0x70) contains it. It is also the only bit that attaches the click
            // listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits set since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration: 0 article, 1 titleMaxLines, 2
        // isPhotogallery, 3 isBookmarked, 4 isVideo. Other slots report no change.
        switch (localFieldId) {
            case 0:
                return onArticleChanged((ObservableField) object, fieldId);
            case 1:
                return onTitleMaxLinesChanged((ObservableInt) object, fieldId);
            case 2:
                return onIsPhotogalleryChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onIsBookmarkedChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onIsVideoChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onArticleChanged(ObservableField Article, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the article group dirty. Other
        // property ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleMaxLinesChanged(ObservableInt titleMaxLines, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsPhotogalleryChanged(ObservableBoolean isPhotogallery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsBookmarkedChanged(ObservableBoolean isBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsVideoChanged(ObservableBoolean isVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the view model's binding-variable id; any other id returns false.
        if (6 == variableId) {
            setViewModel((MyNewsItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MyNewsItemViewModel viewModel) {
        // The view model object itself is not registered for changes; only its five fields are,
        // once executeBindings reads them. A new view model therefore reaches the views only
        // through this setter.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every group mask, so a new view model refreshes all of its fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change during the pass sets a new bit
        // and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses the same instance even if
        // setViewModel runs meanwhile.
        MyNewsItemViewModel viewModel = this.viewModel;
        java.lang.String articleCategoryTitle = null;
        java.lang.String articleImage = null;
        java.lang.String articleTitle = null;
        boolean isPhotogalleryGet = false;
        java.util.Date articlePubDate = null;
        long articlePubDateLong = 0;
        boolean isVideoGet = false;
        androidx.databinding.ObservableInt titleMaxLines = null;
        android.graphics.drawable.Drawable modelIsBookmarkedBookmarkButtonContextGetDrawableModelIsBookmarkedIcBookmarkWhite24dpIcBookmarkBorderWhite24dp = null;
        boolean isBookmarkedGet = false;
        androidx.databinding.ObservableBoolean isBookmarked = null;
        int titleMaxLinesGet = 0;
        androidx.databinding.ObservableBoolean isVideo = null;
        org.pritetix.model.entity.Article article = null;
        androidx.databinding.ObservableBoolean isPhotogallery = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.Article> articleField = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 covers the article field, a new view model and a full refresh. Re-registering
            // slot 0 moves the listener to the article field currently on the view model.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.article
                    articleField = viewModel != null ? viewModel.article : null;
                    updateRegistration(0, articleField);


                    // read viewModel.article.get()
                    article = articleField != null ? articleField.get() : null;


                // With no article, the title, category, image and date stay null, and the publish
                // time below falls back to 0.
                if (article != null) {
                    // read viewModel.article.get().categoryTitle
                    articleCategoryTitle = article.getCategoryTitle();
                    // read viewModel.article.get().image
                    articleImage = article.getImage();
                    // read viewModel.article.get().title
                    articleTitle = article.getTitle();
                    // read viewModel.article.get().pubDate
                    articlePubDate = article.getPubDate();
                }


                // read viewModel.article.get().pubDate.getTime()
                articlePubDateLong = articlePubDate != null ? articlePubDate.getTime() : 0;
            }


            // The remaining groups follow the same pattern: re-register their slot, then read the
            // value with a default of 0 or false when the view model or field is null.
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.titleMaxLines
                    titleMaxLines = viewModel != null ? viewModel.titleMaxLines : null;
                    updateRegistration(1, titleMaxLines);


                    // read viewModel.titleMaxLines.get()
                    titleMaxLinesGet = titleMaxLines != null ? titleMaxLines.get() : 0;
            }


            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.isPhotogallery
                    isPhotogallery = viewModel != null ? viewModel.isPhotogallery : null;
                    updateRegistration(2, isPhotogallery);


                    // read viewModel.isPhotogallery.get()
                    isPhotogalleryGet = isPhotogallery != null ? isPhotogallery.get() : false;
            }


            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.isBookmarked
                    isBookmarked = viewModel != null ? viewModel.isBookmarked : null;
                    updateRegistration(3, isBookmarked);


                    // read viewModel.isBookmarked.get()
                    isBookmarkedGet = ViewDataBinding.safeUnbox(isBookmarked != null ? isBookmarked.get() : false);
                if((dirtyFlags & 0x68L) != 0) {
                    if(isBookmarkedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // Uses the filled white bookmark icon when bookmarked and the outline icon
                    // otherwise. It is resolved with shareButton's context, because shareButton
                    // shows it and carries the bookmark click.
                    modelIsBookmarkedBookmarkButtonContextGetDrawableModelIsBookmarkedIcBookmarkWhite24dpIcBookmarkBorderWhite24dp = AppCompatResources.getDrawable(shareButton.getContext(), isBookmarkedGet ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp);
            }


            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel.isVideo
                    isVideo = viewModel != null ? viewModel.isVideo : null;
                    updateRegistration(4, isVideo);


                    // read viewModel.isVideo.get()
                    isVideoGet = isVideo != null ? isVideo.get() : false;
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // A missing titleMaxLines field gives 0, which is passed to setMaxLines as is.
            this.titleText.setMaxLines(titleMaxLinesGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, articleTitle);
            // dateText receives the article's category title, not its date; the date goes to
            // timeText as milliseconds since the epoch.
            TextViewBindingAdapter.setText(this.dateText, articleCategoryTitle);
            BindingUtils.loadImage(this.thumbnailImage, articleImage);
            BindingUtils.setRelativeTime(this.timeText, articlePubDateLong);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are set only on a full refresh, since the callbacks are final fields and
            // never change.
            this.container.setOnClickListener(containerCallback);
            this.shareButton.setOnClickListener(bookmarkCallback);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareButton, modelIsBookmarkedBookmarkButtonContextGetDrawableModelIsBookmarkedIcBookmarkWhite24dpIcBookmarkBorderWhite24dp);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // isVideo and isPhotogallery each default to false when the view model or its field is
            // missing.
            BindingUtils.setVisible(this.videoIcon, isVideoGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            BindingUtils.setVisible(this.photoIcon, isPhotogalleryGet);
        }
    }

    /**
     * Each case reads the view model once into a local and does nothing when none is set, so
     * clicks before setViewModel are dropped.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                MyNewsItemViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onArticleClick();
                }
                break;
            }
            case 2: {
                MyNewsItemViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Bookmark taps come from shareButton, the view given bookmarkCallback.
                    viewModel.onBookmarkClick();
                }
                break;
            }
        }
    }
}

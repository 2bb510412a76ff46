/*
 * Binds one bookmark row to a BookmarkItemViewModel. setViewModel stores the model and marks it
 * dirty, G turns change notifications from four observable fields and the model into dirty bits,
 * and n reads and clears those bits and pushes only the affected values into the views. The bits
 * these methods share are 1 hasMyNews, 2 bookmark, 4 isSavedOffline, 8 isLastItem, 16 the model
 * and 32 a full refresh from C. Each model-driven view group in n is keyed by its own bit plus 16
 * and 32. Clicks on the content area and the menu button come back through onClick and are
 * forwarded to the model.
 */
package org.pritetix.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.f;
import androidx.databinding.p;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public class ItemBookmarkBinding extends BookmarkItemBindingBase2 implements ClickCallback.ClickCallbackListener {
    private static final p.i sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener bookmarkClickListener;
    private final View.OnClickListener moreClickListener;
    private final ImageView audioIcon;
    /**
     * Pending-change bits that n reads and clears. The starting value -1 marks every bit dirty
     * until C replaces it with 32 at the end of construction.
     */
    private long dirtyFlags = -1;
    private final ImageView photoGalleryIcon;
    private final LinearLayout rootLayout;
    private final ConstraintLayout contentLayout;
    private final ImageView videoIcon;
    private final View bottomDivider;

    static {
        // The constructor reads these two ids from slots 13 and 14 of the bindings array, as the
        // title RelativeLayout and the service-menu FrameLayout.
        sViewsWithIds.put(R.id.item_bookmark_title_layout, 13);
        sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 14);
    }
    
    public ItemBookmarkBinding(f bindingComponent, View root) {
        // Requests a 15-slot bindings array, matching indices 0 to 14 that the private constructor
        // reads.
        this(bindingComponent, root, p.F(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    
    private ItemBookmarkBinding(f bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 12 are views cast directly, and 13 and 14 are the id-registered layouts. The
        // count 5 matches the five local field ids 0 to 4 that G dispatches on.
        super(bindingComponent, root, 5, (View) bindings[11], (CustomFontTextView) bindings[6], (ImageView) bindings[2], (ImageButton) bindings[9], (ImageView) bindings[7], (FrameLayout) bindings[14], (CustomFontTextView) bindings[8], (RelativeLayout) bindings[13], (ImageView) bindings[10]);
        // Each bound view's tag is set to null once the view is held in a field.
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.menuButton.setTag(null);
        this.offlineIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.logo.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.bottomDivider = (View) bindings[12];
        this.bottomDivider.setTag(null);
        this.audioIcon = (ImageView) bindings[3];
        this.audioIcon.setTag(null);
        this.videoIcon = (ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.photoGalleryIcon = (ImageView) bindings[5];
        this.photoGalleryIcon.setTag(null);
        P(root);
        // The ids 2 and 1 given to the two callbacks are the cases onClick switches on: 1 for the
        // content layout and 2 for the menu button, as n attaches them.
        this.moreClickListener = new ClickCallback(this, 2);
        this.bookmarkClickListener = new ClickCallback(this, 1);
        // C leaves bit 32 set, so the next pass of n fills every view group and attaches both
        // click listeners.
        C();
    }

    @Override
    public boolean A() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void C() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        K();
    }

    @Override
    protected boolean G(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHasMyNews((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBookmark((ObservableField) object, fieldId);
            case 2:
                return onChangeIsSavedOffline((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeIsLastItem((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModel((BookmarkItemViewModel) object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Each handler reacts only to fieldId 0: it sets its own dirty bit (1, 2, 4, 8 or 16, in case
     * order) and returns true. Any other fieldId leaves the flags untouched and returns false.
     */
    private boolean onChangeHasMyNews(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeBookmark(ObservableField ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeIsSavedOffline(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeIsLastItem(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModel(BookmarkItemViewModel BookmarkItemViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public boolean Q(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((BookmarkItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(BookmarkItemViewModel viewModel) {
        // Setting bit 16 falls inside every model-driven mask in n. So all four observable fields
        // are read again from the new model, and a null model resets every value to its default.
        S(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        // Uses the same id 6 that Q accepts for this variable.
        notifyPropertyChanged(6);
        super.K();
    }

    @Override
    protected void n() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BookmarkItemViewModel viewModel = this.viewModel;
        float titlePadding = 0.0f;
        float subtitlePadding;
        boolean hasNoMyNews;
        boolean bookmarkTitleIsNull;
        boolean isSavedOffline;
        boolean isLastItem;
        boolean bookmarkIsPhotoGallery;
        boolean bookmarkIsAudio;
        boolean bookmarkIsVideo;
        String bookmarkTitle;
        String bookmarkSubtitle;
        String bookmarkImage;
        int bookmarkLogoId;
        // 63 is the union of all six bits. When none is set, every value keeps its default and no
        // view block below runs, because every later test uses a subset of these bits.
        if ((dirtyFlags & 63) != 0) {
            // Mask 49 is bits 1, 16 and 32: the hasMyNews field changed, the model changed, or a
            // full refresh.
            if ((dirtyFlags & 49) != 0) {
                ObservableBoolean hasMyNews;
                if (viewModel != null) {
                    hasMyNews = viewModel.hasMyNews;
                } else {
                    hasMyNews = null;
                }
                S(0, hasMyNews);
                boolean hasMyNewsValue;
                if (hasMyNews != null) {
                    hasMyNewsValue = hasMyNews.get();
                } else {
                    // A missing model or field counts as false, which turns hasNoMyNews true.
                    hasMyNewsValue = false;
                }
                // The logo is activated when there is no my-news entry
                hasNoMyNews = !hasMyNewsValue;
            } else {
                hasNoMyNews = false;
            }
            // Mask 50 is bits 2, 16 and 32. A null model, field or bookmark gives null title,
            // subtitle and image, logo id 0 and all three media flags false.
            if ((dirtyFlags & 50) != 0) {
                ObservableField<Bookmark> bookmark;
                if (viewModel != null) {
                    bookmark = viewModel.bookmark;
                } else {
                    bookmark = null;
                }
                S(1, bookmark);
                Bookmark bookmarkValue = bookmark != null ? bookmark.get() : null;
                if (bookmarkValue != null) {
                    bookmarkIsPhotoGallery = bookmarkValue.isPhotoGallery();
                    bookmarkSubtitle = bookmarkValue.getSubtitle();
                    bookmarkImage = bookmarkValue.getImage();
                    bookmarkLogoId = bookmarkValue.getLogoResInverted();
                    bookmarkIsAudio = bookmarkValue.isAudio();
                    bookmarkTitle = bookmarkValue.getTitle();
                    bookmarkIsVideo = bookmarkValue.isVideo();
                } else {
                    bookmarkIsVideo = false;
                    bookmarkIsPhotoGallery = false;
                    bookmarkSubtitle = null;
                    bookmarkImage = null;
                    bookmarkLogoId = 0;
                    bookmarkIsAudio = false;
                    bookmarkTitle = null;
                }
                // The local copy gets bit 2048 for a null title and 1024 for a non-null one. Bit
                // 1024 later decides whether isEmpty is consulted.
                bookmarkTitleIsNull = bookmarkTitle == null;
                if ((dirtyFlags & 50) != 0) {
                    if (bookmarkTitleIsNull) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
            } else {
                bookmarkIsVideo = false;
                bookmarkIsPhotoGallery = false;
                bookmarkSubtitle = null;
                bookmarkImage = null;
                bookmarkLogoId = 0;
                bookmarkIsAudio = false;
                bookmarkTitle = null;
                bookmarkTitleIsNull = false;
            }
            // Mask 52 is bits 4, 16 and 32. Each padding resolves global_spacing_m when the item
            // is saved offline and global_spacing_none otherwise, through the text view's own
            // Resources.
            if ((dirtyFlags & 52) != 0) {
                ObservableBoolean isSavedOfflineField;
                if (viewModel != null) {
                    isSavedOfflineField = viewModel.isSavedOffline;
                } else {
                    isSavedOfflineField = null;
                }
                S(2, isSavedOfflineField);
                isSavedOffline = isSavedOfflineField != null ? isSavedOfflineField.get() : false;
                if ((dirtyFlags & 52) != 0) {
                    dirtyFlags |= isSavedOffline ? 640 : 320;
                }
                Resources titleResources = this.titleText.getResources();
                int titleDimenRes;
                if (isSavedOffline) {
                    titleDimenRes = R.dimen.global_spacing_m;
                } else {
                    titleDimenRes = R.dimen.global_spacing_none;
                }
                titlePadding = titleResources.getDimension(titleDimenRes);
                Resources subtitleResources = this.subtitleText.getResources();
                int subtitleDimenRes;
                if (isSavedOffline) {
                    subtitleDimenRes = R.dimen.global_spacing_m;
                } else {
                    subtitleDimenRes = R.dimen.global_spacing_none;
                }
                subtitlePadding = subtitleResources.getDimension(subtitleDimenRes);
            } else {
                subtitlePadding = 0.0f;
                isSavedOffline = false;
            }
            // Mask 56 is bits 8, 16 and 32; a null model or field gives isLastItem false.
            if ((dirtyFlags & 56) != 0) {
                ObservableBoolean isLastItemField;
                if (viewModel != null) {
                    isLastItemField = viewModel.isLastItem;
                } else {
                    isLastItemField = null;
                }
                S(3, isLastItemField);
                if (isLastItemField != null) {
                    isLastItem = isLastItemField.get();
                } else {
                    isLastItem = false;
                }
            } else {
                isLastItem = false;
            }
        } else {
            // No relevant bit is set. These defaults only meet Java's definite-assignment rule,
            // since no view block below runs.
            subtitlePadding = 0.0f;
            titlePadding = 0.0f;
            isLastItem = false;
            hasNoMyNews = false;
            isSavedOffline = false;
            bookmarkTitle = null;
            bookmarkImage = null;
            bookmarkSubtitle = null;
            bookmarkIsVideo = false;
            bookmarkTitleIsNull = false;
            bookmarkIsPhotoGallery = false;
            bookmarkLogoId = 0;
            bookmarkIsAudio = false;
        }

        // Check if current title is empty.
        boolean titleIsEmpty;
        // titleIsEmpty ends true for a null or empty title and false otherwise, and only while
        // bits of mask 50 are dirty. Example: title "" sets 1024, and isEmpty gives true. Title
        // null sets 2048, so the first test gives false and the null branch then sets true. Title
        // "News" gives false.
        if ((1024 & dirtyFlags) == 0 || bookmarkTitle == null) {
            titleIsEmpty = false;
        } else {
            titleIsEmpty = bookmarkTitle.isEmpty();
        }
        if ((dirtyFlags & 50) == 0) {
            titleIsEmpty = false;
        } else if (bookmarkTitleIsNull) {
            titleIsEmpty = true;
        }
        // The divider's enabled state and the bottom divider's visibility both follow isLastItem.
        if ((dirtyFlags & 56) != 0) {
            BindingUtils.setEnabled(this.divider, isLastItem);
            BindingUtils.setVisible(this.bottomDivider, isLastItem);
        }
        // The offline state drives both text paddings and the offline icon's visibility together.
        if ((dirtyFlags & 52) != 0) {
            androidx.databinding.adapters.f.d(this.titleText, titlePadding);
            BindingUtils.setVisible(this.offlineIcon, isSavedOffline);
            androidx.databinding.adapters.f.d(this.subtitleText, subtitlePadding);
        }
        // All bookmark-derived views refresh together. titleText is activated when the title is
        // null or empty, and a null bookmark passes null text, a null image and logo id 0.
        if ((dirtyFlags & 50) != 0) {
            androidx.databinding.adapters.e.d(this.titleText, bookmarkTitle);
            BindingUtils.setActivated(this.titleText, titleIsEmpty);
            BindingUtils.loadImage(this.imageView, bookmarkImage);
            androidx.databinding.adapters.e.d(this.subtitleText, bookmarkSubtitle);
            BindingUtils.setImageResource(this.logo, bookmarkLogoId);
            BindingUtils.setVisible(this.audioIcon, bookmarkIsAudio);
            BindingUtils.setVisible(this.videoIcon, bookmarkIsVideo);
            BindingUtils.setVisible(this.photoGalleryIcon, bookmarkIsPhotoGallery);
        }
        // Listeners are attached only on a full refresh, because the two listener fields never
        // change after construction.
        if ((dirtyFlags & 32) != 0) {
            this.menuButton.setOnClickListener(this.moreClickListener);
            this.contentLayout.setOnClickListener(this.bookmarkClickListener);
        }
        // The logo state is refreshed under mask 49, the same mask that read hasMyNews.
        if ((dirtyFlags & 49) != 0) {
            BindingUtils.setActivated(this.logo, hasNoMyNews);
        }
    }
    
    @Override
    public final void onClick(int callbackArg_1, View view) {
        BookmarkItemViewModel callbackArg_02;
        switch (callbackArg_1) {
            case 1:
                callbackArg_02 = this.viewModel;
                if (callbackArg_02 != null) {
                    callbackArg_02.onBookmarkClick();
                    return;
                }
                return;
            case 2:
                callbackArg_02 = this.viewModel;
                if (callbackArg_02 != null) {
                    callbackArg_02.onMoreClick(view);
                    return;
                }
                return;
            default:
        }
    }
}

/*
 * Binds one bookmark row to a BookmarkItemViewModel. It maps fifteen views from the inflated
 * layout, hands nine to BookmarkItemBaseBinding and keeps six as private fields. It turns the view
 * model's hasMyNews, bookmark, isSavedOffline and isLastItem observables into text, images,
 * padding, visibility and enabled state. Changes arrive through onFieldChange or setViewModel,
 * each of which ORs one bit into mDirtyFlags and leads to a rebind request. executeBindings then
 * takes and clears the flags under the lock, re-registers listeners on the current observables and
 * updates only views whose bits are set. Taps on the bookmark layout and the more button reach the
 * view model through ClickCallback ids 1 and 2.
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public class ItemBookmarkBinding extends BookmarkItemBaseBinding implements ClickCallback.ClickCallbackListener {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids but no binding expressions; mapBindings stores them at slots 13 and 14
     * of the bindings array, which the constructor passes to the base class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_bookmark_title_layout, 13);
        sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 14);
    }


    /**
     * Bit set of pending changes: 0x1 hasMyNews, 0x2 bookmark, 0x4 isSavedOffline, 0x8 isLastItem,
     * 0x10 view model, 0x20 full invalidation. The -1 start value is replaced by invalidateAll at
     * the end of the constructor.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final RelativeLayout bookmarkLayout;
    private final View divider;
    private final ImageView audioIcon;
    private final ImageView videoIcon;
    private final ImageView photoGalleryIcon;
    private final View.OnClickListener bookmarkClickListener;
    private final View.OnClickListener moreClickListener;

    public ItemBookmarkBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count of fifteen must cover every index read in the private constructor, which
        // uses 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemBookmarkBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The count 5 reserves observable slots 0 to 4, which are the ids used by
        // updateRegistration and switched on in onFieldChange.
        super(
                bindingComponent,
                root,
                5,
                (View) bindings[11],
                (CustomFontTextView) bindings[6],
                (ImageView) bindings[2],
                (ImageButton) bindings[9],
                (ImageView) bindings[7],
                (FrameLayout) bindings[14],
                (CustomFontTextView) bindings[8],
                (RelativeLayout) bindings[13],
                (ImageView) bindings[10]
        );

        // Each mapped view has its layout tag cleared once mapBindings has located it; views owned
        // by the base class are reached through its fields.
        indicatorView.setTag(null);
        titleView.setTag(null);
        imageView.setTag(null);
        moreButton.setTag(null);
        offlineIcon.setTag(null);
        subtitleView.setTag(null);
        logoView.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        bookmarkLayout = (RelativeLayout) bindings[1];
        bookmarkLayout.setTag(null);
        divider = (View) bindings[12];
        divider.setTag(null);
        audioIcon = (ImageView) bindings[3];
        audioIcon.setTag(null);
        videoIcon = (ImageView) bindings[4];
        videoIcon.setTag(null);
        photoGalleryIcon = (ImageView) bindings[5];
        photoGalleryIcon.setTag(null);

        setRootTag(root);
        // Ids 1 and 2 must match the cases in onClick: 1 is the bookmark layout and 2 is the more
        // button.
        bookmarkClickListener = new ClickCallback(this, 1);
        moreClickListener = new ClickCallback(this, 2);
        // Setting only the 0x20 bit is enough for a full first bind, because every update mask in
        // executeBindings (0x31, 0x32, 0x34, 0x38, 0x20) includes 0x20.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any change bit is still waiting for executeBindings.
            return (this.mDirtyFlags == 0)? false : true;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot that was passed to updateRegistration. Returning true tells
     * ViewDataBinding to schedule a rebind; returning false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeHasMyNews((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeBookmark((ObservableField<Bookmark>) object, fieldId);
        case 2 :
            return onChangeIsSavedOffline((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeIsLastItem((ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeViewModel((BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which observable fields send for a whole-value change, marks the bit. Any
     * other property id returns false and causes no rebind.
     */
    private boolean onChangeHasMyNews(ObservableBoolean HasMyNews, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookmark(ObservableField<Bookmark> Bookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSavedOffline(ObservableBoolean IsSavedOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLastItem(ObservableBoolean IsLastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Shares bit 0x10 with setViewModel, so a notification from the view model itself re-reads all
     * four of its observables.
     */
    private boolean onChangeViewModel(BookmarkItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    
    /**
     * Only variable id 6 is handled, by casting the value to BookmarkItemViewModel; any other id
     * leaves the binding unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((BookmarkItemViewModel) variable);
        } else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Reads the current viewModel at click time, so listeners attached once keep working after the
     * view model is replaced. A click with no view model set does nothing. Only the more button
     * passes the clicked view on.
     */
    @Override
    public final void onClick(int id, View callbackArg_0) {
        switch(id){
            case 2: {
                BookmarkItemViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMoreClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                BookmarkItemViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBookmarkClick();
                }
                break;
            }
        }
    }
    /**
     * Registers the view model itself at slot 4 before storing it, so its own change notifications
     * arrive through onChangeViewModel. The 0x10 bit then forces every observable to be re-read
     * and re-registered on the next executeBindings.
     */
    public void setViewModel(BookmarkItemViewModel ViewModel) {
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Copying and zeroing mDirtyFlags inside the lock means a change that lands while views are
     * being updated sets a fresh bit and schedules another pass, instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookmarkItemViewModel viewModel = this.viewModel;
        float titlePadding = 0.0F;
        boolean noMyNews;
        boolean titleNull;
        boolean viewModelIsSavedOfflineGet;
        boolean viewModelIsLastItemGet;
        boolean bookmarkVideo;
        float subtitlePadding;
        boolean bookmarkPhotoGallery;
        String bookmarkSubtitle;
        String bookmarkImage;
        int bookmarkLogoResGray;
        boolean bookmarkAudio;
        String bookmarkTitle;

        // Each bit of dirtyFlags marks one observable or variable that has changed.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Mask 0x31 covers a hasMyNews change, a new view model or a full invalidation. A
            // missing view model or observable reads as false, so noMyNews becomes true; hasMyNews
            // true gives noMyNews false.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableBoolean viewModelHasMyNews;
                if (viewModel != null) {
                    viewModelHasMyNews = viewModel.hasMyNews;
                } else {
                    viewModelHasMyNews = null;
                }
                // Pointing slot 0 at the current observable drops the listener on any previous
                // one; a null argument leaves the slot unregistered.
                updateRegistration(0, viewModelHasMyNews);
                noMyNews = !(viewModelHasMyNews != null ? viewModelHasMyNews.get() : false);
            } else {
                noMyNews = false;
            }
            long bookmarkDirty = dirtyFlags & 0x32L;
            if (bookmarkDirty != 0) {
                ObservableField<Bookmark> viewModelBookmark;
                if (viewModel != null) {
                    viewModelBookmark = viewModel.bookmark;
                } else {
                    viewModelBookmark = null;
                }
                updateRegistration(1, viewModelBookmark);
                Bookmark viewModelBookmarkGet;
                if (viewModelBookmark != null) {
                    viewModelBookmarkGet = viewModelBookmark.get();
                } else {
                    viewModelBookmarkGet = null;
                }
                // A null bookmark yields null texts and image URL, logo resource 0 and all media
                // flags false. The row is therefore cleared rather than left showing the previous
                // bookmark.
                if (viewModelBookmarkGet != null) {
                    bookmarkPhotoGallery = viewModelBookmarkGet.isPhotoGallery();
                    bookmarkSubtitle = viewModelBookmarkGet.getSubtitle();
                    bookmarkImage = viewModelBookmarkGet.getImage();
                    bookmarkLogoResGray = viewModelBookmarkGet.getLogoResGray();
                    bookmarkAudio = viewModelBookmarkGet.isAudio();
                    bookmarkTitle = viewModelBookmarkGet.getTitle();
                    bookmarkVideo = viewModelBookmarkGet.isVideo();
                } else {
                    bookmarkVideo = false;
                    bookmarkPhotoGallery = false;
                    bookmarkSubtitle = null;
                    bookmarkImage = null;
                    bookmarkLogoResGray = 0;
                    bookmarkAudio = false;
                    bookmarkTitle = null;
                }
                // Local-only bits record whether the title is null (0x800) or present (0x400);
                // 0x400 gates the isEmpty check further down.
                titleNull = bookmarkTitle == null;
                if (bookmarkDirty != 0) {
                    if (titleNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                bookmarkVideo = false;
                bookmarkPhotoGallery = false;
                bookmarkSubtitle = null;
                bookmarkImage = null;
                bookmarkLogoResGray = 0;
                bookmarkAudio = false;
                bookmarkTitle = null;
                titleNull = false;
            }
            long savedOfflineDirty = dirtyFlags & 0x34L;
            if (savedOfflineDirty != 0) {
                ObservableBoolean viewModelIsSavedOffline;
                if (viewModel != null) {
                    viewModelIsSavedOffline = viewModel.isSavedOffline;
                } else {
                    viewModelIsSavedOffline = null;
                }
                updateRegistration(2, viewModelIsSavedOffline);
                if (viewModelIsSavedOffline != null) {
                    viewModelIsSavedOfflineGet = viewModelIsSavedOffline.get();
                } else {
                    viewModelIsSavedOfflineGet = false;
                }
                if (savedOfflineDirty != 0) {
                    dirtyFlags |= viewModelIsSavedOfflineGet ? 0x280L : 0x140L;
                }
                // When the item is saved offline, the title and subtitle both get global_spacing_m
                // start padding; otherwise they get global_spacing_none.
                Resources titleResources = titleView.getResources();
                titlePadding = viewModelIsSavedOfflineGet
                        ? titleResources.getDimension(R.dimen.global_spacing_m)
                        : titleResources.getDimension(R.dimen.global_spacing_none);
                if (viewModelIsSavedOfflineGet) {
                    subtitlePadding = subtitleView.getResources().getDimension(R.dimen.global_spacing_m);
                } else {
                    subtitlePadding = subtitleView.getResources().getDimension(R.dimen.global_spacing_none);
                }
            } else {
                // titlePadding already starts at 0 from its declaration, so only subtitlePadding
                // needs resetting here.
                subtitlePadding = 0.0F;
                viewModelIsSavedOfflineGet = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean viewModelIsLastItem;
                if (viewModel != null) {
                    viewModelIsLastItem = viewModel.isLastItem;
                } else {
                    viewModelIsLastItem = null;
                }
                updateRegistration(3, viewModelIsLastItem);
                if (viewModelIsLastItem != null) {
                    viewModelIsLastItemGet = viewModelIsLastItem.get();
                } else {
                    viewModelIsLastItemGet = false;
                }
            } else {
                viewModelIsLastItemGet = false;
            }
        } else {
            titlePadding = 0.0F;
            subtitlePadding = 0.0F;
            viewModelIsLastItemGet = false;
            noMyNews = false;
            viewModelIsSavedOfflineGet = false;
            bookmarkTitle = null;
            bookmarkImage = null;
            bookmarkSubtitle = null;
            bookmarkVideo = false;
            titleNull = false;
            bookmarkPhotoGallery = false;
            bookmarkLogoResGray = 0;
            bookmarkAudio = false;
        }
        // titleEmpty ends up true when the title is null or empty and false otherwise. For "" the
        // 0x400 path calls isEmpty and gets true; for null the 0x800 path reaches the override
        // below; for "News" isEmpty returns false.
        boolean titleEmpty = (dirtyFlags & 0x400L) != 0 && bookmarkTitle != null ? bookmarkTitle.isEmpty() : false;
        // Declared again at method scope because the earlier bookmarkDirty was scoped to the if
        // block. Mask 0x32 ignores the local 0x400 and 0x800 bits, so the value is the same.
        long bookmarkDirty = dirtyFlags & 0x32L;
        if (bookmarkDirty != 0) {
            if (titleNull) {
                titleEmpty = true;
            }
        } else {
            titleEmpty = false;
        }
        // isLastItem drives two views at once: it is passed to setInvisible for the indicator and
        // to setVisible for the divider.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingUtils.setInvisible(this.indicatorView, viewModelIsLastItemGet);
            BindingUtils.setVisible(this.divider, viewModelIsLastItemGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.titleView, titlePadding);
            BindingUtils.setVisible(this.offlineIcon, viewModelIsSavedOfflineGet);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.subtitleView, subtitlePadding);
        }
        // All bookmark-derived views are refreshed together whenever bit 0x2, 0x10 or 0x20 is set.
        if (bookmarkDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, bookmarkTitle);
            BindingUtils.setEnabled(this.titleView, titleEmpty);
            BindingUtils.setImageUrl(this.imageView, bookmarkImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, bookmarkSubtitle);
            BindingUtils.setImageResource(this.logoView, bookmarkLogoResGray);
            BindingUtils.setVisible(this.audioIcon, bookmarkAudio);
            BindingUtils.setVisible(this.videoIcon, bookmarkVideo);
            BindingUtils.setVisible(this.photoGalleryIcon, bookmarkPhotoGallery);
        }
        // Listeners are attached only on full invalidation, normally once after construction.
        // Because onClick reads viewModel at tap time, swapping view models needs no reattach.
        if ((dirtyFlags & 0x20L) != 0) {
            this.moreButton.setOnClickListener(this.moreClickListener);
            this.bookmarkLayout.setOnClickListener(this.bookmarkClickListener);
        }
        // The logo's enabled state follows noMyNews. It is passed true when there is no view
        // model, no hasMyNews observable, or hasMyNews is false.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingUtils.setEnabled(this.logoView, noMyNews);
        }
    }
}

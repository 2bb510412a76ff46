/*
 * Binds one bookmark row: title, subtitle, image, logo and media-type icons come from the model's
 * bookmark field, while hasMyNews, isSavedOffline and isLastItem each drive their own views. Each
 * observable sits in a numbered local slot (0 hasMyNews, 1 bookmark, 2 isSavedOffline, 3
 * isLastItem, 4 the model itself), and a change in slot n ORs bit 1<<n into dirtyFlags, while
 * invalidateAll sets 0x20. executeBindings snapshots the bits and rereads only the groups whose
 * mask meets them, for example 0x32 for the bookmark. Clicks go through two ClickCallback
 * listeners with ids 1 and 2 that reach the model at click time.
 */
package org.pritetix.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public class BookmarkItemBinding2 extends BookmarkItemBindingBase2 implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These two layout ids are found by id rather than by binding tag, and mapBindings places
        // them at indices 13 and 14 of the bindings array.
        sViewsWithIds.put(com.voanews.voaru.R.id.item_bookmark_title_layout, 13);
        sViewsWithIds.put(com.voanews.voaru.R.id.item_bookmark_service_menu_layout, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout bookmarkLayout;
    @NonNull
    private final android.widget.RelativeLayout serviceMenuLayout;
    @NonNull
    private final android.view.View menuDivider;
    @NonNull
    private final android.widget.ImageView audioIcon;
    @NonNull
    private final android.widget.ImageView videoIcon;
    @NonNull
    private final android.widget.ImageView photoGalleryIcon;
    @Nullable
    private final android.view.View.OnClickListener bookmarkClickListener;
    @Nullable
    private final android.view.View.OnClickListener moreClickListener;

    /**
     * All bits set means pending from the start, until invalidateAll replaces the value with 0x20.
     */
    private long dirtyFlags = -1L;

    public BookmarkItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the tagged views plus the two id-located layouts from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BookmarkItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local slots match the five registrations, slots 0 to 4; bindings[14] and
        // bindings[13] are the id-located views, which is why their tags are not cleared below.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[11]
            , (org.pritetix.view.CustomFontTextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[14]
            , (org.pritetix.view.CustomFontTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[10]
            );
        this.lastItemView.setTag(null);
        this.title.setTag(null);
        this.image.setTag(null);
        this.moreButton.setTag(null);
        this.savedOfflineIcon.setTag(null);
        this.subtitle.setTag(null);
        this.logo.setTag(null);
        this.bookmarkLayout = (android.widget.LinearLayout) bindings[0];
        this.bookmarkLayout.setTag(null);
        this.serviceMenuLayout = (android.widget.RelativeLayout) bindings[1];
        this.serviceMenuLayout.setTag(null);
        this.menuDivider = (android.view.View) bindings[12];
        this.menuDivider.setTag(null);
        this.audioIcon = (android.widget.ImageView) bindings[3];
        this.audioIcon.setTag(null);
        this.videoIcon = (android.widget.ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.photoGalleryIcon = (android.widget.ImageView) bindings[5];
        this.photoGalleryIcon.setTag(null);
        setRootTag(root);
        // The second argument is the source id onClick switches on: 1 for the row's
        // serviceMenuLayout, 2 for the more button.
        bookmarkClickListener = new ClickCallback(this, 1);
        moreClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is set only here; it alone rewires the click listeners, and because it sits
                // in every group mask it also forces every group to be reread.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (6 == variableId) {
                setModel((BookmarkItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setModel(@Nullable BookmarkItemViewModel Model) {
        // Slot 4 watches the model itself, so a change the model reports with field id 0 sets
        // 0x10, and 0x10 is part of every group mask, so all groups rebind.
        updateRegistration(4, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a slot registered in setModel or executeBindings; the order of the
        // cases has no effect, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelHasMyNews((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelIsLastItem((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelBookmark((androidx.databinding.ObservableField<Bookmark>) object, fieldId);
            case 2 :
                return onChangeModelIsSavedOffline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModel((BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelHasMyNews(androidx.databinding.ObservableBoolean ModelHasMyNews, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLastItem(androidx.databinding.ObservableBoolean ModelIsLastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBookmark(androidx.databinding.ObservableField<Bookmark> ModelBookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsSavedOffline(androidx.databinding.ObservableBoolean ModelIsSavedOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(BookmarkItemViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source id 2 passes the clicked view to onMoreClick, id 1 calls onBookmarkClick, any
        // other id does nothing. The model is read at click time, so a later setModel needs no new
        // listener.
        if (sourceId != 1) {
            if (sourceId == 2) {
                BookmarkItemViewModel model = this.model;
                if (model != null) {
                    model.onMoreClick(view);
                }
            }
        } else {
            BookmarkItemViewModel model = this.model;
            if (model != null) {
                model.onBookmarkClick();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock so changes arriving mid-pass set bits for the next pass.
            this.dirtyFlags = 0L;
        }
        BookmarkItemViewModel model = this.model;
        float titlePaddingValue = 0.0F;
        boolean modelHasMyNewsNotGet;
        boolean modelBookmarkTitleIsNull;
        boolean modelIsSavedOfflineGetValue;
        boolean modelIsLastItemGetValue;
        boolean modelBookmarkIsVideoValue;
        float subtitlePaddingValue;
        boolean modelBookmarkIsPhotoGalleryValue;
        java.lang.String modelBookmarkSubtitleValue;
        java.lang.String modelBookmarkImageValue;
        int modelBookmarkLogoResInvertedValue;
        boolean modelBookmarkIsAudioValue;
        java.lang.String modelBookmarkTitleValue;

        // 0x3f is the union of all six input bits; if none is set, every value keeps its default
        // and no view is updated below.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // read model.hasMyNews
                ObservableBoolean modelHasMyNews = model != null ? model.hasMyNews : null;
                // Each updateRegistration call moves that slot's listener to the observable the
                // current model holds, or drops it when the model is null.
                updateRegistration(0, modelHasMyNews);
                // A null model or null hasMyNews counts as false, so modelHasMyNewsNotGet becomes
                // true and the logo is hidden further down.
                modelHasMyNewsNotGet = !(modelHasMyNews != null ? modelHasMyNews.get() : false);
            } else {
                modelHasMyNewsNotGet = false;
            }
            // 0x32 is bookmark change (0x2), model change (0x10) or full refresh (0x20).
            long bookmarkFlags = dirtyFlags & 0x32L;
            if (bookmarkFlags != 0) {
                // read model.bookmark
                ObservableField<Bookmark> modelBookmark = model != null ? model.bookmark : null;
                updateRegistration(1, modelBookmark);
                // A null bookmark yields null title, subtitle and image, logo resource 0 and all
                // three media icons hidden.
                Bookmark modelBookmarkGetValue = modelBookmark != null ? modelBookmark.get() : null;
                if (modelBookmarkGetValue != null) {
                    modelBookmarkIsPhotoGalleryValue = modelBookmarkGetValue.isPhotoGallery();
                    modelBookmarkSubtitleValue = modelBookmarkGetValue.getSubtitle();
                    modelBookmarkImageValue = modelBookmarkGetValue.getImage();
                    modelBookmarkLogoResInvertedValue = modelBookmarkGetValue.getLogoResInverted();
                    modelBookmarkIsAudioValue = modelBookmarkGetValue.isAudio();
                    modelBookmarkTitleValue = modelBookmarkGetValue.getTitle();
                    modelBookmarkIsVideoValue = modelBookmarkGetValue.isVideo();
                } else {
                    modelBookmarkIsVideoValue = false;
                    modelBookmarkIsPhotoGalleryValue = false;
                    modelBookmarkSubtitleValue = null;
                    modelBookmarkImageValue = null;
                    modelBookmarkLogoResInvertedValue = 0;
                    modelBookmarkIsAudioValue = false;
                    modelBookmarkTitleValue = null;
                }
                modelBookmarkTitleIsNull = modelBookmarkTitleValue == null;
                if (bookmarkFlags != 0) {
                    if (modelBookmarkTitleIsNull) {
                            // 0x800 and 0x400 are bits added only within this pass to record
                            // whether the title was null; hideTitle reads 0x400. They lie outside
                            // 0x32, so bookmarkDirtyFlags below equals bookmarkFlags.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            } else {
                modelBookmarkIsVideoValue = false;
                modelBookmarkIsPhotoGalleryValue = false;
                modelBookmarkSubtitleValue = null;
                modelBookmarkImageValue = null;
                modelBookmarkLogoResInvertedValue = 0;
                modelBookmarkIsAudioValue = false;
                modelBookmarkTitleValue = null;
                modelBookmarkTitleIsNull = false;
            }
            // 0x34 is isSavedOffline change (0x4), model change or full refresh.
            long savedOfflineFlags = dirtyFlags & 0x34L;
            if (savedOfflineFlags != 0) {
                // read model.isSavedOffline
                ObservableBoolean modelIsSavedOffline = model != null ? model.isSavedOffline : null;
                updateRegistration(2, modelIsSavedOffline);
                if (modelIsSavedOffline != null) {
                    modelIsSavedOfflineGetValue = modelIsSavedOffline.get();
                } else {
                    modelIsSavedOfflineGetValue = false;
                }
                if (savedOfflineFlags != 0) {
                    dirtyFlags |= modelIsSavedOfflineGetValue ? 0x280L : 0x140L;
                }
                // offline items leave room for the saved-offline icon
                Resources titleResources = this.title.getResources();
                titlePaddingValue = modelIsSavedOfflineGetValue
                        ? titleResources.getDimension(com.voanews.voaru.R.dimen.global_spacing_m)
                        : titleResources.getDimension(com.voanews.voaru.R.dimen.global_spacing_none);
                if (modelIsSavedOfflineGetValue) {
                    // The subtitle gets the same spacing choice as the title, read through the
                    // subtitle's own resources.
                    subtitlePaddingValue = this.subtitle.getResources().getDimension(com.voanews.voaru.R.dimen.global_spacing_m);
                } else {
                    subtitlePaddingValue = this.subtitle.getResources().getDimension(com.voanews.voaru.R.dimen.global_spacing_none);
                }
            } else {
                subtitlePaddingValue = 0.0F;
                modelIsSavedOfflineGetValue = false;
            }
            // 0x38 is isLastItem change (0x8), model change or full refresh; a null field counts
            // as false.
            if ((dirtyFlags & 0x38L) != 0) {
                // read model.isLastItem
                ObservableBoolean modelIsLastItem = model != null ? model.isLastItem : null;
                updateRegistration(3, modelIsLastItem);
                if (modelIsLastItem != null) {
                    modelIsLastItemGetValue = modelIsLastItem.get();
                } else {
                    modelIsLastItemGetValue = false;
                }
            } else {
                modelIsLastItemGetValue = false;
            }
        } else {
            subtitlePaddingValue = 0.0F;
            titlePaddingValue = 0.0F;
            modelIsLastItemGetValue = false;
            modelHasMyNewsNotGet = false;
            modelIsSavedOfflineGetValue = false;
            modelBookmarkTitleValue = null;
            modelBookmarkImageValue = null;
            modelBookmarkSubtitleValue = null;
            modelBookmarkIsVideoValue = false;
            modelBookmarkTitleIsNull = false;
            modelBookmarkIsPhotoGalleryValue = false;
            modelBookmarkLogoResInvertedValue = 0;
            modelBookmarkIsAudioValue = false;
        }
        // the title is hidden when it is null or empty
        boolean hideTitle = (dirtyFlags & 0x400L) != 0 && modelBookmarkTitleValue != null ? modelBookmarkTitleValue.isEmpty() : false;
        long bookmarkDirtyFlags = dirtyFlags & 0x32L;
        if (bookmarkDirtyFlags != 0) {
            if (modelBookmarkTitleIsNull) {
                hideTitle = true;
            }
        } else {
            // Outside the bookmark group the title is not touched, so the false here is never
            // applied.
            hideTitle = false;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The same isLastItem value feeds both BindingUtils.applyLastItem on lastItemView and
            // the menu divider's visibility.
            BindingUtils.applyLastItem(this.lastItemView, modelIsLastItemGetValue);
            BindingUtils.setVisible(this.menuDivider, modelIsLastItemGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Title and subtitle padding and the saved-offline icon change together so the icon
            // and the text indent stay in step.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.title, titlePaddingValue);
            BindingUtils.setVisible(this.savedOfflineIcon, modelIsSavedOfflineGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.subtitle, subtitlePaddingValue);
        }
        if (bookmarkDirtyFlags != 0) {
            // All bookmark-derived views are written together whenever any bookmark-group bit is
            // set, even if only one value changed.
            TextViewBindingAdapter.setText(this.title, modelBookmarkTitleValue);
            BindingUtils.setGone(this.title, hideTitle);
            BindingUtils.loadImage(this.image, modelBookmarkImageValue);
            TextViewBindingAdapter.setText(this.subtitle, modelBookmarkSubtitleValue);
            BindingUtils.setImageRes(this.logo, modelBookmarkLogoResInvertedValue);
            BindingUtils.setVisible(this.audioIcon, modelBookmarkIsAudioValue);
            BindingUtils.setVisible(this.videoIcon, modelBookmarkIsVideoValue);
            BindingUtils.setVisible(this.photoGalleryIcon, modelBookmarkIsPhotoGalleryValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Set only on a full refresh; the listeners read this.model when clicked, so a model
            // change does not require rewiring them.
            this.moreButton.setOnClickListener(moreClickListener);
            this.serviceMenuLayout.setOnClickListener(bookmarkClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The logo is gone whenever hasMyNews is false or missing.
            BindingUtils.setGone(this.logo, modelHasMyNewsNotGet);
        }
    }
}

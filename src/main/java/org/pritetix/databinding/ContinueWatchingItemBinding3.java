/*
 * Binds a ContinueWatchingItemViewModel to one continue-watching row: thumbnail, title, show
 * title, audio and video icons, bookmark icon, progress bar and two dividers. The model's four
 * observable fields are registered in listener slots 0 to 3, and the model itself in slot 4. A
 * change in any of them ORs one bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock and refreshes only the views whose group was marked.
 * Clicks on three views go through ClickCallback ids into onClick, which forwards them to the
 * current model.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

public class ContinueWatchingItemBinding3 extends ContinueWatchingItemBinding2 implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an ID but no binding expression, mapped to the array slots they take after
     * the tagged views; here slots 12 and 13, which the constructor hands to the parent class.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_bookmark_title_layout, 12);
        sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 13);
    }

    // views
    private final LinearLayout rootLayout;
    private final ImageView audioIcon;
    private final ImageView videoIcon;
    private final RelativeLayout titleLayout;
    private final View rowDivider;
    // callbacks
    private final View.OnClickListener bookmarkCallback;
    private final View.OnClickListener moreCallback;
    private final View.OnClickListener itemCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills a 14-slot array, indexed by the layout's
     * binding tags and by sViewsWithIds; the private constructor then unpacks it by index.
     */
    public ContinueWatchingItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ContinueWatchingItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable listener slots the base class reserves, matching ids 0
        // to 4 used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 5,
                (ImageButton) bindings[6],
                (View) bindings[10],
                (ImageView) bindings[2],
                (ImageButton) bindings[9],
                (FrameLayout) bindings[13],
                (CustomFontTextView) bindings[7],
                (RelativeLayout) bindings[12],
                (SeekBar) bindings[8],
                (CustomFontTextView) bindings[5]);
        // Tags were only needed by mapBindings to find the views, so each bound view's tag is
        // cleared once it has been found.
        this.playButton.setTag(null);
        this.divider.setTag(null);
        this.imageView.setTag(null);
        this.forwardButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.rowDivider = (View) bindings[11];
        this.rowDivider.setTag(null);
        this.audioIcon = (ImageView) bindings[3];
        this.audioIcon.setTag(null);
        this.videoIcon = (ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.seekBar.setTag(null);
        this.timeText.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can later be looked up
        // from the view.
        setRootTag(root);
        // listeners
        bookmarkCallback = new org.pritetix.generated.callback.ClickCallback(this, 2);
        // The numbers are the source ids that onClick switches on: 1 for the title area, 2 for the
        // bookmark button and 3 for the more button.
        moreCallback = new org.pritetix.generated.callback.ClickCallback(this, 3);
        itemCallback = new org.pritetix.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone is enough for a full refresh because every group mask in executeBindings
            // (0x31, 0x32, 0x34, 0x38) includes it. It is also the only bit that attaches the
            // click listeners. The assignment replaces the starting value of -1.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over, including one set after the last executeBindings, means the views
            // are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 media, 1 isLastItem, 2
        // isBookmarked, 3 mediaProgress, 4 the model. Unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onMediaChanged((ObservableField) object, fieldId);
            case 1:
                return onIsLastItemChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onIsBookmarkedChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onMediaProgressChanged((ObservableField) object, fieldId);
            case 4:
                return onModelChanged((ContinueWatchingItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onMediaChanged(ObservableField Media, int fieldId) {
        // fieldId 0 means the observable as a whole changed. Notifications for a single property
        // are ignored and return false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsLastItemChanged(ObservableBoolean isLastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsBookmarkedChanged(ObservableBoolean isBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onMediaProgressChanged(ObservableField mediaProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onModelChanged(ContinueWatchingItemViewModel model, int fieldId) {
        // Bit 0x10 is in every group mask, so a change reported by the model itself re-reads all
        // of its fields.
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
        // 6 is the binding-variable id of the model; any other id is left untouched and the caller
        // gets false.
        if (6 == variableId) {
            setModel((ContinueWatchingItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(ContinueWatchingItemViewModel model) {
        // Registering in slot 4 moves the change listener from any previous model to this one, so
        // events from an old model stop reaching onModelChanged.
        updateRegistration(4, model);
        this.mViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives while the
        // views are being updated therefore sets a fresh bit and schedules another pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContinueWatchingItemViewModel model = mViewModel;
        android.graphics.drawable.Drawable modelIsBookmarkedViewPlayButtonContextGetDrawableModelIsBookmarkedItemIcBookmarkBlackSemitransparent24dpModelIsBookmarkedItemIcBookmarkBorderBlackSemitransparent24dp = null;
        java.lang.String mediaImage = null;
        java.lang.String mediaTitle = null;
        java.lang.String mediaShowTitle = null;
        boolean mediaShowTitleEmptyMediaTitle = false;
        int mediaProgressViewValue = 0;
        boolean mediaIsAudioViewAudioIconGoneUnbox = false;
        boolean mediaIsShowTitleEmptyViewTimeTextGoneUnbox = false;
        boolean mediaIsVideoViewVideoIconGoneUnbox = false;
        androidx.databinding.ObservableField<org.pritetix.model.entity.MediaProgressWrapper> media = null;
        boolean isLastItemUnbox = false;
        boolean isBookmarkedGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> mediaProgress = null;
        androidx.databinding.ObservableBoolean isLastItem = null;
        org.pritetix.model.entity.MediaProgressWrapper mediaProgressWrapper = null;
        org.pritetix.model.entity.base.Media mediaProgressGetMedia = null;
        androidx.databinding.ObservableBoolean isBookmarked = null;
        boolean mediaIsShowTitleEmptyViewTimeTextGoneUnbox1 = false;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 covers media, model and full refresh. Each group re-registers its observable,
            // so the field currently on the model is the one being listened to.
            if ((dirtyFlags & 0x31L) != 0) {


                    // read model.media
                    media = model != null ? model.media : null;
                    // With a null model this registers null, and slot 0 stops listening to any
                    // earlier media field.
                    updateRegistration(0, media);


                    // read model.media.get()
                    mediaProgressWrapper = media != null ? media.get() : null;
                    // read model.media.get().getMedia()
                    mediaProgressGetMedia = mediaProgressWrapper != null ? mediaProgressWrapper.getMedia() : null;


                    // When the media wrapper or its Media is missing, the image and titles stay
                    // null and both icon flags stay false.
                    if (mediaProgressGetMedia != null) {
                        // read model.media.get().getMedia().getImage()
                        mediaImage = mediaProgressGetMedia.getImage();
                        // read model.media.get().getMedia().isAudio()
                        mediaIsAudioViewAudioIconGoneUnbox = mediaProgressGetMedia.isAudio();
                        // read model.media.get().getMedia().getShowTitle()
                        mediaShowTitle = mediaProgressGetMedia.getShowTitle();
                        // read model.media.get().getMedia().getTitle()
                        mediaTitle = mediaProgressGetMedia.getTitle();
                        // read model.media.get().getMedia().isVideo()
                        mediaIsVideoViewVideoIconGoneUnbox = mediaProgressGetMedia.isVideo();
                    }


                    // read model.media.get().getMedia().getShowTitle() == null
                    mediaIsShowTitleEmptyViewTimeTextGoneUnbox1 = (mediaShowTitle) == (null);
                // Sets 0x80 when the show title is null and 0x40 otherwise. Only 0x40 is read
                // again, to decide whether isEmpty must be called.
                if((dirtyFlags & 0x31L) != 0) {
                    if(mediaIsShowTitleEmptyViewTimeTextGoneUnbox1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }


            if ((dirtyFlags & 0x32L) != 0) {

                    // read model.isLastItem
                    isLastItem = model != null ? model.isLastItem : null;
                    // A missing model or field counts as not the last item.
                    updateRegistration(1, isLastItem);


                    // read model.isLastItem.get()
                    isLastItemUnbox = isLastItem != null ? isLastItem.get() : false;
            }


            if ((dirtyFlags & 0x34L) != 0) {

                    // read model.isBookmarked
                    isBookmarked = model != null ? model.isBookmarked : null;
                    updateRegistration(2, isBookmarked);


                    // read model.isBookmarked.get()
                    isBookmarkedGet = ViewDataBinding.safeUnbox(isBookmarked != null ? isBookmarked.get() : false);
                if((dirtyFlags & 0x34L) != 0) {
                    if(isBookmarkedGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // Uses the filled bookmark icon when bookmarked and the outline icon
                    // otherwise. It is resolved with the play button's context, since that is the
                    // view that later shows it.
                    modelIsBookmarkedViewPlayButtonContextGetDrawableModelIsBookmarkedItemIcBookmarkBlackSemitransparent24dpModelIsBookmarkedItemIcBookmarkBorderBlackSemitransparent24dp = AppCompatResources.getDrawable(playButton.getContext(), isBookmarkedGet ? R.drawable.ic_bookmark_black_semitransparent_24dp : R.drawable.ic_bookmark_border_black_semitransparent_24dp);
            }


            if ((dirtyFlags & 0x38L) != 0) {

                    // read model.mediaProgress
                    mediaProgress = model != null ? model.mediaProgress : null;
                    // Re-registers slot 3 on the current progress field. safeUnbox turns a missing
                    // model, field or null Integer into 0, so the seek bar then shows no progress.
                    updateRegistration(3, mediaProgress);


                    // read model.mediaProgress.get()
                    mediaProgressViewValue = ViewDataBinding.safeUnbox(mediaProgress != null ? mediaProgress.get() : null);
            }
        }


        // Runs only for a non-null show title, so isEmpty is never called on null.
        if ((dirtyFlags & 0x40L) != 0) {

                // read model.media.get().getMedia().getShowTitle().isEmpty()
                mediaIsShowTitleEmptyViewTimeTextGoneUnbox = (mediaShowTitle) == (null) ? false : mediaShowTitle.isEmpty();
        }

        // timeText is hidden when the show title is null or empty. Example: a show title of ""
        // sets 0x40 and isEmpty gives true, so the text is hidden; "News" gives false and it stays
        // shown; no media at all leaves the title null and hides it.
        if((dirtyFlags & 0x31L) != 0) {
            if(mediaIsShowTitleEmptyViewTimeTextGoneUnbox1) {
                    // show title is null
                    mediaShowTitleEmptyMediaTitle = true;
            }
            else {
                    // show title is empty
                    mediaShowTitleEmptyMediaTitle = mediaIsShowTitleEmptyViewTimeTextGoneUnbox;
            }
        }

        // Listeners are attached only on a full refresh. The callbacks are final fields, so later
        // passes need not reattach them.
        if ((dirtyFlags & 0x20L) != 0) {

            this.forwardButton.setOnClickListener(moreCallback);
            this.playButton.setOnClickListener(bookmarkCallback);
            this.titleLayout.setOnClickListener(itemCallback);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, modelIsBookmarkedViewPlayButtonContextGetDrawableModelIsBookmarkedItemIcBookmarkBlackSemitransparent24dpModelIsBookmarkedItemIcBookmarkBorderBlackSemitransparent24dp);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Both dividers get the same isLastItem flag, one through setHidden and the other
            // through setVisible.
            BindingUtils.setHidden(this.divider, isLastItemUnbox);
            org.pritetix.utils.BindingUtils.setVisible(this.rowDivider, isLastItemUnbox);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            BindingUtils.loadImage(this.imageView, mediaImage);
            TextViewBindingAdapter.setText(this.titleText, mediaTitle);
            org.pritetix.utils.BindingUtils.setVisible(this.audioIcon, mediaIsAudioViewAudioIconGoneUnbox);
            org.pritetix.utils.BindingUtils.setVisible(this.videoIcon, mediaIsVideoViewVideoIconGoneUnbox);
            TextViewBindingAdapter.setText(this.timeText, mediaShowTitle);
            org.pritetix.utils.BindingUtils.setTextHidden(this.timeText, mediaShowTitleEmptyMediaTitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            SeekBarBindingAdapter.setProgress(this.seekBar, mediaProgressViewValue);
        }
    }

    /**
     * sourceId is the id given to each ClickCallback in the constructor. The model is read once
     * into a local, and each case does nothing when no model is set, for example before setModel
     * runs.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                boolean modelJavaLangObjectNull = false;
                org.pritetix.viewmodel.item.ContinueWatchingItemViewModel model = mViewModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onBookmarkClick();
                }
                break;
            }
            case 3: {
                boolean modelJavaLangObjectNull = false;
                org.pritetix.viewmodel.item.ContinueWatchingItemViewModel model = mViewModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    // The clicked view is passed on; for this id it is the forward button, which
                    // holds moreCallback.
                    model.onMoreClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                boolean modelJavaLangObjectNull = false;
                org.pritetix.viewmodel.item.ContinueWatchingItemViewModel model = mViewModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onItemClicked();
                }
                break;
            }
        }
    }
}

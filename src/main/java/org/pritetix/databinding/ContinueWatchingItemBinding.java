/*
 * Binds one continue-watching list row to a ContinueWatchingItemViewModel. setViewModel stores the
 * model and flags it, and the model's observable fields report changes through onFieldChange,
 * whose handlers OR one bit each into mDirtyFlags. executeBindings takes and clears those bits,
 * re-reads and re-registers only the observables whose masks are hit, and writes the results into
 * the title, show title, introduction and duration texts, the image, the bookmark icon, the
 * progress bar and two visibility-toggled views. Row, bookmark and more-button clicks arrive in
 * onCallbackClick and go to the current view model. Every method that touches mDirtyFlags does so
 * inside synchronized(this).
 */
package org.pritetix.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.utils.BundleUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

public class ContinueWatchingItemBinding extends BaseContinueWatchingBinding implements ClickCallback.ClickCallbackListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the item_video_image view id to slot 12 of the bindings array, so mapBindings can place
     * that view even though it carries no binding tag; slot 12 becomes the ConstraintLayout handed
     * to the base class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_video_image, 12);
    }

    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final View mboundView11;
    private final ImageView mboundView2;
    private final LinearLayout mboundView7;
    private final CustomFontTextView mboundView9;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Dirty bits: 0x1 media, 0x2 isLastItem, 0x4 isBookmarked, 0x8 mediaProgress, 0x10 isPlayed,
     * 0x20 currentDuration, 0x40 the view model itself, 0x80 full rebind. The -1 start value is
     * replaced by 0x80 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ContinueWatchingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a 13-slot array, indices 0 to 12, which
        // the private constructor then casts by position.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ContinueWatchingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, 0 to 6, matching the cases of onFieldChange.
        // Each view's tag is cleared once the view is held in a field.
        super(bindingComponent, root, 7, (ImageButton) bindings[3], (ImageButton) bindings[10], (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[4], (CustomFontTextView) bindings[5], (ConstraintLayout) bindings[12], (SeekBar) bindings[8]);
        this.bookmarkButton.setTag(null);
        this.moreButton.setTag(null);
        this.introductionText.setTag(null);
        this.showTitleText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (CustomFontTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Callback ids 1, 2 and 3 are the case numbers in onCallbackClick; the listeners are
        // attached to views only in the full-rebind branch of executeBindings.
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback3 = new ClickCallback(this, 3);
        // Queues the first bind with every view refreshed; without it nothing would be bound until
        // a variable or observable changed.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the pending bits with 0x80. Every mask tested in executeBindings
     * includes 0x80, so the next pass re-reads and reapplies everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings, which resets the field to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Variable id 6 is the only one this layout accepts; any other id returns false without
     * casting, so the caller knows the value was not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((ContinueWatchingItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ContinueWatchingItemViewModel viewModel) {
        // Registers the new model as observable slot 6 so its own change notifications reach
        // onChangeViewModel, replacing any listener held on a previous model.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 is in every compute mask of executeBindings, so a new model refreshes every
            // bound value; listeners are not reattached because that branch needs 0x80.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called when a registered observable notifies. localFieldId is the slot given to
     * updateRegistration; returning true makes the base class schedule a rebind, false ignores the
     * notice.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMedia((ObservableField<MediaProgressWrapper>) object, fieldId);
            case 1:
                return onChangeIsLastItem((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIsBookmarked((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeMediaProgress((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangeIsPlayed((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeCurrentDuration((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModel((ContinueWatchingItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * All seven handlers behave alike: only a notification with field id 0 sets the slot's bit and
     * returns true, while other field ids are ignored. Slot n sets bit 1 << n, so slot 5 sets
     * 0x20.
     */
    private boolean onChangeMedia(ObservableField<MediaProgressWrapper> MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLastItem(ObservableBoolean MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsBookmarked(ObservableBoolean MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaProgress(ObservableField<Integer> MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPlayed(ObservableBoolean MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrentDuration(ObservableField<String> MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ContinueWatchingItemViewModel MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the pending bits in one locked step, so a change that arrives while
        // views are being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContinueWatchingItemViewModel viewModel = this.viewModel;
        // On passes without 0x80 the alignment stays 0, which is harmless because it is applied
        // only when 0x80 is set.
        long rebindAllFlags = dirtyFlags & 0x80L;
        int durationTextAlignment;
        if (rebindAllFlags != 0) {
            boolean rtl = BundleUtils.isRtl();
            if (rebindAllFlags != 0) {
                dirtyFlags |= rtl ? 0x800L : 0x400L;
            }
            // text end for right-to-left layouts, text start otherwise
            durationTextAlignment = rtl ? 3 : 2;
        } else {
            durationTextAlignment = 0;
        }
        String introduction;
        Drawable bookmarkDrawable;
        int mediaProgressValue;
        String durationText;
        boolean isPlayedValue;
        String showTitle;
        String image;
        boolean isLastItemValue;
        String title;
        // 0xff covers all eight bits; with none set every value keeps its default and no view
        // below is touched.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each mask is one value's bit plus 0x40 and 0x80. A currentDuration change sets only
            // 0x20: 0x20 & 0xe1 is nonzero, so this block recomputes the duration text, but 0x20 &
            // 0xc1 is 0, so the four text and image values are set to null here and never applied.
            if ((dirtyFlags & 0xe1L) != 0) {
                ObservableField<MediaProgressWrapper> media;
                ObservableField<String> currentDuration;
                // With no view model both observables are null, and the updateRegistration calls
                // below drop any listeners left on an earlier model's fields.
                if (viewModel != null) {
                    media = viewModel.media;
                    currentDuration = viewModel.currentDuration;
                } else {
                    currentDuration = null;
                    media = null;
                }
                updateRegistration(0, media);
                updateRegistration(5, currentDuration);
                // Each step of the chain tolerates null: a missing field, an empty field or a
                // wrapper without a Media all end in null values.
                final MediaProgressWrapper mediaWrapper = media != null ? media.get() : null;
                final String currentDurationValue = currentDuration != null ? currentDuration.get() : null;
                final Media mediaEntity = mediaWrapper != null ? mediaWrapper.getMedia() : null;
                if ((dirtyFlags & 0xc1L) != 0 && mediaEntity != null) {
                    introduction = mediaEntity.getIntroduction();
                    showTitle = mediaEntity.getShowTitle();
                    image = mediaEntity.getImage();
                    title = mediaEntity.getTitle();
                } else {
                    introduction = null;
                    showTitle = null;
                    image = null;
                    title = null;
                }
                // For progress text P and duration value D the result is " (P / D) ", with the
                // leading and trailing spaces.
                durationText = " (" + (mediaEntity != null ? mediaEntity.getFormattedProgress() : null)
                        + " / " + currentDurationValue + ") ";
            } else {
                durationText = null;
                introduction = null;
                showTitle = null;
                image = null;
                title = null;
            }
            // isLastItem controls the visibility of mboundView11; a missing field counts as false.
            if ((dirtyFlags & 0xc2L) != 0) {
                final ObservableBoolean isLastItem = viewModel != null ? viewModel.isLastItem : null;
                updateRegistration(1, isLastItem);
                isLastItemValue = isLastItem != null ? isLastItem.get() : false;
            } else {
                isLastItemValue = false;
            }
            long bookmarkFlags = dirtyFlags & 0xc4L;
            if (bookmarkFlags != 0) {
                final ObservableBoolean isBookmarked =
                        viewModel != null ? viewModel.isBookmarked : null;
                updateRegistration(2, isBookmarked);
                // safeUnbox yields a primitive; with no field the bookmark counts as unset and the
                // outlined icon is chosen.
                final boolean bookmarked =
                        androidx.databinding.ViewDataBinding.safeUnbox(isBookmarked != null ? isBookmarked.get() : false);
                if (bookmarkFlags != 0) {
                    dirtyFlags |= bookmarked ? 0x200L : 0x100L;
                }
                Context context;
                int drawableRes;
                if (bookmarked) {
                    context = bookmarkButton.getContext();
                    drawableRes = R.drawable.ic_bookmark_white_24dp;
                } else {
                    context = bookmarkButton.getContext();
                    drawableRes = R.drawable.ic_bookmark_border_white_24dp;
                }
                // AppCompatResources resolves the drawable with the button's context, which also
                // supports vector drawables on older platform versions.
                bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                bookmarkDrawable = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                final ObservableField<Integer> mediaProgress =
                        viewModel != null ? viewModel.mediaProgress : null;
                updateRegistration(3, mediaProgress);
                // safeUnbox maps a null Integer to 0, so an empty progress field resets the bar to
                // 0 instead of throwing.
                mediaProgressValue = androidx.databinding.ViewDataBinding.safeUnbox(mediaProgress != null ? mediaProgress.get() : null);
            } else {
                mediaProgressValue = 0;
            }
            // isPlayed controls the visibility of mboundView7; a missing field counts as false.
            if ((dirtyFlags & 0xd0L) != 0) {
                final ObservableBoolean isPlayed =
                        viewModel != null ? viewModel.isPlayed : null;
                updateRegistration(4, isPlayed);
                isPlayedValue = isPlayed != null ? isPlayed.get() : false;
            } else {
                isPlayedValue = false;
            }
        } else {
            bookmarkDrawable = null;
            introduction = null;
            image = null;
            durationText = null;
            isPlayedValue = false;
            mediaProgressValue = 0;
            isLastItemValue = false;
            showTitle = null;
            title = null;
        }
        // Listeners, introduction visibility and duration alignment are set only on a full rebind.
        // The callbacks read this.viewModel at click time, so a new view model needs no new
        // listeners. BundleUtils.isIntroductionEnabled is read only here, so a later change shows
        // only after invalidateAll() runs again.
        if ((dirtyFlags & 0x80L) != 0) {
            this.bookmarkButton.setOnClickListener(mCallback2);
            this.moreButton.setOnClickListener(mCallback3);
            BindingUtils.setVisible(this.introductionText, BundleUtils.isIntroductionEnabled());
            this.mboundView1.setOnClickListener(mCallback1);
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 17) {
                this.mboundView9.setTextAlignment(durationTextAlignment);
            }
        }
        // Each apply block reuses its compute mask, so a view is written only when the value it
        // shows was recomputed in this pass.
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, bookmarkDrawable);
        }
        // These four share bit 0x1 with the duration text but not 0x20, so a duration-only change
        // leaves them alone.
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introductionText, introduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showTitleText, showTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            BindingUtils.loadImage(this.mboundView2, image);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingUtils.setVisible(this.mboundView11, isLastItemValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingUtils.setVisible(this.mboundView7, isPlayedValue);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, durationText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressBar, mediaProgressValue);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int _internalCallbackId, View callbackArg_0) {
        // Dispatches by the id given to each ClickCallback: 1 is the row container, 2 the bookmark
        // button, 3 the more button, which also passes the clicked view on. With no view model
        // set, a click does nothing.
        switch (_internalCallbackId) {
            case 1: {
                ContinueWatchingItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onItemClicked();
                }
                break;
            }
            case 2: {
                ContinueWatchingItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBookmarkClick();
                }
                break;
            }
            case 3: {
                ContinueWatchingItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onMoreClick(callbackArg_0);
                }
                break;
            }
        }
    }

}

/*
 * Binds a bookmarked audio row to a BookmarkViewHolder, whose six observables (loading, playing,
 * media, duration text, live flag, progress) are registered as local fields 0 to 5. Each change
 * notice sets one bit in mDirtyFlags and asks for a rebind. executeBindings takes and clears those
 * bits under the lock, re-reads only the observables whose bits are set and writes the results to
 * the views. Bit 0x40 marks a new holder and 0x80 a full bind, which also attaches both click
 * listeners and sets text alignment from the RTL setting. Clicks reach onClick through
 * ClickCallback and are forwarded to the holder when one is set.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.media.BookmarkViewHolder;
import org.pritetix.model.entity.base.Media;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.utils.BundleUtils;
import org.pritetix.view.CustomFontTextView;

public class ItemArticleMediaBinding extends BookmarkAudioItemBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id: item_video_image fills slot 14 of the
     * 15-slot array, while slots 0 to 13 are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_video_image, 14);
    }
    // views
    private final LinearLayout controlsLayout2;
    /**
     * Filled from slot 10; it hides the inherited durationText, so this.durationText and
     * super.durationText are two separate views, and the code names super wherever the inherited
     * one is meant.
     */
    private final CustomFontTextView durationText;
    private final LinearLayout rootLayout;
    private final RelativeLayout itemLayout;
    private final CustomFontTextView progressText;
    private final View leftDivider;
    private final View rightDivider;
    private final ImageView thumbnailView;
    // listeners
    private final View.OnClickListener moreClickListener;
    private final View.OnClickListener episodeClickListener;

    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll sets 0x80. The bits are
     * 0x1 loading, 0x2 playing, 0x4 media, 0x8 duration text, 0x10 live, 0x20 progress, 0x40 new
     * holder and 0x80 full bind.
     */
    private long mDirtyFlags = -1L;

    public ItemArticleMediaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemArticleMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (ImageView) bindings[3]
                , (ImageButton) bindings[11]
                , (CustomFontTextView) bindings[6]
                , (CustomFontTextView) bindings[4]
                , (CustomFontTextView) bindings[5]
                , (ConstraintLayout) bindings[14]
                , (SeekBar) bindings[8]
        );
        this.coverImage.setTag(null);
        this.playButton.setTag(null);
        this.titleText.setTag(null);
        super.durationText.setTag(null);
        this.positionText.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        durationText = (CustomFontTextView) bindings[10];
        this.durationText.setTag(null);
        leftDivider = (View) bindings[12];
        this.leftDivider.setTag(null);
        rightDivider = (View) bindings[13];
        this.rightDivider.setTag(null);
        thumbnailView = (ImageView) bindings[2];
        this.thumbnailView.setTag(null);
        controlsLayout2 = (LinearLayout) bindings[7];
        this.controlsLayout2.setTag(null);
        progressText = (CustomFontTextView) bindings[9];
        this.progressText.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root view, which is where DataBindingUtil.getBinding looks it
        // up.
        setRootTag(root);
        // listeners
        moreClickListener = new ClickCallback(this, 2);
        // The second argument is the sourceId that onClick switches on: 1 for the row's listener
        // here, and 2 for the play button's listener just above.
        episodeClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed; that is enough because every mask tested
                // in executeBindings contains 0x80, so the full bind covers any bits it
                // overwrites.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted. Any other id returns false so the caller can tell the
        // value was not taken, and a value of the wrong type for id 6 fails at the cast.
        if (6 == variableId) {
            setMediaItem((BookmarkViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMediaItem(BookmarkViewHolder MediaItem) {
        this.mediaItem = MediaItem;
        synchronized(this) {
            // Bit 0x40 is part of every holder-reading mask (0xc1, 0xc2, 0xcc, 0xd0, 0xe0), so a
            // new holder re-registers all six observables and redraws every view that depends on
            // them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case casts to the type
        // registered in that slot; an unknown slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMediaIsLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMediaIsPlaying((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMediaTitle((ObservableField<Media>) object, fieldId);
            case 3 :
                return onChangeMediaProgress((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeMediaIsLive((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeMediaDuration((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaIsLoading(ObservableBoolean mediaIsLoading, int fieldId) {
        // fieldId 0 is what an ObservableBoolean or ObservableField reports when its value is set,
        // and other ids are ignored. Returning true is what makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaIsPlaying(ObservableBoolean mediaIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaTitle(ObservableField<Media> mediaMedia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered with media.duration, so its bit 0x8 recomputes both the duration label
     * and the progress label.
     */
    private boolean onChangeMediaProgress(ObservableField<String> mediaDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaIsLive(ObservableBoolean mediaIsLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is registered with media.progress, so bit 0x20 only moves the seek bar.
     */
    private boolean onChangeMediaDuration(ObservableField<Integer> mediaProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId 2 comes from the play button and calls onMoreClick with the clicked view, and 1
        // comes from the row and calls onEpisodeClick. The holder is read once into a local, and a
        // click before any holder is set does nothing.
        switch(sourceId) {
            case 2: {
                // media
                BookmarkViewHolder media = this.mediaItem;
                // media != null
                boolean mediaNotNull = false;

                mediaNotNull = (media) != (null);
                if (mediaNotNull) {
                    media.onMoreClick(view);
                }
                break;
            }
            case 1: {
                // media
                BookmarkViewHolder media = this.mediaItem;
                // media != null
                boolean mediaNotNull = false;

                mediaNotNull = (media) != (null);
                if (mediaNotNull) {
                    media.onEpisodeClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives while the views are being
        // written sets a fresh bit for the next pass, instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookmarkViewHolder media = this.mediaItem;
        long firstBindFlag = dirtyFlags & 0x80L;
        int textAlignment;
        if (firstBindFlag != 0) {
            // Read only on a full bind. On partial binds textAlignment stays 0, but it is applied
            // only inside the 0x80 block, so the alignment is never reset. For example, an RTL
            // language gives TEXT_ALIGNMENT_TEXT_END for both the duration and the progress text.
            boolean rtlLanguage = BundleUtils.isRtl();
            if (firstBindFlag != 0) {
                dirtyFlags |= rtlLanguage ? 0x200L : 0x100L;
            }
            textAlignment = rtlLanguage ? View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START;
        } else {
            textAlignment = 0;
        }
        // media.isLoading.get()
        boolean mediaIsLoadingGet = false;
        // media.isPlaying.get()
        boolean mediaIsPlayingGet = false;
        // media.isLive.get()
        boolean mediaIsLiveGet = false;
        // media.progress.get()
        int mediaProgressGet = 0;
        String mediaIntroduction = null;
        String mediaImage = null;
        String mediaShowTitle = null;
        String mediaTitle = null;
        // " (" + formatted progress + " / " + duration + ") "
        String progressLabel = null;
        // "(" + duration + ")"
        String durationLabel = null;

        // 0xff covers the six observable bits, the holder bit and the full-bind bit; when none of
        // them is set, no observable is read.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                // updateRegistration moves slot 0 to the current holder's observable, or clears
                // the slot when the holder is null, so a replaced holder no longer triggers
                // rebinds.
                ObservableBoolean mediaIsLoading = media != null ? media.isLoading : null;
                updateRegistration(0, mediaIsLoading);
                if (mediaIsLoading != null) {
                    mediaIsLoadingGet = mediaIsLoading.get();
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean mediaIsPlaying = media != null ? media.isPlaying : null;
                updateRegistration(1, mediaIsPlaying);
                if (mediaIsPlaying != null) {
                    mediaIsPlayingGet = mediaIsPlaying.get();
                }
            }

            if ((dirtyFlags & 0xccL) != 0) {
                ObservableField<Media> mediaMedia = media != null ? media.media : null;
                ObservableField<String> mediaDuration = media != null ? media.duration : null;
                updateRegistration(2, mediaMedia);
                updateRegistration(3, mediaDuration);
                Media mediaMediaGet = mediaMedia != null ? mediaMedia.get() : null;
                String mediaDurationGet = mediaDuration != null ? mediaDuration.get() : null;
                // The four media texts are read only when media or the holder changed (0xc4). When
                // the media value is null they stay null, and the setters below clear those views.
                if ((dirtyFlags & 0xc4L) != 0 && mediaMediaGet != null) {
                    mediaIntroduction = mediaMediaGet.getIntroduction();
                    mediaImage = mediaMediaGet.getImage();
                    mediaShowTitle = mediaMediaGet.getShowTitle();
                    mediaTitle = mediaMediaGet.getTitle();
                }
                // Built whenever media or duration changed. For example, formatted progress 03:10
                // and duration 12:30 give " (03:10 / 12:30) ", and a missing media or duration is
                // concatenated as the word null.
                progressLabel = " (" + (mediaMediaGet != null ? mediaMediaGet.getFormattedProgress() : null)
                        + " / " + mediaDurationGet + ") ";
                if ((dirtyFlags & 0xc8L) != 0) {
                    durationLabel = "(" + mediaDurationGet + ")";
                }
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean mediaIsLive = media != null ? media.isLive : null;
                updateRegistration(4, mediaIsLive);
                if (mediaIsLive != null) {
                    mediaIsLiveGet = mediaIsLive.get();
                }
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Integer> mediaProgress = media != null ? media.progress : null;
                updateRegistration(5, mediaProgress);
                mediaProgressGet = safeUnbox(mediaProgress != null ? mediaProgress.get() : null);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingUtils.setVisible(this.coverImage, mediaIsLoadingGet);
        }
        // Runs on the full bind only: the listeners are attached once, the introduction text's
        // visibility comes from BundleUtils.shouldShowIntroduction, and the alignment computed
        // above is applied.
        if ((dirtyFlags & 0x80L) != 0) {
            playButton.setOnClickListener(moreClickListener);
            BindingUtils.setVisible(this.titleText, BundleUtils.shouldShowIntroduction());
            itemLayout.setOnClickListener(episodeClickListener);
            // setTextAlignment needs API 17, so older devices skip the alignment step.
            if (getBuildSdkInt() >= 17) {
                this.durationText.setTextAlignment(textAlignment);
                this.progressText.setTextAlignment(textAlignment);
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mediaIntroduction);
            // super.durationText is the inherited view and gets the show title, while
            // this.durationText gets the bracketed duration below.
            TextViewBindingAdapter.setText(super.durationText, mediaShowTitle);
            TextViewBindingAdapter.setText(this.positionText, mediaTitle);
            BindingUtils.loadImage(this.thumbnailView, mediaImage);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, durationLabel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingUtils.setHidden(this.durationText, mediaIsPlayingGet);
            BindingUtils.setVisible(this.controlsLayout2, mediaIsPlayingGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingUtils.setHidden(this.leftDivider, mediaIsLiveGet);
            BindingUtils.setVisible(this.rightDivider, mediaIsLiveGet);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            TextViewBindingAdapter.setText(this.progressText, progressLabel);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressBar, mediaProgressGet);
        }
    }

}

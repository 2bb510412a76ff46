/*
 * Binds a media list row to a MediaProgressViewHolder. The holder's five observables (media,
 * duration, hasProgress, isNew and progress) each own a dirty bit, alongside 0x20 for the item and
 * 0x40 for a full rebind. Field changes, setItem and invalidateAll set bits and request a rebind.
 * executeBindings takes and clears the bits, reads only the values whose masks match, and writes
 * only those views. Text alignment from BundleUtils.isRtl, introduction visibility and the click
 * listener are applied only on a full rebind. A click on the media container calls onPlayClick on
 * the item.
 */
package org.pritetix.databinding;

import android.os.Build;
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
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.media.MediaProgressViewHolder;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.utils.BundleUtils;
import org.pritetix.view.CustomFontTextView;

public class MediaItemBinding extends BaseMediaItemBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * View ids without binding expressions get slots 11 to 13; all three are passed to the
     * superclass constructor.
     */
    private static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    private final View.OnClickListener clickListener;
    /**
     * These views are written only by this class; the superclass holds the rest of the captured
     * views.
     */
    private final LinearLayout rootLayout;
    private final RelativeLayout mediaContainer;
    private final View divider;
    private final ImageView mediaImage;
    private final LinearLayout offlineContainer;
    private final CustomFontTextView progressText;
    private final CustomFontTextView episodeLabel;
    /**
     * All bits stay set until the constructor's invalidateAll() call replaces them with 0x40.
     */
    private long dirtyFlags = -1;

    static {
        VIEW_ID_INDEX.put(R.id.item_video_image, 11);
        VIEW_ID_INDEX.put(R.id.item_bookmark_offline, 12);
        VIEW_ID_INDEX.put(R.id.item_episode_more_button, 13);
    }

    public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings builds a 14-slot array (0 to 13) that the private constructor casts slot by
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_ID_INDEX));
    }

    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The 5 is the number of observables watched, matching local field ids 0 to 4 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 5,
                (ImageView) views[12],
                (ImageButton) views[13],
                (CustomFontTextView) views[5],
                (CustomFontTextView) views[3],
                (CustomFontTextView) views[4],
                (ConstraintLayout) views[11],
                (SeekBar) views[7]);
        this.introductionText.setTag(null);
        this.showTitleText.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.mediaContainer = (RelativeLayout) views[1];
        this.mediaContainer.setTag(null);
        this.divider = (View) views[10];
        this.divider.setTag(null);
        this.mediaImage = (ImageView) views[2];
        this.mediaImage.setTag(null);
        this.offlineContainer = (LinearLayout) views[6];
        this.offlineContainer.setTag(null);
        this.progressText = (CustomFontTextView) views[8];
        this.progressText.setTag(null);
        this.episodeLabel = (CustomFontTextView) views[9];
        this.episodeLabel.setTag(null);
        this.progressBar.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        this.clickListener = new ClickCallback(this, 1);
        // Narrows the initial -1 to 0x40, so the first bind also sets alignment, introduction
        // visibility and the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 falls inside every mask in executeBindings, so this single bit re-reads and
            // rewrites everything.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 item.media, 1 item.hasProgress, 2
        // item.duration, 3 item.isNew, 4 item.progress.
        switch (localFieldId) {
            case 0:
                return onChangeMedia((ObservableField) object, fieldId);
            case 1:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeMediaProgress((ObservableField) object, fieldId);
            case 3:
                return onChangeBookmarkFlag((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeProgressValue((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 2 is item.duration; bit 0x4 is in masks 0x65 and 0x64, so both the progress label and
     * the duration label are rebuilt.
     */
    private boolean onChangeMediaProgress(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is item.isNew; bit 0x8 only affects the divider's visibility through mask 0x68.
     */
    private boolean onChangeBookmarkFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is item.hasProgress; bit 0x2 re-evaluates the offline container and episode label
     * through mask 0x62.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is item.media; bit 0x1 refreshes the introduction, show title, title, image and
     * progress label.
     */
    private boolean onChangeMedia(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is item.progress; bit 0x10 moves the seek bar through mask 0x70.
     */
    private boolean onChangeProgressValue(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one handled; other ids return false.
        if (6 == variableId) {
            setItem((MediaProgressViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(MediaProgressViewHolder item) {
        // Bit 0x20 is in every sub-mask, so a new item re-reads all five observables and
        // re-registers observers on its own fields.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so changes during the bind set fresh
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaProgressViewHolder item = this.item;
        // Direction-dependent work is done only on a full rebind, since nothing else sets 0x40.
        long initialFlags = dirtyFlags & 0x40L;
        int textAlignment;
        if (initialFlags != 0) {
            boolean rtl = BundleUtils.isRtl();
            if (initialFlags != 0) {
                dirtyFlags |= rtl ? 0x100L : 0x80L;
            }
            // Example: in RTL mode the progress and episode labels get TEXT_ALIGNMENT_TEXT_END,
            // otherwise TEXT_START. The 0 in the else branch is never written, because alignment
            // is applied only under 0x40.
            textAlignment = rtl ? View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START;
        } else {
            textAlignment = 0;
        }
        String introduction;
        String showTitle;
        String title;
        String image;
        String progressLabel;
        String durationLabel;
        boolean hasProgress;
        boolean isNew;
        int progressValue;
        // 0x7f covers bits 0x1 to 0x40; when none is set, every value keeps its empty default and
        // no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x65 groups media, duration, item and full rebind, because the progress label needs
            // both the media and the duration.
            if ((dirtyFlags & 0x65L) != 0) {
                ObservableField mediaField;
                ObservableField durationField;
                if (item != null) {
                    mediaField = item.media;
                    durationField = item.duration;
                } else {
                    durationField = null;
                    mediaField = null;
                }

                // Registering in this pass also handles a null item, which drops the observers
                // left on the previous item's fields.
                updateRegistration(0, mediaField);
                updateRegistration(2, durationField);

                Media media;
                if (mediaField != null) {
                    media = (Media) mediaField.get();
                } else {
                    media = null;
                }
                String duration;
                if (durationField != null) {
                    duration = (String) durationField.get();
                } else {
                    duration = null;
                }

                // When only the duration changed, these four stay null. That is harmless because
                // the views they feed are written only under the same 0x61 mask.
                if ((dirtyFlags & 0x61L) != 0 && media != null) {
                    introduction = media.getIntroduction();
                    showTitle = media.getShowTitle();
                    title = media.getTitle();
                    image = media.getImage();
                } else {
                    introduction = null;
                    showTitle = null;
                    title = null;
                    image = null;
                }

                // Example: a formatted progress of 1:30 and a duration of 5:00 produce " (1:30 /
                // 5:00) ".
                progressLabel = " (" + (media != null ? media.getFormattedProgress() : null) + " / " + duration + ") ";
                if ((dirtyFlags & 0x64L) != 0) {
                    // Example: a duration of 5:00 produces "(5:00)" for the episode label.
                    durationLabel = "(" + duration + ")";
                } else {
                    durationLabel = null;
                }
            } else {
                progressLabel = null;
                durationLabel = null;
                introduction = null;
                showTitle = null;
                title = null;
                image = null;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                ObservableBoolean hasProgressField;
                if (item != null) {
                    hasProgressField = item.hasProgress;
                } else {
                    hasProgressField = null;
                }
                // A missing field or item reads as false, so the offline container and episode
                // label are driven by false.
                updateRegistration(1, hasProgressField);
                if (hasProgressField != null) {
                    hasProgress = hasProgressField.get();
                } else {
                    hasProgress = false;
                }
            } else {
                hasProgress = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean isNewField;
                if (item != null) {
                    isNewField = item.isNew;
                } else {
                    isNewField = null;
                }
                updateRegistration(3, isNewField);
                if (isNewField != null) {
                    isNew = isNewField.get();
                } else {
                    isNew = false;
                }
            } else {
                isNew = false;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField progressField;
                if (item != null) {
                    progressField = item.progress;
                } else {
                    progressField = null;
                }
                updateRegistration(4, progressField);
                // safeUnbox turns a missing or null Integer into 0, so the seek bar resets to 0
                // instead of throwing on unboxing.
                progressValue = safeUnbox(progressField != null ? (Integer) progressField.get() : null);
            } else {
                progressValue = 0;
            }
        } else {
            title = null;
            introduction = null;
            image = null;
            showTitle = null;
            progressLabel = null;
            durationLabel = null;
            hasProgress = false;
            progressValue = 0;
            isNew = false;
        }
        // Media text and image are written together, so the show title, title and image stay in
        // step with the same media object.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(introductionText, introduction);
            TextViewBindingAdapter.setText(showTitleText, showTitle);
            TextViewBindingAdapter.setText(titleText, title);
            BindingUtils.loadImage(mediaImage, image);
        }
        // These inputs come from BundleUtils and from a fixed listener rather than from
        // observables, so they are set only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingUtils.setVisible(introductionText, BundleUtils.isIntroductionVisible());
            this.mediaContainer.setOnClickListener(clickListener);
            // View.setTextAlignment needs JELLY_BEAN_MR1, so alignment is applied only when getBuildSdkInt() is
            // at least that level.
            if (getBuildSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.progressText.setTextAlignment(textAlignment);
                this.episodeLabel.setTextAlignment(textAlignment);
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // isNew alone decides the divider's visibility.
            BindingUtils.setVisible(this.divider, isNew);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The same hasProgress value drives both the offline container and the episode label,
            // so the two switch together.
            BindingUtils.setVisible(this.offlineContainer, hasProgress);
            BindingUtils.setGone(episodeLabel, hasProgress);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // Guarded by 0x65, the same mask under which progressLabel was built.
            TextViewBindingAdapter.setText(progressText, progressLabel);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(episodeLabel, durationLabel);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The progress value is pushed only when the progress field, the item or a full rebind
            // is dirty.
            SeekBarBindingAdapter.setProgress(progressBar, progressValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // sourceId is not checked because the constructor creates only callback id 1.
        MediaProgressViewHolder mItem = item;
        if (mItem != null) {
            mItem.onPlayClick();
        }
    }
}

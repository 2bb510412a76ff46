/*
 * Binds a live-widget row to its item. setItem and changes to the item's three observable fields
 * each set a bit in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and writes only the views whose inputs changed. The image field feeds the image view and
 * the title field feeds the subtitle. The media field drives the seek bar's duration, visibility
 * and publish timestamp, and a click on the player container calls playMedia on the item.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetItem;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class LiveItemBinding extends ItemLiveWidgetLiveVideoSingleBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Holds view ids that have no binding expression, mapped to their slot in the array built by
     * mapBindings; header_title lands in slot 5, which the constructor passes to the superclass as
     * its first text view.
     */
    private static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    private final View.OnClickListener clickListener;
    private final FrameLayout rootFrame;
    private final RelativeLayout playerContainer;
    /**
     * Bit layout: 0x1 image field, 0x2 media field, 0x4 title field, 0x8 item variable, 0x10 full
     * rebind.
     */
    private long dirtyFlags = -1;

    static {
        VIEW_ID_INDEX.put(R.id.header_title, 5);
    }

    public LiveItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array (0 to 5) from the inflated layout, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_INDEX));
    }

    private LiveItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The 3 is the number of observables this binding can watch, matching local field ids 0 to
        // 2 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 3, null,
                (CustomFontTextView) views[5],
                (ImageView) views[2],
                (CustomFontTextView) views[4],
                (AutoUpdateSeekBar) views[3]);
        // mapBindings found these views by their tags, so each tag is cleared once the view is
        // captured.
        this.image.setTag(null);
        this.subtitle.setTag(null);
        this.rootFrame = (FrameLayout) views[0];
        this.rootFrame.setTag(null);
        this.playerContainer = (RelativeLayout) views[1];
        this.playerContainer.setTag(null);
        this.seekBar.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        this.clickListener = new ClickCallback(this, 1);
        // Runs while dirtyFlags is still -1 and narrows it to the full-rebind bit, so the first
        // executeBindings takes every branch, including attaching the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 that dirtyFlags holds before the
            // constructor finishes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x10 lies inside every mask in executeBindings, so
            // this one bit forces every read and every view write.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateRegistration: 0 is
        // item.image, 1 is item.media and 2 is item.title; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeTitleField((ObservableField) object, fieldId);
            case 1:
                return onChangeMediaField((ObservableField) object, fieldId);
            case 2:
                return onChangeSubtitleField((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 is registered against item.image, so this sets bit 0x1, which executeBindings uses to
     * reload the image. Only fieldId 0, the whole-value change that an ObservableField reports on
     * set, counts as a change.
     */
    private boolean onChangeTitleField(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is item.media; bit 0x2 re-reads the duration and timestamp and updates the seek bar.
     */
    private boolean onChangeMediaField(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is item.title; bit 0x4 re-reads the title and updates the subtitle view.
     */
    private boolean onChangeSubtitleField(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; any other id returns false so the caller knows
        // it was not handled here.
        if (6 == variableId) {
            setItem((LiveWidgetItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(LiveWidgetItem item) {
        // Bit 0x8 is part of masks 0x19, 0x1a and 0x1c, so a new item re-reads all three fields
        // and moves their observer registrations to the new item's fields.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the same lock that the change handlers use, so
            // a change arriving mid-bind sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveItemViewHolder item = this.item;
        int mediaDuration = 0;
        ObservableField<String> imageField = null;
        ObservableField<Media> mediaField = null;
        ObservableField<String> titleField = null;
        String imageUrl = null;
        String title = null;
        boolean noDuration = false;
        long mediaPubDateTimestamp = 0;


        // 0x1f covers every bit; when none is set, all reads are skipped and the locals keep their
        // null, false and 0 defaults.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (item != null) {
                    imageField = item.image;
                }
                // Called even when item is null, so the previous observer is dropped and a stale
                // field no longer marks this binding dirty.
                updateRegistration(0, imageField);
                if (imageField != null) {
                    imageUrl = imageField.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (item != null) {
                    mediaField = item.media;
                }

                updateRegistration(1, mediaField);
                // With no media, mediaDuration stays 0 and the timestamp stays 0.
                Media media = (mediaField != null) ? mediaField.get() : null;

                if (media != null) {
                    mediaDuration = media.getDuration();
                    mediaPubDateTimestamp = media.getPubDateTimestamp();
                }

                // Example: a duration of 0, or no media, gives noDuration true, which is handed to
                // setGone for the seek bar; a duration of 90 gives false.
                noDuration = mediaDuration < 1;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (item != null) {
                    titleField = item.title;
                }
                updateRegistration(2, titleField);
                if (titleField != null) {
                    title = titleField.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingUtils.loadImage(image, imageUrl);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(subtitle, title);
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.playerContainer.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingUtils.setDuration(seekBar, mediaDuration);
            BindingUtils.setGone(seekBar, noDuration);
            BindingUtils.setPubDateTimestamp(seekBar, mediaPubDateTimestamp);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // sourceId is not checked because the constructor creates only one callback, id 1; the
        // item is copied to a local before the null check and the call.
        LiveItemViewHolder mItem = item;
        if (mItem != null) {
            mItem.playMedia();
        }
    }
}

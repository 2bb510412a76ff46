/*
 * Binds one live-feed media row: an image, a title and a progress bar fed with the media's
 * duration and publication time, and a tap on the row calls the bound holder's playMedia(). Three
 * observable fields of the holder sit in slots 0 to 2, and each raises its own dirty bit (1, 2,
 * 4). Setting the holder raises 8, and invalidateAll() sets 16. executeBindings() takes and clears
 * the bits under the lock, re-reads only the observables whose masks match and writes the matching
 * views, so each change path ends by scheduling a rebind.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.feed.FeedSecondaryHolder;
import org.pritetix.generated.callback.OnClickListener;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class LiveNewsItemBinding extends ItemLiveFeedAudioBinding implements OnClickListener.Listener {

    // region Members

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the item_media_image view to index 5 of the array from mapBindings(); that entry is the
     * ConstraintLayout handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set. The constructor's invalidateAll() narrows it to 16 before the first bind.
     */
    private long mDirtyFlags = -1L;

    private final ImageView imageView;

    private final FrameLayout frameLayout;

    private final RelativeLayout relativeLayout;

    /**
     * Created with id 1; its clicks reach onClick(int, View) on this binding.
     */
    private final View.OnClickListener mCallback1;

    // endregion

    static {
        sViewsWithIds.put(R.id.item_media_image, 5);
    }

    public LiveNewsItemBinding(DataBindingComponent bindingComponent, View v) {
        // Asks for 6 entries: indices 0 to 4 hold the layout's bound views and index 5 holds the
        // id-mapped view above.
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 6, sIncludes, sViewsWithIds));
    }

    private LiveNewsItemBinding(DataBindingComponent bindingComponent, View v, Object[] objects) {
        // The 3 passed as localFieldCount gives one observer slot for each observable that
        // executeBindings() registers.
        super(bindingComponent, v, 3, (ConstraintLayout) objects[5], (CustomFontTextView) objects[4], (AutoUpdateSeekBar) objects[3]);
        this.titleText.setTag(null);
        this.frameLayout = (FrameLayout) objects[0];
        this.frameLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) objects[1];
        this.relativeLayout.setTag(null);
        this.imageView = (ImageView) objects[2];
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(v);
        // Created before invalidateAll() so that the first pass, which carries bit 16, has a listener to
        // attach.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left, including the 16 set at construction, means a bind pass is still owed.
            if (mDirtyFlags != 0)
                return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // only the full-rebind bit
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // In executeBindings(), slot 0 holds image, slot 1 holds media and slot 2 holds title. Each handler sets
        // the bit that the matching executeBindings() block tests.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelMedia((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
        }
        return false;
    }

    // region Listeners

    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelTitle(ObservableField title, int fieldId) {
        // Returning true makes the runtime schedule a rebind; field ids other than 0 are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMedia(ObservableField media, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    // endregion

    // region Handling

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false, so the caller knows this
        // binding ignored it.
        if (6 == variableId) {
            setItem((FeedSecondaryHolder) value);
        } else
            variableSet = false;
        return variableSet;
    }

    @Override
    public void setItem(FeedSecondaryHolder item) {
        // Stores the holder, raises bit 8 so that all three observable blocks re-read from it,
        // announces property 6 and schedules a rebind.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Copies the field once so the null check and the call use the same holder; a tap with no
        // holder bound does nothing.
        LiveItemViewHolder item = this.item;
        if (item != null) {
            item.playMedia();
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // raises fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelImage = null;
        long mediaPubDateTimestamp = 0;
        int mediaDuration = 0;
        boolean mediaWithoutDuration = false;
        String viewModelTitle = null;
        Media viewModelMedia = null;
        ObservableField image = null;
        ObservableField media = null;
        LiveItemViewHolder viewModel = this.item;
        ObservableField title = null;
        // 31 covers bits 1 to 16, so the reads below run on any pending change.
        if ((dirtyFlags & 31) != 0) {

            // 25 is 16 | 8 | 1: the image is re-read on a full rebind, on a new holder, or on a
            // change of the image observable.
            if ((dirtyFlags & 25) != 0) {

                {
                    if (viewModel != null) {
                        image = viewModel.image;
                    }
                    // Moves slot 0 onto the current holder's observable, dropping the one from any
                    // earlier holder; a null holder leaves the slot empty.
                    updateRegistration(0, image);


                    if (image != null) {
                        viewModelImage = (String) image.get();
                    }
                }
            }
            // 26 is 16 | 8 | 2, the media path.
            if ((dirtyFlags & 26) != 0) {

                {
                    if (viewModel != null) {
                        media = viewModel.media;
                    }
                    updateRegistration(1, media);


                    if (media != null) {
                        viewModelMedia = (Media) media.get();
                    }
                    if (viewModelMedia != null) {
                        mediaPubDateTimestamp = viewModelMedia.getPubDateTimestamp();
                        mediaDuration = viewModelMedia.getDuration();
                    }


                    // With no media, or with media whose duration is 0, mediaDuration stays below
                    // 1 and this flag is true; a duration of 90 gives false.
                    mediaWithoutDuration = mediaDuration < 1;
                }
            }
            // 28 is 16 | 8 | 4, the title path, whose value goes to titleText below.
            if ((dirtyFlags & 28) != 0) {

                {
                    if (viewModel != null) {
                        title = viewModel.title;
                    }
                    updateRegistration(2, title);


                    if (title != null) {
                        viewModelTitle = (String) title.get();
                    }
                }
            }
        }
        if ((dirtyFlags & 28) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        // The listener is attached only on a full rebind; onClick reads this.item at tap time, so
        // a new holder needs no re-attachment.
        if ((dirtyFlags & 16) != 0) {

            this.relativeLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 25) != 0) {

            BindingUtils.loadImage(this.imageView, viewModelImage);
        }
        if ((dirtyFlags & 26) != 0) {

            // All three progress-bar values come from the same media snapshot, so they change
            // together; with no media they fall back to 0, true and 0.
            BindingUtils.setDuration(this.progressBar, mediaDuration);
            BindingUtils.setGone(this.progressBar, mediaWithoutDuration);
            BindingUtils.setPubDateTimestamp(this.progressBar, mediaPubDateTimestamp);
        }
    }
    // endregion

}

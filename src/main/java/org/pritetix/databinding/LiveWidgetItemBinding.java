/*
 * Binds one scheduled-audio row of a live widget: an image, a time range, a status title, a
 * reminder icon and a label shown only for the first item, and a tap on the row calls the bound
 * holder's showMenu(). Five observables of the holder occupy slots 0 to 4 and raise bits 1, 2, 4,
 * 8 and 16. Setting the holder raises 32, and invalidateAll() sets 64. executeBindings() snapshots
 * and clears the bits under the lock, re-reads each observable whose mask matches, and then writes
 * only the views those bits cover.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledAudioItem;
import org.pritetix.adapter.articlelist.live.widget.ScheduledMediaHolder;
import org.pritetix.generated.callback.OnClickListener;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class LiveWidgetItemBinding extends ItemLiveWidgetScheduledAudioBinding implements OnClickListener.Listener {

    // region Members

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps item_media_image to index 7 of the mapBindings() array, which is the ConstraintLayout
     * passed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final ImageView logoImage;

    private final ImageView titleImage;

    private final RelativeLayout relativeLayout;

    private final FrameLayout frameLayout;

    /**
     * Callback id 1; clicks on the row arrive at onClick(int, View).
     */
    private final View.OnClickListener mCallback1;

    // endregion

    static {
        sViewsWithIds.put(R.id.item_media_image, 7);
    }

    public LiveWidgetItemBinding(DataBindingComponent bindingComponent, View v) {
        // Asks for 8 entries: indices 0 to 6 are the layout's bound views and index 7 is the
        // id-mapped view above.
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 8, sIncludes, sViewsWithIds));
    }

    private LiveWidgetItemBinding(DataBindingComponent bindingComponent, View v, Object[] objects) {
        // localFieldCount 5 gives one observer slot for each observable registered in
        // executeBindings().
        super(bindingComponent, v, 5, (CustomFontTextView) objects[2], (ConstraintLayout) objects[7], (CustomFontTextView) objects[5], (CustomFontTextView) objects[4]);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.frameLayout = (FrameLayout) objects[0];
        this.frameLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) objects[1];
        this.relativeLayout.setTag(null);
        this.titleImage = (ImageView) objects[3];
        this.titleImage.setTag(null);
        this.logoImage = (ImageView) objects[6];
        this.logoImage.setTag(null);
        setRootTag(v);
        // Created before invalidateAll() so that the first pass, which carries bit 64, has a listener to
        // attach.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including the 64 from construction, means a bind pass is owed.
            if (mDirtyFlags != 0)
                return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // only the full-rebind bit
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // In executeBindings(), slot 0 holds image, 1 the time range, 2 the reminder flag, 3 the title and 4 the
        // first-item flag. Each handler sets the bit that the matching executeBindings() block tests.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelPlaying((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelLogo((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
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

    private boolean onChangeViewModelSubtitle(ObservableField subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlaying(ObservableBoolean playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLogo(ObservableField logo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(ObservableBoolean visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    // endregion

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id reports false.
        if (6 == variableId) {
            setItem((LiveWidgetScheduledAudioItem) value);
        } else
            variableSet = false;
        return variableSet;
    }

    @Override
    public void setItem(LiveWidgetScheduledAudioItem item) {
        // Stores the holder and raises bit 32, which every block mask in executeBindings()
        // includes, so all five observables are re-read from it. It then announces property 6 and
        // schedules a rebind.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // Reads the field once so the check and the call see the same holder; with no holder, a
        // tap does nothing.
        ScheduledMediaHolder item = this.item;
        if (item != null) {
            item.showMenu();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives mid-pass sets new bits and a
        // new pass follows, rather than the change being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean flag = null;
        boolean isFirstItem = false;
        boolean reminderSet = false;
        String itemTitle = null;
        int firstItemLabelVisibility = 0;
        ScheduledMediaHolder item = this.item;
        String itemImage = null;
        ObservableField image = null;
        ObservableField timeRange = null;
        String itemTimeRange = null;
        ObservableField title = null;
        // 127 covers bits 1 to 64, so any pending change enters the read phase.
        if ((dirtyFlags & 127) != 0) {

            // 97 is 64 | 32 | 1: full rebind, new holder, or image change.
            if ((dirtyFlags & 97) != 0) {

                {
                    if (item != null) {
                        image = item.image;
                    }
                    // Points slot 0 at the current holder's observable and drops any earlier one;
                    // a null holder empties the slot.
                    updateRegistration(0, image);


                    if (image != null) {
                        itemImage = (String) image.get();
                    }
                }
            }
            // 98 is 64 | 32 | 2, the time-range path feeding timeText.
            if ((dirtyFlags & 98) != 0) {

                {
                    if (item != null) {
                        timeRange = item.timeRange;
                    }
                    updateRegistration(1, timeRange);


                    if (timeRange != null) {
                        itemTimeRange = (String) timeRange.get();
                    }
                }
            }
            // 100 is 64 | 32 | 4, the reminder path feeding logoImage.
            if ((dirtyFlags & 100) != 0) {

                {
                    if (item != null) {
                        flag = item.hasReminder;
                    }
                    updateRegistration(2, flag);


                    if (flag != null) {
                        reminderSet = flag.get();
                    }
                }
            }
            // 104 is 64 | 32 | 8, the title path feeding statusText.
            if ((dirtyFlags & 104) != 0) {

                {
                    if (item != null) {
                        title = item.title;
                    }
                    updateRegistration(3, title);


                    if (title != null) {
                        itemTitle = (String) title.get();
                    }
                }
            }
            // 112 is 64 | 32 | 16, the first-item path that controls the visibility of titleText.
            if ((dirtyFlags & 112) != 0) {

                {
                    // flag is reused from the reminder block, so it is reset here; slot 4 then
                    // gets item.firstItem or null, never the reminder observable.
                    flag = null;
                    if (item != null) {
                        flag = item.firstItem;
                    }
                    updateRegistration(4, flag);


                    if (flag != null) {
                        isFirstItem = flag.get();
                    }
                }
                if ((dirtyFlags & 112) != 0) {
                    if (isFirstItem) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }


                // INVISIBLE rather than GONE, so the label still takes its space when hidden; with
                // no holder or flag, isFirstItem stays false and the label is hidden.
                firstItemLabelVisibility = isFirstItem ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 112) != 0) {

            this.titleText.setVisibility(firstItemLabelVisibility);
        }
        if ((dirtyFlags & 98) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemTimeRange);
        }
        if ((dirtyFlags & 104) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, itemTitle);
        }
        // The listener goes on only with the full-rebind bit; onClick reads this.item at tap time,
        // so a new holder needs no new listener.
        if ((dirtyFlags & 64) != 0) {

            this.relativeLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 97) != 0) {

            BindingUtils.loadImage(this.titleImage, itemImage);
        }
        if ((dirtyFlags & 100) != 0) {

            // With no holder or reminder flag, reminderSet stays false.
            BindingUtils.setReminderIcon(this.logoImage, reminderSet);
        }
    }

}

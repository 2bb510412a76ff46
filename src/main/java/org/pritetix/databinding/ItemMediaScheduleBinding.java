/*
 * Binds a MediaItem to a schedule row. Four observable fields of the item fill the title, image,
 * time range and reminder icon, and two click listeners send row and button clicks back to the
 * item. Each field has its own registration slot and dirty bit, so a change in one field reruns
 * only its block in executeBindings. A new item or a full rebind reruns all four blocks.
 * Subclasses reuse all of this through the public constructor.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MediaItem;

/**
 * Video row of the schedule list (the audio row extends it): image, title and time range of the
 * programme, and the reminder button. A click on the row plays the item; the button toggles its reminder.
 * Dirty bits: 0x1 title, 0x2 image, 0x4 timeRange, 0x8 hasReminder, 0x10 item, 0x20 full rebind.
 */
public class ItemMediaScheduleBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map: the five views are found by binding tags, with the root at index 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final CustomFontTextView timeText;

    @NonNull
    public final ImageButton scheduleButton;

    /**
     * executeBindings and onCallbackClick each read this into a local once, so one pass sees one
     * item.
     */
    @Nullable
    protected MediaItem item;

    /**
     * Source ids are 1 for the row and 2 for the reminder button. Both listeners are created once
     * and attached on full rebinds.
     */
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener scheduleClickListener;
    /**
     * The initial -1 reads as pending; the constructor narrows it to 0x20.
     */
    private long mDirtyFlags = -1;

    public ItemMediaScheduleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMediaScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: title, image, time range and reminder flag.
        super(bindingComponent, root, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.titleText = (CustomFontTextView) bindings[2];
        this.titleText.setTag(null);
        this.timeText = (CustomFontTextView) bindings[3];
        this.timeText.setTag(null);
        this.scheduleButton = (ImageButton) bindings[4];
        this.scheduleButton.setTag(null);
        setRootTag(root);
        this.itemClickListener = new ClickCallback(this, 1);
        this.scheduleClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x20 on its own selects every block.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 maps to the item.
        if (6 == variableId) {
            setItem((MediaItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable MediaItem item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x10 is in every field mask, so a new item rebinds and re-registers all four
            // fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 from slots 0 to 3 counts. Slot n sets bit 1L << n, so a reminder change
        // in slot 3 sets 0x8 and reruns just that block.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change during the pass starts
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MediaItem item = this.item;
        // Mask 0x31 combines the title bit, the item bit and the full-rebind bit. An image change
        // alone (0x2) skips this block.
        if ((dirtyFlags & 0x31L) != 0) {
            final ObservableField<String> title = item != null ? item.title : null;
            // Moves slot 0's listener to the current item's title field, or removes it when the
            // item is null.
            updateRegistration(0, title);
            TextViewBindingAdapter.setText(this.titleText, title != null ? title.get() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            final ObservableField<String> imageUrl = item != null ? item.image : null;
            updateRegistration(1, imageUrl);
            BindingUtils.loadImage(this.image, imageUrl != null ? imageUrl.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            final ObservableField<String> timeRange = item != null ? item.timeRange : null;
            updateRegistration(2, timeRange);
            TextViewBindingAdapter.setText(this.timeText, timeRange != null ? timeRange.get() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            final ObservableBoolean hasReminder = item != null ? item.hasReminder : null;
            updateRegistration(3, hasReminder);
            // A null item or a null field shows the no-reminder state of the icon.
            BindingUtils.setReminderIcon(this.scheduleButton, hasReminder != null && hasReminder.get());
        }
        // The listeners read the item when clicked, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
            this.scheduleButton.setOnClickListener(scheduleClickListener);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        final MediaItem item = this.item;
        // Clicks that arrive while no item is set are ignored.
        if (item == null) {
            return;
        }
        // Any id other than 1 is treated as the reminder button, which is the only other listener
        // created.
        if (sourceId == 1) {
            item.onItemClick();
        } else {
            item.onScheduleClick();
        }
    }

    @NonNull
    public static ItemMediaScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMediaScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMediaScheduleBinding>inflateInternal(inflater, R.layout.item_media_schedule, root, attachToRoot, component);
    }
}

/*
 * Binds a ShowItemViewModel to a show card. Four observable fields of the item set the title,
 * image, follow icon and about-button visibility. Three click listeners route clicks on the card,
 * the about button and the follow button back to the item. A field change sets only its own dirty
 * bit, so executeBindings reruns just the affected block. A new item or a full rebind reruns all
 * four blocks, and a full rebind also attaches the listeners.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.item.ShowItemViewModel;

/**
 * Binding of one audio or video show card: image, title, the about button and the follow toggle. Dirty
 * bits: 0x1 title, 0x2 image, 0x4 isChecked, 0x8 hasProgramPage, 0x10 item, 0x20 full rebind.
 */
public class ItemMediaShowBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map: views are found through binding tags, with the root at 0 and the image,
     * title, about button and check button at 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final org.pritetix.view.CustomFontTextView title;
    @NonNull
    public final android.widget.ImageView aboutButton;
    @NonNull
    public final android.widget.ImageView checkButton;
    /**
     * Read once into a local at the start of executeBindings and of onClick.
     */
    @Nullable
    protected ShowItemViewModel mItem;

    /**
     * Source ids 1 to 3 stand for the card, the about button and the follow button.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Starts at -1, so a pass reads as pending until the constructor narrows it to 0x20.
     */
    private long mDirtyFlags = -1;

    public ItemMediaShowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMediaShowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: title, image, isChecked and hasProgramPage.
        super(bindingComponent, root, 4);
        this.image = (android.widget.ImageView) bindings[1];
        this.title = (org.pritetix.view.CustomFontTextView) bindings[2];
        this.aboutButton = (android.widget.ImageView) bindings[3];
        this.checkButton = (android.widget.ImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Binding tags are needed only to find the views, so each tag is cleared.
        this.image.setTag(null);
        this.title.setTag(null);
        this.aboutButton.setTag(null);
        this.checkButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 on its own selects every block, so pending field bits need not be kept.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 maps to the item.
        if (6 == variableId) {
            setItem((ShowItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ShowItemViewModel item) {
        this.mItem = item;
        synchronized (this) {
            // 0x10 is part of every mask, so a new item rebinds and re-registers all four fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ShowItemViewModel getItem() {
        return mItem;
    }

    // local field n sets bit 1L << n
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the whole-value field id 0 from slots 0 to 3 is accepted; for example, an isChecked
        // change in slot 2 sets 0x4.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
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
        final ShowItemViewModel item = mItem;
        // Each mask is the field bit plus 0x10 plus 0x20. A title change alone (0x1) reruns only
        // this block.
        if ((dirtyFlags & 0x31L) != 0) {
            final ObservableField<String> field0 = item != null ? item.title : null;
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.title, field0 != null ? field0.get() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            final ObservableField<String> field1 = item != null ? item.image : null;
            updateRegistration(1, field1);
            BindingUtils.loadImage(this.image, field1 != null ? field1.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            final ObservableBoolean field2 = item != null ? item.isChecked : null;
            updateRegistration(2, field2);
            // A null item or a null field counts as unchecked.
            final boolean checked = field2 != null && field2.get();
            // Shows ic_favorite_white_24px when checked and the border variant otherwise, loaded
            // through AppCompatResources with the button's own context.
            ImageViewBindingAdapter.setImageDrawable(this.checkButton, AppCompatResources.getDrawable(this.checkButton.getContext(), checked ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            final ObservableBoolean field3 = item != null ? item.hasProgramPage : null;
            updateRegistration(3, field3);
            // The about button is visible only when hasProgramPage is true; a null item or field
            // hides it.
            BindingUtils.setVisible(this.aboutButton, field3 != null && field3.get());
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listeners read mItem when clicked, so attaching them once per full rebind is
            // enough.
            this.getRoot().setOnClickListener(mCallback1);
            this.aboutButton.setOnClickListener(mCallback2);
            this.checkButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        final ShowItemViewModel item = mItem;
        // Clicks with no item are ignored, and a source id outside 1 to 3 matches no case and does
        // nothing.
        if (item == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                item.onShowClicked();
                break;
            case 2:
                item.onAboutClicked();
                break;
            case 3:
                item.onCheckClicked();
                break;
        }
    }
}

/*
 * Binds a show tile to a ShowItem: the item's imageUrl, title and isCheckActive observables feed
 * an image load, the title text and a filled or outlined icon on mboundView3, and clicks on the
 * tile and on that icon are forwarded to the item. setItem and the observable handlers OR bits
 * into mDirtyFlags; executeBindings takes and clears them and updates only the views whose masks
 * are hit. Click listeners are attached only on a full rebind and read this.item when clicked, so
 * a later setItem needs no new listeners.
 */
package org.pritetix.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

public class ShowItemBinding2 extends ShowItemBindingBase implements ClickCallback.ClickCallbackListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 5 receives item_media_image, found by id rather than by tag, and becomes the
        // ConstraintLayout passed to the base class.
        sViewsWithIds.put(R.id.item_media_image, 5);
    }

    private final FrameLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final ImageView mboundView2;
    private final ImageView mboundView3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Bits: 0x1 imageUrl, 0x2 title, 0x4 isCheckActive, 0x8 the item, 0x10 full rebind; the -1
     * start is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ShowItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots, 0 to 5, which the private constructor casts by position.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShowItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, 0 to 2; bindings[5] is the image container and bindings[4] the
        // title text.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[4]);
        this.itemMediaTitle.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 select the cases of onCallbackClick, so creation order does not matter.
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit alone. Every mask in executeBindings() contains 0x10, so the next pass
            // updates all views and sets the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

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
     * Only variable id 6, the ShowItem, is accepted; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((ShowItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The item is not itself registered as an observable, only its three fields are, during
     * executeBindings; bit 0x8 is in every compute mask, so a new item refreshes image, title and
     * icon.
     */
    public void setItem(ShowItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Routes by the updateRegistration slot; returning true asks the base class to schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageUrl((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeIsCheckActive((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler reacts only to field id 0 and sets bit 1 << slot: 0x1 here, 0x2 for title, 0x4
     * for isCheckActive.
     */
    private boolean onChangeImageUrl(ObservableField<String> MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsCheckActive(ObservableField<Boolean> MediaObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a change during binding sets a new bit for the
        // next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ShowItem item = this.item;
        String imageUrlValue;
        Drawable checkDrawable;
        String titleValue;

        // 0x1f covers every bit. Each mask is the field's bit plus 0x8 and 0x10: a title change
        // sets 0x2, which hits 0x1a only, so just the title text is reread and set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // With no item, null is registered, which drops any listener on the previous
                // item's field.
                final ObservableField<String> imageUrl =
                        item != null ? item.imageUrl : null;
                updateRegistration(0, imageUrl);
                imageUrlValue = imageUrl != null ? imageUrl.get() : null;
            } else {
                imageUrlValue = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                final ObservableField<String> title =
                        item != null ? item.title : null;
                updateRegistration(1, title);
                titleValue = title != null ? title.get() : null;
            } else {
                titleValue = null;
            }
            long checkFlags = dirtyFlags & 0x1cL;
            if (checkFlags != 0) {
                final ObservableField<Boolean> isCheckActive =
                        item != null ? item.isCheckActive : null;
                updateRegistration(2, isCheckActive);
                final boolean checkActive =
                        androidx.databinding.ViewDataBinding.safeUnbox(isCheckActive != null ? isCheckActive.get() : null);
                if (checkFlags != 0) {
                    dirtyFlags |= checkActive ? 0x40L : 0x20L;
                }
                Context context;
                int drawableRes;
                if (checkActive) {
                    context = mboundView3.getContext();
                    drawableRes = R.drawable.ic_favorite_white_24px;
                } else {
                    context = mboundView3.getContext();
                    drawableRes = R.drawable.ic_favorite_border_white_24px;
                }
                // AppCompatResources resolves the drawable with the icon view's context, which
                // also supports vector drawables on older platform versions.
                checkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                checkDrawable = null;
            }
        } else {
            checkDrawable = null;
            imageUrlValue = null;
            titleValue = null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemMediaTitle, titleValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingUtils.loadImage(this.mboundView2, imageUrlValue);
        }
        // The icon is replaced whenever isCheckActive, the item or a full rebind is flagged.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, checkDrawable);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int _internalCallbackId, View callbackArg_0) {
        // Case 1 comes from the tile container, case 2 from the icon view; with no item set, the
        // click does nothing.
        switch (_internalCallbackId) {
            case 1: {
                ShowItem item = this.item;
                if (item != null) {
                    item.onShowClick();
                }
                break;
            }
            case 2: {
                ShowItem item = this.item;
                if (item != null) {
                    item.toggleWatching();
                }
                break;
            }
        }
    }

}

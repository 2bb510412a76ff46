/*
 * Binds an article detail header row: the item's observable title and image fields feed a text
 * view and an image view, and a tap on the row calls the item's onClick. setItem, the field
 * listeners and invalidateAll record changes as bits in dirtyFlags. executeBindings later takes
 * and clears those bits under the lock and refreshes only the views whose bits are set. The
 * constructor maps the views, creates the click callback and marks everything dirty, so the first
 * pass wires the listener and fills both views.
 */
package org.pritetix.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.articledetail.ArticleDetailItem;
import org.pritetix.view.CustomFontTextView;

public class ItemArticleHeaderBinding extends ItemArticleBaseBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    /**
     * There are no included layouts and no id-only views, so mapBindings collects just the tagged
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout root;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public ItemArticleHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots are mapped: index 0 is the root row, 1 the image and 2 the title,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemArticleHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields: slot 0 for item.title and slot 1 for item.image,
        // as used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (CustomFontTextView) bindings[2]
        );
        // Clears the tags the layout used to mark these views for lookup; setRootTag then links
        // the root view back to this binding.
        image.setTag(null);
        title.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new org.pritetix.generated.callback.ClickCallback(this, 1);
        // runs
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is locked because field listeners may set bits from another thread; any set
        // bit, including the initial all-ones value, means a rebind is due.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 instead of OR-ing it in loses nothing, because 0x8 alone selects every
            // step of executeBindings: 0x8 & 0xd, 0x8 & 0xe and 0x8 & 0x8 are all nonzero.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object object, int id) {
        // fieldIndex is the slot given to updateRegistration; an unknown slot returns false, which
        // tells the library that no rebind is needed.
        switch (fieldIndex) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, id);
            case 1:
                return onChangeImage((ObservableField<String>) object, id);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> title, int id) {
        // Only id 0, the whole-object notification that ObservableField sends on set, marks the
        // title bit; other property ids return false.
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImage(ObservableField<String> image, int id) {
        // Same rule as onChangeTitle, but it sets the image bit 0x2.
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and it is routed to setItem; any other id returns false
        // so the caller knows it was not handled.
        if (6 == variableId) {
            setItem((ArticleDetailItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ArticleDetailItem item) {
        this.item = item;
        synchronized (this) {
            // 0x4 marks the item itself as changed. It selects both the title and the image steps
            // (0x4 & 0xd and 0x4 & 0xe are nonzero) but not the listener step guarded by 0x8.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // item.onClick()
        ArticleDetailItem item = this.item;
        // The item is copied to a local before the check, so a concurrent setItem(null) cannot
        // null it between the check and the call. sourceId is not read because this binding has a
        // single callback, id 1.
        if (item != null) {
            item.onClick();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Initialize Values
        String itemTitle = null;
        boolean isTitleEmpty = false;
        String itemImage = null;
        ArticleDetailItem item = this.item;
        ObservableField<String> itemImage1 = null;
        ObservableField<String> itemTitle1 = null;

        if ((dirtyFlags & 0xf) != 0) {
            // 0xd is the title-field bit 0x1 plus the item bit 0x4 and the invalidate bit 0x8.
            if ((dirtyFlags & 0xd) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle1 = item.title;
                }
                // Moves slot 0's listener onto the current title field. With a null item the old
                // registration is dropped and the title stays null, which TextUtils.isEmpty
                // reports as empty.
                updateRegistration(0, itemTitle1);

                if (itemTitle1 != null) {
                    // read item.title.get()
                    itemTitle = itemTitle1.get();
                }

                // read android.text.TextUtils.isEmpty(item.title.get())
                isTitleEmpty = TextUtils.isEmpty(itemTitle);
            }
            // 0xe is the image-field bit 0x2 plus the item and invalidate bits.
            if ((dirtyFlags & 0xe) != 0) {
                if (item != null) {
                    // read item.image
                    itemImage1 = item.image;
                }
                updateRegistration(1, itemImage1);

                if (itemImage1 != null) {
                    // read item.image.get()
                    itemImage = itemImage1.get();
                }
            }
        }
        // Example: a set on item.image alone leaves flags at 0x2, so only this image load runs and
        // the title is not rewritten.
        if ((dirtyFlags & 0xe) != 0) {
            org.pritetix.utils.BindingUtils.loadIcon(this.image, itemImage);
        }
        if ((dirtyFlags & 0xd) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            // A null or empty title reaches setGone as true.
            org.pritetix.utils.BindingUtils.setGone(this.title, isTitleEmpty);
        }
        // Only a full invalidate attaches the click listener; clickListener is final, so attaching
        // it once is enough.
        if ((dirtyFlags & 0x8) != 0) {
            this.root.setOnClickListener(clickListener);
        }
    }

}

/*
 * Binds a feed article row: the image view shows the item's image URL, the title view shows its
 * title, and a click on the inner layout plays the item's media. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits in one synchronized step and updates only the views whose bits are set. The image field is
 * watched in local slot 0 and the title field in slot 1.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.utils.BindingUtils;

public class ArticleFeedItemBinding extends ArticleFeedBindingBase
        implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.FrameLayout container;
    private final android.widget.RelativeLayout clickableLayout;

    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Dirty bits are 0x1 for an image URL change, 0x2 for a title change, 0x4 for a replaced item
     * and 0x8 for a full rebind. Starting at -1 sets every bit, but the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ArticleFeedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ArticleFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (android.widget.ImageView) bindings[2], (org.pritetix.view.CustomFontTextView) bindings[3]
        );
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.clickableLayout = (android.widget.RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback = new org.pritetix.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    // fieldId 0 stands for a change of the whole observable
    private boolean onChangeItemImageUrl(ObservableField<String> itemImageUrl, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeItemTitle(ObservableField<String> itemTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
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
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x8 alone satisfies every mask in
            // executeBindings (0xd, 0xe and 0x8), so other pending bits add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemImageUrl((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeItemTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (6 == variableId) {
            setItem((org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder Item) {
        // Observables are not registered here. Bit 0x4 makes executeBindings reread item.image and
        // item.title and move slots 0 and 1 onto the new item's fields.
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean itemJavaLangObjectNull = false;
        org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder item = this.item;

        itemJavaLangObjectNull = (item) != (null);
        // A click with no item set does nothing.
        if (itemJavaLangObjectNull) {
            item.playMedia();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means that changes arriving during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveItemViewHolder item = this.item;
        // item.imageUrl
        ObservableField<String> itemImageUrl = null;
        // item.imageUrl.get()
        String itemImageUrlGet = null;
        // item.title
        ObservableField<String> itemTitle = null;
        // item.title.get()
        String itemTitleGet = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // The image is reread on 0x1, 0x4 or 0x8. For example, a title-only change (0x2) gives
            // 0x2 & 0xd == 0 and leaves the image alone.
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    itemImageUrl = item.image;
                }
                // Registering even a null field keeps slot 0 in step with the current item, so a
                // previous item's field no longer reports to this binding.
                updateRegistration(0, itemImageUrl);

                if (itemImageUrl != null) {
                    itemImageUrlGet = itemImageUrl.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (item != null) {
                    itemTitle = item.title;
                }
                updateRegistration(1, itemTitle);

                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingUtils.setImageUrl(this.imageView, itemImageUrlGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener object never changes, so it is set once per full rebind.
            this.clickableLayout.setOnClickListener(mCallback);
        }
    }
}

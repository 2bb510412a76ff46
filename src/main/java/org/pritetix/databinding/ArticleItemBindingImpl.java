/*
 * setItem records bit 0x40, and each of the item's six observables gets a slot from 0 to 5 whose
 * change bit is 1 shifted left by the slot. Every executeBindings pass re-registers all six
 * observables and rewrites all views, whichever bits are set. The two click listeners are attached
 * once and resolve the item only when a click happens. Replacing the item therefore redirects
 * clicks without attaching new listeners.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the article row with category: headline, category, image and time from the item,
 * clicks to its handlers.
 */
public class ArticleItemBindingImpl extends ArticleItemBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.category_text, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.time_text, 6);
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * -1 is replaced by 0x80 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed slots, matching the range onFieldChange accepts.
        super(bindingComponent, root, 6
                , (android.view.View) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (org.pritetix.misc.RelativeTimeTextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Ids 1 and 2 choose the case in onClick: category click or article click.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        mCallback2 = new org.pritetix.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the only bit that makes executeBindings attach the click listeners.
            mDirtyFlags = 0x80L;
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
        // 6 is the id of the item variable, the same id setItem passes to notifyPropertyChanged.
        if (6 == variableId) {
            setItem((org.pritetix.viewmodel.item.ArticleItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable org.pritetix.viewmodel.item.ArticleItem value) {
        this.item = value;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 title, 1 body, 2 imageUrl, 3 time, 4 showCategoryTitle, 5 clickableCategoryTitle.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized (this) {
                // For example, a change of time in slot 3 sets 1L << 3 = 0x8.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // The item is read at click time, so a click that arrives before setItem, or after the
        // item is cleared, is ignored.
        org.pritetix.viewmodel.item.ArticleItem item = this.item;
        if (item == null) {
            return;
        }
        switch (callbackId) {
            case 1:
                item.onCategoryClick();
                break;
            case 2:
                item.onArticleClick();
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change made during this pass
        // requests another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.viewmodel.item.ArticleItem item = this.item;
        androidx.databinding.ObservableField<String> title = item != null ? item.title : null;
        androidx.databinding.ObservableField<String> body = item != null ? item.body : null;
        androidx.databinding.ObservableField<String> imageUrl = item != null ? item.imageUrl : null;
        androidx.databinding.ObservableLong time = item != null ? item.time : null;
        androidx.databinding.ObservableBoolean showCategoryTitle = item != null ? item.showCategoryTitle : null;
        androidx.databinding.ObservableBoolean clickableCategoryTitle = item != null ? item.clickableCategoryTitle : null;
        updateRegistration(0, title);
        updateRegistration(1, body);
        updateRegistration(2, imageUrl);
        updateRegistration(3, time);
        updateRegistration(4, showCategoryTitle);
        updateRegistration(5, clickableCategoryTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, body != null ? body.get() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, title != null ? title.get() : null);
        org.pritetix.utils.BindingUtils.setVisible(this.categoryText, showCategoryTitle != null && showCategoryTitle.get());
        org.pritetix.utils.BindingUtils.loadImage(this.thumbnail, imageUrl != null ? imageUrl.get() : null);
        // Without an item or time value, 0 is passed as the time.
        org.pritetix.utils.BindingUtils.setRelativeTime(this.timeText, time != null ? time.get() : 0L);
        // The callbacks never change, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x80L) != 0) {
            this.categoryText.setOnClickListener(mCallback1);
            this.contentLayout.setOnClickListener(mCallback2);
        }
        // This runs after setOnClickListener, which makes a view clickable; running it later lets
        // the observable decide clickability.
        this.categoryText.setClickable(clickableCategoryTitle != null && clickableCategoryTitle.get());
    }
}

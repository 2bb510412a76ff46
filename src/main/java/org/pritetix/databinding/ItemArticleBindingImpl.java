/*
 * Binds an article row of the category feed to an ArticleItem. setItem stores the item,
 * executeBindings registers each of the item's six observable fields in its own local slot, and
 * then copies their current values into the row's text, time, dividers and clickable state. A
 * change in any registered observable reaches onFieldChange, which sets that slot's dirty bit so
 * the base class schedules another executeBindings. Three click callbacks, created once in the
 * constructor, are attached only on a full rebind and route through onClick to the item's share,
 * category or article handler.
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
 * Binding of the article row of the category feed: category title, headline, time and dividers
 * from the item, clicks to its handlers.
 */
public class ItemArticleBindingImpl extends ItemArticleBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the bindings array that mapBindings fills; the constructor
        // casts indexes 1 to 7 in this same order, so the two lists must stay in step.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.share_button, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.footer_divider, 4);
        sViewsWithIds.put(R.id.summary_text, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.date_text, 7);
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Bits 0x1 to 0x20 follow the six observable slots, 0x40 marks a new item and 0x80 a full
     * rebind.
     */
    private long mDirtyFlags = -1;

    public ItemArticleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of views to look up: the root at index 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, one per observable registered in executeBindings.
        super(bindingComponent, root, 6
                , (android.view.View) bindings[1]
                , (android.widget.ImageButton) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (android.view.View) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (org.pritetix.misc.RelativeTimeTextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The ids 1, 2 and 3 come back in onClick to choose share, category or article handling.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        mCallback2 = new org.pritetix.generated.callback.OnClickListener(this, 2);
        mCallback3 = new org.pritetix.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Slots: 0 title, 1 body, 2 time, 3 isLastItem, 4 showCategoryTitle, 5 clickableCategoryTitle.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            // Example: a change to isLastItem arrives as slot 3 and sets bit 1L << 3 = 0x8; only
            // changes reported with fieldId 0 are counted.
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the base class the change matters, so it requests a rebind.
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // Copied to a local, so the item cannot change between the null check and the handler
        // call; clicks before any item is set do nothing.
        org.pritetix.viewmodel.item.ArticleItem item = this.item;
        if (item == null) {
            return;
        }
        // Unknown ids fall through the switch with no effect.
        switch (callbackId) {
            case 1:
                item.onShareClick();
                break;
            case 2:
                item.onCategoryClick();
                break;
            case 3:
                item.onArticleClick();
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every view value is recomputed on each pass, whichever dirty bits are set; only the
        // listener attachment below depends on the flags.
        org.pritetix.viewmodel.item.ArticleItem item = this.item;
        androidx.databinding.ObservableField<String> title = item != null ? item.title : null;
        androidx.databinding.ObservableField<String> body = item != null ? item.body : null;
        androidx.databinding.ObservableLong time = item != null ? item.time : null;
        androidx.databinding.ObservableBoolean isLastItem = item != null ? item.isLastItem : null;
        androidx.databinding.ObservableBoolean showCategoryTitle = item != null ? item.showCategoryTitle : null;
        androidx.databinding.ObservableBoolean clickableCategoryTitle = item != null ? item.clickableCategoryTitle : null;
        // Registering slot by slot moves observation to the current item's fields; passing null
        // stops observing that slot, so a cleared item leaves no old field watched.
        updateRegistration(0, title);
        updateRegistration(1, body);
        updateRegistration(2, time);
        updateRegistration(3, isLastItem);
        updateRegistration(4, showCategoryTitle);
        updateRegistration(5, clickableCategoryTitle);
        // A missing item or field counts as false, and the same flag feeds both dividers, so they
        // always receive opposite settings.
        final boolean lastItem = isLastItem != null && isLastItem.get();
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title != null ? title.get() : null);
        org.pritetix.utils.BindingUtils.setVisible(this.titleText, showCategoryTitle != null && showCategoryTitle.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, body != null ? body.get() : null);
        // Falls back to 0L when the item or its time field is missing.
        org.pritetix.utils.BindingUtils.setRelativeTime(this.dateText, time != null ? time.get() : 0L);
        org.pritetix.utils.BindingUtils.setHidden(this.divider, lastItem);
        org.pritetix.utils.BindingUtils.setVisible(this.footerDivider, lastItem);
        // The callbacks never change and read the current item at click time, so attaching them on
        // a full rebind is enough.
        if ((dirtyFlags & 0x80L) != 0) {
            this.shareButton.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback2);
            this.container.setOnClickListener(mCallback3);
        }
        // Runs after setOnClickListener, which makes a view clickable, so this line decides the
        // final state; with no item, it is false.
        this.titleText.setClickable(clickableCategoryTitle != null && clickableCategoryTitle.get());
    }
}

/*
 * Binds a show-info header to a ShowInfoViewHolder: it loads the icon of the holder's observable
 * Category and sends detail-button clicks back to the holder. setViewHolder, onFieldChange,
 * invalidateAll and executeBindings share three dirty bits: 1 for a change inside the category
 * field, 2 for a new holder and 4 for a full refresh. executeBindings reads and clears these bits.
 * Its updateRegistration call keeps the category field observed, so later changes return through
 * onFieldChange.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.MediaPlayerAdapter.ShowInfoViewHolder;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public class ItemCategoryBinding extends ShowDetailHeaderBindingBase implements ClickCallback.ClickCallbackListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener detailClickListener;
    private final CustomFontButton detailButton;
    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;

    static {
        // Places the view with id txt_show_detail_title in slot 3 of the bindings array, which the
        // constructor passes to the base as a CustomFontTextView.
        sViewsWithIds.put(R.id.txt_show_detail_title, 3);
    }
    
    public ItemCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 4-slot array: 0 the root FrameLayout, 1 the icon, 2 the detail
        // button and 3 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private ItemCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 matches the single observed field, the category, at id 0.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (CustomFontTextView) bindings[3]);
        this.icon.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailButton = (CustomFontButton) bindings[2];
        this.detailButton.setTag(null);
        setRootTag(root);
        this.detailClickListener = new ClickCallback(this, 1);
        // invalidateAll sets bit 4, so the first binding pass attaches the click listener and
        // loads the icon.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits instead of OR-ing them. Bit 4 lies in mask 7, so a full refresh
            // also reloads the icon.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCategory((ObservableField) object, fieldId);
            default:
                return false;
        }
    }
    
    private boolean onChangeCategory(ObservableField ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted, and its value must be a ShowInfoViewHolder or
        // null; other ids return false.
        if (6 == variableId) {
            setViewHolder((ShowInfoViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewHolder(ShowInfoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        synchronized (this) {
            // Bit 2 makes executeBindings() re-read the holder's category.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String categoryIcon = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShowInfoViewHolder viewHolder = this.viewHolder;
        // Mask 7 covers all three bits. A null holder, field or category leaves categoryIcon null,
        // and that null still goes to loadImage.
        if ((7 & dirtyFlags) != 0) {
            ObservableField<Category> category;
            if (viewHolder != null) {
                category = viewHolder.category;
            } else {
                category = null;
            }
            // Registering at id 0 moves the observer to the current holder's field, and passing
            // null removes the previous observer.
            updateRegistration(0, category);
            Category categoryValue = category != null ? category.get() : null;
            if (categoryValue != null) {
                categoryIcon = categoryValue.getIcon();
            }
        }
        if ((7 & dirtyFlags) != 0) {
            BindingUtils.loadImage(this.icon, categoryIcon);
        }
        // Only a full refresh attaches the listener, because the listener field never changes
        // after construction.
        if ((4 & dirtyFlags) != 0) {
            this.detailButton.setOnClickListener(this.detailClickListener);
        }
    }
    
    @Override
    public final void onClick(int callbackArg_1, View view) {
        ShowInfoViewHolder callbackArg_02 = this.viewHolder;
        if (callbackArg_02 != null) {
            callbackArg_02.onDetailsClicked();
        }
    }
}

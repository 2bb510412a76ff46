/*
 * Binds a category icon and a details button in an audio show info row. The item's observable
 * category supplies an icon URL, which is loaded into the image view, and a click on the button
 * calls the item's onDetailsClicked. Three dirty bits control rebinding: 0x1 when the observed
 * category changes, 0x2 when a new item is set and 0x4 from invalidateAll. executeBindings
 * re-reads and re-registers the category whenever any of these bits is set, and attaches the click
 * listener only on a full invalidate.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public class CategoryIconBinding extends org.pritetix.databinding.AudioShowInfoItemBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only the title text has a resource id, in slot 3; the container, image view and button
        // are found by tag in slots 0, 1 and 2.
        VIEWS_WITH_IDS.put(com.voanews.voaru.R.id.txt_show_detail_title, 3);
    }
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final CustomFontButton iconButton;

    /**
     * Created once in the constructor as callback id 1; clicks are forwarded to onClick below.
     */
    @Nullable
    private final View.OnClickListener detailsClickListener;

    // dirty flag
    private  long dirtyFlags = -1L;

    public CategoryIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private CategoryIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the item's observable category.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (CustomFontTextView) bindings[3]
        );
        this.imageView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.iconButton = (CustomFontButton) bindings[2];
        this.iconButton.setTag(null);
        setRootTag(root);
        // listeners
        this.detailsClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the category field registered in executeBindings; fieldId 0 means the
                // field's whole value changed.
                return onFieldChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onFieldChanged(ObservableField field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Sets only the category bit: 0x1 & 0x7 is non-zero, so the next pass reloads
                    // the icon, while the listener step, which needs 0x4, is skipped.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((MediaPlayerAdapter.AudioShowInfoViewHolder) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MediaPlayerAdapter.AudioShowInfoViewHolder viewModel) {

        this.mItem = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of variable id 6 before scheduling the pass that applies the new
        // item.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        org.pritetix.adapter.MediaPlayerAdapter.AudioShowInfoViewHolder viewModel = this.mItem;
        ObservableField<Category> category = null;
        java.lang.String viewModelCategoryIcon = null;
        org.pritetix.model.entity.Category categoryGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.category
                category = viewModel.category;
            }
            // Re-registering on every pass moves the listener to the current item's category
            // field; with no item the argument is null and slot 0 watches nothing.
            updateRegistration(0, category);




            if (category != null) {
                // read viewModel.category.get()
                categoryGet = category.get();
            }


            if (categoryGet != null) {
                // read viewModel.category.get().icon
                viewModelCategoryIcon = categoryGet.getIcon();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs even when the item, its category or the icon is null, in which case it passes a
            // null URL.
            BindingUtils.setImageUrl(this.imageView, viewModelCategoryIcon);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidate, because the listener object never changes after
            // construction.
            this.iconButton.setOnClickListener(detailsClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        // viewModel
        org.pritetix.adapter.MediaPlayerAdapter.AudioShowInfoViewHolder viewModel = this.mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no item bound is ignored; sourceId is not checked because this binding
        // creates only one callback.
        if (viewModelJavaLangObjectNull) {



            viewModel.onDetailsClicked();
        }
    }
}

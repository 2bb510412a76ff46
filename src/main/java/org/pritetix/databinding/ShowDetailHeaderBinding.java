/*
 * Binds a show detail header: the icon image is loaded from getIcon() of the Category in the
 * model's observable category field, and a detail button sends clicks to model.onDetailsClicked().
 * A change to the category field sets 0x1, setModel sets 0x2 and invalidateAll sets 0x4;
 * executeBindings reloads the icon for any of them and wires the button only on 0x4. The model is
 * read at click time, so a new model needs no new listener.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.MediaPlayerAdapter.ShowInfoViewHolder;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BindingUtils;

public class ShowDetailHeaderBinding extends ShowDetailHeaderBindingBase implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title view is found by id and stored at index 3 of the bindings array.
        sViewsWithIds.put(com.voanews.voaru.R.id.txt_show_detail_title, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final org.pritetix.view.CustomFontButton detailButton;
    @Nullable
    private final android.view.View.OnClickListener detailClickListener;

    private long dirtyFlags = -1L;

    public ShowDetailHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the FrameLayout root, 1 the icon, 2 the detail button, 3 the id-located
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShowDetailHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot for the category registration; bindings[3] is the id-located title, so
        // its tag is not cleared below.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (org.pritetix.view.CustomFontTextView) bindings[3]
            );
        this.icon.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.detailButton = (org.pritetix.view.CustomFontButton) bindings[2];
        this.detailButton.setTag(null);
        setRootTag(root);
        // Source id 1 is the only click source in this binding.
        detailClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in 0x7 and is the only bit that sets the click listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 6 is accepted; other ids return false.
            if (6 == variableId) {
                setModel((ShowInfoViewHolder) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable ShowInfoViewHolder Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelCategory((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCategory(ObservableField ModelCategory, int fieldId) {
        // ObservableField.set reports field id 0; other ids return false and leave no rebind
        // pending.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock so changes during the pass set bits for the next one.
            this.dirtyFlags = 0;
        }
        Category modelCategoryGetValue = null;
        java.lang.String modelCategoryGetIcon = null;
        ObservableField modelCategory = null;
        ShowInfoViewHolder model = this.model;

        if ((dirtyFlags & 0x7L) != 0) {
                // read model.category
                modelCategory = model != null ? model.category : null;
                // Moves slot 0's listener to the current model's category field, or drops it for a
                // null model.
                updateRegistration(0, modelCategory);

                if (modelCategory != null) {
                    // read model.category.get()
                    modelCategoryGetValue = (Category) modelCategory.get();
                }

                // A null model, field or category leaves the icon string null, and that null is
                // passed to BindingUtils.loadImage.
                if (modelCategoryGetValue != null) {
                    // read model.category.get().getIcon()
                    modelCategoryGetIcon = modelCategoryGetValue.getIcon();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingUtils.loadImage(this.icon, modelCategoryGetIcon);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set once per full refresh; the listener reads this.model when clicked.
            this.detailButton.setOnClickListener(detailClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is not checked because only one ClickCallback, id 1, is created.
        ShowInfoViewHolder model = this.model;
        if (model != null) {
            model.onDetailsClicked();
        }
    }
}

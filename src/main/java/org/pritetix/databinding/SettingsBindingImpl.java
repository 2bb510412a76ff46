/*
 * Binds the settings layout's two click areas, left_layout and right_layout, to the view model's
 * onCategoriesClicked and onLanguagesClicked. The two listeners are made once in the constructor
 * and set on the views only in a full-invalidate pass; onClick looks up the view model at click
 * time, so a new model takes effect without touching the listeners.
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
 * Binding of the edit my news screen: the categories row and the languages row open their
 * pickers through the view model.
 */
public class SettingsBindingImpl extends SettingsBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 of the bindings array, matching the two LinearLayout casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_layout, 1);
        sViewsWithIds.put(R.id.right_layout, 2);
    }

    @Nullable
    private final View.OnClickListener categoriesCallback;
    @Nullable
    private final View.OnClickListener languagesCallback;

    private long mDirtyFlags = -1;

    public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        categoriesCallback = new org.pritetix.generated.callback.OnClickListener(this, 1);
        languagesCallback = new org.pritetix.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings tests.
            mDirtyFlags = 0x2L;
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
        // 6 is the id of the view model variable; other ids return false so the caller knows
        // nothing was set.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.SettingsViewModel value) {
        this.mViewModel = value;
        synchronized (this) {
            // 0x1 is not among the bits executeBindings tests, so a new model triggers a pass that
            // leaves the views unchanged.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        org.pritetix.viewmodel.SettingsViewModel viewModel = this.mViewModel;
        // A click with no view model set does nothing.
        if (viewModel == null) {
            return;
        }
        // Id 1 is the one given to categoriesCallback; any other id, including 2, goes to
        // languages.
        if (callbackId == 1) {
            viewModel.onCategoriesClicked();
        } else {
            viewModel.onLanguagesClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only on a full invalidate, which the constructor requests, are the listeners installed.
        if ((dirtyFlags & 0x2L) != 0) {
            this.leftLayout.setOnClickListener(categoriesCallback);
            this.rightLayout.setOnClickListener(languagesCallback);
        }
    }
}

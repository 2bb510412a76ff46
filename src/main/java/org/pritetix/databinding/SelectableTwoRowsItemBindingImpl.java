/*
 * Binds a selectable two-line row to its view model: the observable firstRow and secondRow strings
 * feed the title and subtitle views, the observable isSelected flag goes to the icon's visibility,
 * and a click on the root view calls the model's onItemClick. Field change events and setViewModel
 * only set bits in mDirtyFlags and ask for a rebind; executeBindings later takes and clears those
 * bits under the lock and touches only the views whose bits are set.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

/**
 * Binding of a selectable row with two lines of text: the two rows, a mark on the selected row and
 * the row click. Flag bits: 0x1 firstRow, 0x2 secondRow, 0x4 isSelected, 0x8 view model set, 0x10
 * full invalidate.
 */
public class SelectableTwoRowsItemBindingImpl extends SelectableTwoRowsItemBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots of the bindings array that mapBindings fills, slot 0 being the
        // root; slots 1 to 3 match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.subtitle_view, 2);
        sViewsWithIds.put(R.id.icon_view, 3);
    }

    @NonNull
    private final View mboundView0;
    @Nullable
    private final View.OnClickListener itemClickListener;

    private long mDirtyFlags = -1;

    public SelectableTwoRowsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SelectableTwoRowsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots: 0 firstRow, 1 secondRow, 2 isSelected, the same
        // numbers used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (org.pritetix.view.CustomFontTextView) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (android.widget.ImageView) bindings[3]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        itemClickListener = new ClickCallback(this, 1);
        // Marks everything dirty so the first binding pass fills all three views and installs the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x10 is part of every mask in executeBindings, so it alone
            // refreshes all views and reinstalls the listener.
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
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Sets 0x8, which is in each field's mask but not in the listener's, so the next pass rereads
     * and re-registers all three fields of the new model while the click listener stays as it is.
     */
    public void setViewModel(@Nullable org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel value) {
        this.mViewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; fieldId 0 is the whole-value
        // change that ObservableField and ObservableBoolean report on set, and returning true
        // makes ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFirstRow((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSecondRow((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFirstRow(ObservableField<String> firstRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondRow(ObservableField<String> secondRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSelected(ObservableBoolean isSelected, int fieldId) {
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
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a change arriving during the pass
        // sets its bit again and is picked up by a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectableTwoRowsItemViewModel viewModel = mViewModel;
        ObservableField<String> viewModelFirstRow = null;
        ObservableField<String> viewModelSecondRow = null;
        ObservableBoolean viewModelIsSelected = null;
        String viewModelFirstRowGet = null;
        String viewModelSecondRowGet = null;
        // With no view model these defaults reach the views: null text for both rows and false for
        // the icon.
        boolean viewModelIsSelectedGet = false;

        // Each mask is a field's own bit with 0x8 (view model set) and 0x10 (full invalidate).
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x1, 0x8 and 0x10. Example: firstRow.set alone leaves flags at 0x1, which
            // matches only this mask, so only the title is read and set.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.firstRow
                    viewModelFirstRow = viewModel.firstRow;
                }
                // Moves the slot 0 listener to the current firstRow, or drops it when there is
                // none, so a replaced model's field stops marking this binding dirty.
                updateRegistration(0, viewModelFirstRow);
                if (viewModelFirstRow != null) {
                    viewModelFirstRowGet = viewModelFirstRow.get();
                }
            }
            // 0x1a is 0x2, 0x8 and 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.secondRow
                    viewModelSecondRow = viewModel.secondRow;
                }
                updateRegistration(1, viewModelSecondRow);
                if (viewModelSecondRow != null) {
                    viewModelSecondRowGet = viewModelSecondRow.get();
                }
            }
            // 0x1c is 0x4, 0x8 and 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelected;
                }
                updateRegistration(2, viewModelIsSelected);
                if (viewModelIsSelected != null) {
                    viewModelIsSelectedGet = viewModelIsSelected.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelFirstRowGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSecondRowGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The icon marks the selected row.
            BindingUtils.setVisible(this.iconView, viewModelIsSelectedGet);
        }
        // onClick reads mViewModel when the click happens, so the listener is installed only on a
        // full invalidate and needs no update when the model changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(itemClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel.onItemClick(); nothing happens while no view model is set
        SelectableTwoRowsItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onItemClick();
        }
    }
}

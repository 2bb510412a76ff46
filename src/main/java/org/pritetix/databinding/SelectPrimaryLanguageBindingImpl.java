/*
 * Binds SelectPrimaryLanguageViewModel to the language picker screen. setViewModel and changes in
 * three observables (the language list, the selected flag and the update flag) each set a dirty
 * bit and request a rebind. executeBindings takes and clears the bits, rereads only the values
 * whose bit, the view model bit or the full bit is set, and then updates the list adapter, the
 * button's enabled state and its label. The button's listener is attached only on a full pass and
 * reads the view model when clicked.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.viewmodel.SelectPrimaryLanguageViewModel;

/**
 * Binds SelectPrimaryLanguageViewModel to the language picker: the list of languages, and the next
 * button, enabled once a language is selected and reading "update" when the choice is changed
 * later. Flag bits: 0x1 languages, 0x2 isLanguageSelected, 0x4 isUpdate, 0x8 view model set, 0x10
 * full invalidate.
 */
public class SelectPrimaryLanguageBindingImpl extends SelectPrimaryLanguageBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_button, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.language_list, 3);
        sViewsWithIds.put(R.id.top_shadow, 4);
        sViewsWithIds.put(R.id.bottom_shadow, 5);
        // Slots 1 to 6 are looked up by id; slot 0 is the root.
        sViewsWithIds.put(R.id.stateful_layout, 6);
    }

    @Nullable
    private final View.OnClickListener nextClickListener;

    private long mDirtyFlags = -1;

    public SelectPrimaryLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SelectPrimaryLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: id 0 is languages, id 1 is isLanguageSelected and id 2 is isUpdate.
        super(bindingComponent, root, 3
                , (org.pritetix.view.CustomFontButton) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new ClickCallback(this, 1);
        // Runs after the listener exists, so the first pass, flagged 0x10, can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask below, so a full invalidate rereads and rewrites everything
            // and attaches the listener.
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
        // Only variable id 6 is accepted; it must hold a SelectPrimaryLanguageViewModel or the
        // cast throws.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SelectPrimaryLanguageViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.SelectPrimaryLanguageViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // 0x8 hits the masks 0x19, 0x1a and 0x1c but not 0x10, so a new view model refreshes
            // all values without reattaching the listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n sets bit 1 << n: languages 0x1, isLanguageSelected 0x2, isUpdate 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLanguages((ObservableList) object, fieldId);
            case 1:
                return onChangeViewModelIsLanguageSelected((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelIsUpdate((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLanguages(ObservableList languages, int fieldId) {
        // Only fieldId 0 marks the list dirty; other ids return false and request no rebind. The
        // two flag handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLanguageSelected(ObservableBoolean isLanguageSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsUpdate(ObservableBoolean isUpdate, int fieldId) {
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
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // its bit again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectPrimaryLanguageViewModel viewModel = this.viewModel;
        ItemBinding itemView = null;
        ObservableList languages = null;
        ObservableBoolean viewModelIsLanguageSelected = null;
        ObservableBoolean viewModelIsUpdate = null;
        boolean isLanguageSelected = false;
        boolean isUpdate = false;
        String selectText = null;

        // Each mask is a field's own bit with 0x8 (view model set) and 0x10 (full invalidate).
        if ((dirtyFlags & 0x1fL) != 0) {
            // For example, a change to the language list gives flags 0x1: 0x1 & 0x19 is nonzero,
            // but 0x1 & 0x1a and 0x1 & 0x1c are zero, so only the list adapter is rebuilt.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemView and viewModel.languages
                    itemView = viewModel.itemView;
                    languages = viewModel.languages;
                }
                // Registers a listener on the list under local id 0, so changes to its contents
                // mark 0x1; a null list drops the listener.
                updateRegistration(0, languages);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLanguageSelected
                    viewModelIsLanguageSelected = viewModel.isLanguageSelected;
                }
                updateRegistration(1, viewModelIsLanguageSelected);
                // A null view model or field reads as false.
                if (viewModelIsLanguageSelected != null) {
                    isLanguageSelected = viewModelIsLanguageSelected.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isUpdate
                    viewModelIsUpdate = viewModel.isUpdate;
                }
                // Re-registers under local id 2; with a null view model or field, isUpdate stays
                // false and the button reads button_next.
                updateRegistration(2, viewModelIsUpdate);
                if (viewModelIsUpdate != null) {
                    isUpdate = viewModelIsUpdate.get();
                }
                // The button reads button_update while isUpdate is true and button_next otherwise.
                selectText = isUpdate
                        ? selectButton.getResources().getString(R.string.button_update)
                        : selectButton.getResources().getString(R.string.button_next);
            }
        }
        // The write blocks reuse the read masks, so a false or null default left by a skipped read
        // is never written to a view.
        if ((dirtyFlags & 0x1aL) != 0) {
            // Next is enabled once a language is selected.
            selectButton.setEnabled(isLanguageSelected);
        }
        // Only a full invalidate attaches the listener; onClick reads the view model at click
        // time, so setViewModel needs no reattach.
        if ((dirtyFlags & 0x10L) != 0) {
            selectButton.setOnClickListener(nextClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(selectButton, selectText);
        }
        // With a null view model, both itemView and languages are passed as null.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(languageList, itemView, languages, null, null, null, null);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel.onNextClicked(); nothing happens while no view model is set
        SelectPrimaryLanguageViewModel viewModel = this.viewModel;
        // viewModel is read when the click arrives, so a click after setViewModel reaches the new
        // view model.
        if (viewModel != null) {
            viewModel.onNextClicked();
        }
    }
}

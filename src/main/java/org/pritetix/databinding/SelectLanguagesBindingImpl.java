/*
 * Binds SelectLanguagesViewModel to the language list screen. setViewModel and changes in the view
 * model's observable adapter field each set a dirty bit and request a rebind. executeBindings
 * takes and clears the bits, re-registers the adapter listener, hands the current adapter to the
 * list and, only on a full pass, attaches the next button's listener. That listener forwards
 * clicks to whichever view model is set when the click happens.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.LanguageSelectAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.SelectLanguagesViewModel;

/**
 * Binds SelectLanguagesViewModel to the language list screen: the list's adapter and the next
 * button. Flag bits: 0x1 adapter, 0x2 view model set, 0x4 full invalidate.
 */
public class SelectLanguagesBindingImpl extends SelectLanguagesBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are looked up by id; slot 0 is the root.
        sViewsWithIds.put(R.id.select_button, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.language_list, 3);
        sViewsWithIds.put(R.id.bottom_shadow, 4);
        sViewsWithIds.put(R.id.stateful_layout, 5);
    }

    /**
     * A ClickCallback with source id 1, attached to the select button on a full pass.
     */
    @Nullable
    private final View.OnClickListener nextClickListener;

    private long mDirtyFlags = -1;

    public SelectLanguagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SelectLanguagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: id 0 is the view model's adapter field.
        super(bindingComponent, root, 1
                , (org.pritetix.view.CustomFontButton) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.view.View) bindings[4]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new ClickCallback(this, 1);
        // Runs after the listener exists, so the first pass, flagged 0x4, can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Only variable id 6 is accepted; it must hold a SelectLanguagesViewModel or the cast
        // throws.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SelectLanguagesViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.SelectLanguagesViewModel value) {
        // viewModel is declared in the superclass; the change shows only after the scheduled pass.
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast holds because local id 0 is only ever registered with the view model's
                // adapter field.
                return onChangeViewModelAdapter((ObservableField<LanguageSelectAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAdapter(ObservableField<LanguageSelectAdapter> adapter, int fieldId) {
        // Only fieldId 0 marks the adapter dirty; other ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step, so an adapter change during this pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectLanguagesViewModel viewModel = this.viewModel;
        ObservableField<LanguageSelectAdapter> viewModelAdapter = null;
        LanguageSelectAdapter viewModelAdapterGet = null;

        // 0x1 adapter changed, 0x2 view model set, 0x4 full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.adapter
                viewModelAdapter = viewModel.adapter;
            }
            // Moves the listener to the current view model's adapter field, so a replaced view
            // model's field stops marking 0x1; a null field drops the listener.
            updateRegistration(0, viewModelAdapter);
            if (viewModelAdapter != null) {
                viewModelAdapterGet = viewModelAdapter.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or an empty adapter field passes a null adapter to the list.
            BindingUtils.setAdapter(this.languageList, viewModelAdapterGet);
        }
        // Only 0x4 attaches the listener; setViewModel sets 0x2, which fails this test, and needs
        // no reattach because onClick reads viewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.selectButton.setOnClickListener(nextClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel.onNextClicked(); nothing happens while no view model is set
        SelectLanguagesViewModel viewModel = this.viewModel;
        // viewModel is read when the click arrives, so a click after setViewModel reaches the new
        // view model.
        if (viewModel != null) {
            viewModel.onNextClicked();
        }
    }
}

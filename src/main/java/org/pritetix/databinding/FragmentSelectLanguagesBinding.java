/*
 * Binds the language selection layout to a SelectLanguagesViewModel. The constructor finds the
 * list, the fade view and the next button by id, then invalidates. On each pass executeBindings
 * reads the view model's adapter field, registers it as observed slot 0 and passes its value to
 * BindingUtils.setAdapter for the list. When that field fires, onFieldChange marks bit 0x1 and the
 * adapter is set again. The next button's listener is attached only on a full invalidate (bit 0x4)
 * and calls onNextClicked on whatever view model is current at click time.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Language selection: a list with a fading edge view under it, and the next button.
 */
public class FragmentSelectLanguagesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.fade_view, 2);
        sViewsWithIds.put(R.id.select_button, 3);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.view.View fadeView;

    @NonNull
    private final android.view.View selectButton;

    @Nullable
    protected org.pritetix.viewmodel.SelectLanguagesViewModel viewModel;

    /**
     * Bits: 0x1 adapter field changed, 0x2 view model set, 0x4 full invalidate. The value -1 keeps
     * hasPendingBindings true until the constructor resets it.
     */
    private long mDirtyFlags = -1;

    public FragmentSelectLanguagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSelectLanguagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the adapter field registered in
        // executeBindings.
        super(bindingComponent, root, 1);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.fadeView = (android.view.View) bindings[2];
        this.selectButton = (android.view.View) bindings[3];
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SelectLanguagesViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.SelectLanguagesViewModel viewModel) {
        this.viewModel = viewModel;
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
                // Field id 0 means the whole observable changed, which is what an ObservableField
                // reports on set; other field ids are ignored.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.SelectLanguagesViewModel viewModel = this.viewModel;
        // 0x7 covers all three bits, so the adapter is refreshed on any pending change. With no
        // view model, the list gets a null adapter and slot 0 is unregistered.
        if ((dirtyFlags & 0x7L) != 0) {
            final androidx.databinding.ObservableField<org.pritetix.adapter.LanguageSelectAdapter> field0 = viewModel != null ? viewModel.adapter : null;
            updateRegistration(0, field0);
            final org.pritetix.adapter.LanguageSelectAdapter value0 = field0 != null ? field0.get() : null;
            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, value0);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.selectButton.setOnClickListener(view -> {
                // The lambda reads the field at click time, so a view model set later is used
                // without re-attaching; a click while none is set does nothing.
                if (this.viewModel != null) this.viewModel.onNextClicked();
            });
        }
    }
}

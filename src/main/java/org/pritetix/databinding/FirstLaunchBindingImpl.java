/*
 * Binds the first launch layout to a FirstLaunchViewModel. The id table puts six views at slots 1
 * to 6 of the array that mapBindings returns, and the constructor hands them to the superclass in
 * that order, with the root at slot 0. A full rebind, bit 0x2, attaches one click listener to
 * continueButton. Setting the view model only stores it and marks bit 0x1, because the click
 * handler reads the current model when it runs.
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
 * Binding of the first launch screen: the continue button starts onboarding through the view model.
 */
public class FirstLaunchBindingImpl extends FirstLaunchBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot index, and the constructor's casts follow it: continue_button at 3
        // becomes the button argument, so changing an index means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.subtitle_text, 2);
        sViewsWithIds.put(R.id.continue_button, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.message_text, 5);
        sViewsWithIds.put(R.id.stateful_layout, 6);
    }

    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind; the starting value of -1 lasts only
     * until invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public FirstLaunchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots hold the root and the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FirstLaunchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable slots, no field of the view model is tracked.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (org.pritetix.view.CustomFontButton) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[5]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Callback id 1 comes back as callbackId, which onClick ignores because there is only one
        // click target.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Variable id 6 is the view model; other ids return false.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.FirstLaunchViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.FirstLaunchViewModel value) {
        this.viewModel = value;
        synchronized (this) {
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
        // The view model is copied to a local so the check and the call use one model; with none
        // set, the click is dropped.
        org.pritetix.viewmodel.FirstLaunchViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getStarted();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock, so a change that arrives during the pass
        // schedules another one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener; a new view model needs no rewiring.
        if ((dirtyFlags & 0x2L) != 0) {
            this.continueButton.setOnClickListener(mCallback1);
        }
    }
}

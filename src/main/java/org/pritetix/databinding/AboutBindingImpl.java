/*
 * Binds an about screen whose root is a stateful layout wrapping a scroll view and a web view. The
 * constructor finds the three views through mapBindings, passes them to the base class and then
 * calls invalidateAll to schedule a first pass. The dirty flag here only records whether a pass is
 * pending. executeBindings clears it without writing any view, and nothing in this class reads the
 * view model that setViewModel stores.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.AboutViewModel;

public class AboutBindingImpl extends AboutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps the two child views that have resource ids to slots 1 and 2 of the bindings array; slot
     * 0, the root, is found by its tag.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.voanews.voaru.R.id.about_scroll_view, 1);
                VIEWS_WITH_IDS.put(com.voanews.voaru.R.id.about_web_view, 2);
            }

    /**
     * Every bit is set, so hasPendingBindings reports true until the constructor's invalidateAll
     * replaces the value with 0x2.
     */
    private long dirtyFlags = -1;

    public AboutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NestedScrollView) bindings[1], (WebView) bindings[2]
            , (SimpleStatefulLayout) bindings[0]);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only id accepted; any other id returns false, so the caller learns
        // this binding has no such variable.
        if (6 == variableId) {
            setViewModel((AboutViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable AboutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


}

/*
 * Binds the live blog screen to a LiveBlogViewModel, and only the swipe refresh layout is driven
 * by it: its refreshing state follows the model's isRefreshing flag. That flag is the one
 * observable, in slot 0 with bit 0x1; bit 0x2 marks a new model and 0x4 a full rebind. Because the
 * single block's mask covers all three bits, every pass re-registers the flag and pushes it to the
 * layout. The web view is only exposed as a field and gets no binding here.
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
 * Live blog: a web view in a refresh layout, inside the stateful layout.
 */
public class FragmentLiveBlogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The web view is at slot 1 and the swipe layout at slot 2; slot 0 is the root, a separate
        // view from both.
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
    }

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final android.webkit.WebView webView;

    @Nullable
    protected org.pritetix.viewmodel.LiveBlogViewModel viewModel;

    /**
     * Bits: 0x1 isRefreshing, 0x2 model, 0x4 full rebind.
     */
    private long mDirtyFlags = -1;

    public FragmentLiveBlogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, web view and swipe layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentLiveBlogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, for isRefreshing.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
        this.webView = (android.webkit.WebView) bindings[1];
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
            setViewModel((org.pritetix.viewmodel.LiveBlogViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.LiveBlogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marking the model bit makes the next pass register the new model's flag instead of
            // the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; its fieldId 0 change sets 0x1, and anything else returns false.
        switch (localFieldId) {
            case 0:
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.LiveBlogViewModel viewModel = this.viewModel;
        // 0x7 covers every bit, so any change reruns this single block.
        if ((dirtyFlags & 0x7L) != 0) {
            final androidx.databinding.ObservableBoolean field0 = viewModel != null ? viewModel.isRefreshing : null;
            updateRegistration(0, field0);
            // With no model or no field the layout is told it is not refreshing.
            final boolean value0 = field0 != null && field0.get();
            org.pritetix.utils.BindingUtils.setRefreshing(this.swipeRefreshLayout, value0);
        }
    }
}

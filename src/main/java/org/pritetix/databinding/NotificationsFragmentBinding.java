/*
 * Binds the notifications screen, whose only binding work is wiring the next button to the view
 * model. There are no observable fields, so onFieldChange always returns false. mDirtyFlags uses
 * bit 0 for a new view model and bit 1 for a full rebind. executeBindings acts only on bit 1, and
 * there it attaches the click listener. Each click reads the current view model and calls
 * onOkClicked on it, so a later setViewModel takes effect without attaching the listener again.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.NotificationsViewModel;

public class NotificationsFragmentBinding extends org.pritetix.databinding.NotificationsBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These five views are found by ID and placed at indices 2 to 6. Index 0 is the root
        // FrameLayout and index 1 is the next button, which the binding uses.
        sViewsWithIds.put(R.id.fragment_notifications_background, 2);
        sViewsWithIds.put(R.id.stateful_layout, 3);
        sViewsWithIds.put(R.id.fragment_notifications_title, 4);
        sViewsWithIds.put(R.id.fragment_notifications_body, 5);
        sViewsWithIds.put(R.id.fragment_notifications_next_wrapper, 6);
    }

    @NonNull
    private final FrameLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;

    public NotificationsFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Seven slots: index 0 for the root, index 1 for the next button, and 2 to 6 for the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NotificationsFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero local fields, since nothing here is observed.
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (CustomFontTextView) bindings[5]
                , (CustomFontButton) bindings[1]
                , (RelativeLayout) bindings[6]
                , (CustomFontTextView) bindings[4]
                , (SimpleStatefulLayout) bindings[3]);
        // Only the next button and the root had tags for mapBindings to use, so only their tags
        // are cleared.
        nextButton.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        clickCallback = new ClickCallback(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 sets only the full-rebind bit, which is the one executeBindings checks.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int i, final Object object, final int i1) {
        // With no registered fields there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and it is cast to NotificationsViewModel. Any other id
        // returns false.
        if (6 == variableId) {
            setViewModel((NotificationsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final NotificationsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // This bit asks for a rebind, but executeBindings does nothing for it alone. The new
            // view model is used because onClick reads this.viewModel on each click.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // With no view model set, the click is ignored.
        final NotificationsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onOkClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are cleared under the lock so that an invalidateAll arriving during
            // binding schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 1 is only set on a full rebind, when the click listener gets attached.
        if ((dirtyFlags & 2L) != 0) {
            nextButton.setOnClickListener(clickCallback);
        }
    }
}

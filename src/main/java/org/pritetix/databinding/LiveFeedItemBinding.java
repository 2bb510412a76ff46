/*
 * Binds a live-feed row whose frame root holds a RecyclerView, and sets the list's adapter from
 * the holder's observable adapter field. Three dirty bits drive rebinding: 0x1 when that field
 * changes, 0x2 when a new holder is set and 0x4 from invalidateAll. executeBindings re-reads the
 * field, re-registers it and reapplies the adapter whenever any of these bits is set.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.LiveItemAdapter;
import org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder;
import org.pritetix.utils.BindingUtils;

public class LiveFeedItemBinding extends ItemLiveFeedPhotosBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Null because neither view has a resource id; mapBindings finds both views by their tags.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // dirty flag
    private long dirtyFlags = -1L;

    public LiveFeedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the frame root and index 1 is the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private LiveFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the holder's observable adapter field.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
        );
        this.recyclerView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Assigned in the constructor, where its tag is cleared; executeBindings does not touch it.
     */
    private final FrameLayout container;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 & 0x7 is non-zero, so the first pass after construction reads and applies the
            // adapter.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onFieldChanged(ObservableField field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 alone passes the 0x7 mask, so a new adapter value is read and
                    // applied on the next pass.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((LiveFeedListHolder) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveFeedListHolder viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Reports the change of variable id 6 before scheduling the pass that reads the new
        // holder.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and resets them under the lock, so a change that arrives mid-pass
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveFeedListHolder viewModel = this.viewModel;
        ObservableField<LiveItemAdapter> adapter = null;
        LiveItemAdapter adapterGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.adapter
                adapter = viewModel.adapter;
            }
            // Moves the change listener to the current holder's field; when there is no holder the
            // argument is null and slot 0 is left unwatched.
            updateRegistration(0, adapter);


            if (adapter != null) {
                // read viewModel.adapter.get()
                adapterGet = adapter.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Also called when the holder, its field or the field's value is null, in which case
            // it passes null.
            BindingUtils.setAdapter(this.recyclerView, adapterGet);
        }
    }
}

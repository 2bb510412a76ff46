/*
 * Binds the audio show detail screen, giving the episode RecyclerView the adapter held in the view
 * model's observable adapter field and carrying an included header binding as a child. Setting the
 * view model, or a change to the adapter field, marks the binding dirty. executeBindings then
 * re-registers on the current field, hands the adapter to the list and runs the header's pending
 * bindings. Pending state and the lifecycle owner are passed on to the header whenever it exists;
 * each use of the header is guarded by a null check.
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
 * Audio show detail: the episode list, a collapsed header and, on tablets, the show header beside it.
 */
public class AudioShowDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes item_show_detail_header_audio, whose binding mapBindings puts
        // in slot 3, giving four slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"item_show_detail_header_audio"}, new int[] {3},
                new int[] {R.layout.item_show_detail_header_audio});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.collapsed_header, 2);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.LinearLayout collapsedHeader;

    /**
     * Null when the inflated layout has no include; each use below checks for that.
     */
    @Nullable
    public final ItemShowDetailHeaderAudioBinding tabletHeader;

    @Nullable
    protected org.pritetix.viewmodel.AudioShowDetailViewModel viewModel;

    private long mDirtyFlags = -1;

    public AudioShowDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the list, the collapsed header and the included header binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AudioShowDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, for the adapter observable.
        super(bindingComponent, root, 1);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.collapsedHeader = (android.widget.LinearLayout) bindings[2];
        this.tabletHeader = (ItemShowDetailHeaderAudioBinding) bindings[3];
        // Makes this binding the header's parent, so a rebind the header requests is routed
        // through this binding.
        setContainedBinding(this.tabletHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit; it does not reach the header, which keeps its own
            // flags.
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
        // Work pending in the header also counts as pending for this binding.
        return tabletHeader != null && tabletHeader.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        if (tabletHeader != null) {
            // The header gets the same owner, so it observes LiveData on the same lifecycle as
            // this binding.
            tabletHeader.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 is accepted; any other id returns false.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.AudioShowDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.AudioShowDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 records a new view model and is set before requestRebind so the scheduled pass
            // sees it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only a whole-object change (fieldId 0) on slot 0, the adapter field, sets 0x1;
                // anything else returns false.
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
            // The flags are copied and cleared under the lock, so a change made during the pass
            // causes another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.AudioShowDetailViewModel viewModel = this.viewModel;
        // 0x7 covers adapter change, model change and full invalidate, so every non-zero flag set
        // reaches the adapter step.
        if ((dirtyFlags & 0x7L) != 0) {
            final androidx.databinding.ObservableField<org.pritetix.adapter.ShowDetailAdapter> field0 = viewModel != null ? viewModel.adapter : null;
            // Registering again moves the observer onto the current model's field, or drops it
            // when there is no model or no field.
            updateRegistration(0, field0);
            final org.pritetix.adapter.ShowDetailAdapter value0 = field0 != null ? field0.get() : null;
            // With no model, or an empty field, null is passed to setAdapter.
            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, value0);
        }
        if (tabletHeader != null) {
            // Runs the header's own pending bindings in this binding's pass, even when this
            // binding had no dirty bits.
            executeBindingsOn(tabletHeader);
        }
    }
}

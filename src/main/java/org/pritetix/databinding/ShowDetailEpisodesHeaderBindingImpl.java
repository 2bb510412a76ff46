/*
 * Binds the episodes header to its model, a header view holder of the show detail adapter: the
 * observable selected flag shows the date text and activates the toggle button, the observable
 * date is handed to BindingUtils.setDate for that same text view, and a click on the toggle reads
 * selected to pick between cancelDate and onChangeDate. Change events and setModel only set bits
 * in mDirtyFlags; executeBindings takes and clears them under the lock and updates just the views
 * whose bits are set.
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

import java.util.Date;

import com.voanews.voaru.R;

import org.pritetix.adapter.ShowDetailAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

/**
 * Binding of the episodes header of a show: the filter date, shown while the list is filtered by
 * date, and the toggle button, which picks a date or cancels the filter. Flag bits: 0x1 selected,
 * 0x2 date, 0x4 model set, 0x8 full invalidate.
 */
public class ShowDetailEpisodesHeaderBindingImpl extends ShowDetailEpisodesHeaderBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toggle button has an id entry; the date text view in slot 2 is found by
        // mapBindings through the binding tag the layout gives bound views.
        sViewsWithIds.put(R.id.toggle_button, 1);
    }

    @NonNull
    private final CustomFontTextView mboundView2;
    @Nullable
    private final View.OnClickListener toggleClickListener;

    private long mDirtyFlags = -1;

    public ShowDetailEpisodesHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ShowDetailEpisodesHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for selected, 1 for date, as used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.ImageButton) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.mboundView2 = (CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        toggleClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask in executeBindings, so it alone rereads both fields and
            // reinstalls the listener.
            mDirtyFlags = 0x8L;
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
            setModel((org.pritetix.adapter.ShowDetailAdapter.ShowEpisodesHeaderViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable org.pritetix.adapter.ShowDetailAdapter.ShowEpisodesHeaderViewHolder value) {
        this.model = value;
        synchronized (this) {
            // 0x4 rereads and re-registers both fields of the new model but leaves the listener
            // alone, since onClick reads the model at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelSelected((ObservableBoolean) object, fieldId);
            case 1:
                // date is a raw ObservableField; executeBindings casts its value to Date, so a
                // value of another type would throw ClassCastException there.
                return onChangeModelDate((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelSelected(ObservableBoolean selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelDate(ObservableField date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under one lock, so a change during the pass sets its bit again for a
        // later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowDetailAdapter.ShowEpisodesHeaderViewHolder model = this.model;
        ObservableBoolean modelSelected = null;
        ObservableField modelDate = null;
        boolean modelSelectedGet = false;
        // With no model, selected stays false and date null: the date text is hidden and the
        // button not activated.
        Date modelDateGet = null;

        // Each mask is a field's own bit with 0x4 (model set) and 0x8 (full invalidate).
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8. Example: selected.set(true) gives flags 0x1, which matches
            // 0xd but not 0xe, so only visibility and activation change and the date text is left
            // as it was.
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.selected
                    modelSelected = model.selected;
                }
                updateRegistration(0, modelSelected);
                if (modelSelected != null) {
                    modelSelectedGet = modelSelected.get();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8.
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    // read model.date
                    modelDate = model.date;
                }
                updateRegistration(1, modelDate);
                if (modelDate != null) {
                    modelDateGet = (Date) modelDate.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // While the list is filtered by date the date shows and the button cancels the filter.
            BindingUtils.setVisible(this.mboundView2, modelSelectedGet);
            BindingUtils.setActivated(this.toggleButton, modelSelectedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The date is written even while hidden, so the text is already current when selected
            // turns true.
            BindingUtils.setDate(this.mboundView2, modelDateGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.toggleButton.setOnClickListener(toggleClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // model.selected ? model.cancelDate() : model.onChangeDate(); nothing happens while no
        // model is set
        ShowDetailAdapter.ShowEpisodesHeaderViewHolder model = this.model;
        if (model != null) {
            // Reads selected live rather than the value from the last binding pass, so a click
            // right after a change follows the new state.
            if (model.selected.get()) {
                model.cancelDate();
            } else {
                model.onChangeDate();
            }
        }
    }
}

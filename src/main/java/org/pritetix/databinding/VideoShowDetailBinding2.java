/*
 * Binds a video show detail screen to a VideoShowDetailViewModel, including a nested header
 * binding built from an included layout. Setting the view model, or a change in its adapter,
 * selectedDate or hasSelectedDate observables, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings snapshots the bits, re-reads and re-registers only the affected observables, and
 * pushes the values through BindingUtils. It then hands the view model to the header and runs the
 * header's own bindings. The calendar and cancel buttons call onChangeDate and onCancelDate
 * through two ClickCallback ids, and invalidateAll, hasPendingBindings and setLifecycleOwner each
 * also act on the header.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.VideoShowDetailViewModel;

public class VideoShowDetailBinding2 extends ShowDetailBaseBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // views
    @NonNull
    private final LinearLayout linearLayout;
    @NonNull
    private final ImageButton calendarButton;
    @NonNull
    private final FrameLayout episodesFrame;
    @NonNull
    private final CustomFontTextView dateText;
    // variables
    private long mDirtyFlags = -1L;

    static {
        // 11 is the size of the binding array. Index 1, the LinearLayout, includes
        // item_show_detail_header, whose binding is stored at index 7 and passed to the base class
        // as header.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"item_show_detail_header"},
            new int[] {7}, new int[] {R.layout.item_show_detail_header});
        // The scroll view, relative layout and episodes container are found by id and placed at
        // indices 8, 9 and 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.relative_layout, 9);
        sViewsWithIds.put(R.id.fragment_video_show_detail_episodes, 10);
    }

    public VideoShowDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VideoShowDetailBinding2(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 4 is the count of observable slots used by onFieldChange: 0 adapter, 1 selectedDate, 2
        // header, 3 hasSelectedDate. Indices 0 to 6 are tagged views of the layout, 7 is the
        // included binding, and 8 to 10 come from sViewsWithIds.
        super(bindingComponent, root, 4
            , (org.pritetix.databinding.DetailDataSource) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ScrollView) bindings[8]
            , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        this.episodesLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.calendarButton = (android.widget.ImageButton) bindings[3];
        this.calendarButton.setTag(null);
        this.episodesFrame = (android.widget.FrameLayout) bindings[4];
        this.episodesFrame.setTag(null);
        this.dateText = (org.pritetix.view.CustomFontTextView) bindings[5];
        this.dateText.setTag(null);
        this.statefulLayout.setTag(null);
        // Registering the header as a contained binding ties its rebinds to this binding.
        setContainedBinding(this.header);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Ids 1 and 2 come back as sourceId in onClick. executeBindings gives id 1 to the calendar
        // button and id 2 to the cancel button.
        mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included header also counts, even when this binding's own flags
        // are clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the bit no variable owns. It lies in every mask in executeBindings, so
                // the first pass reads all three observables, sets the header's view model and
                // attaches both click listeners.
                mDirtyFlags = 32L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                case 0 :
                    return onChangeAdapter((androidx.databinding.ObservableField<org.pritetix.adapter.ShowDetailAdapter>) object, fieldId);
                case 1 :
                    return onChangeSelectedDate((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
                case 2 :
                    return onChangeHeader((org.pritetix.databinding.DetailDataSource) object, fieldId);
                case 3 :
                    return onChangeHasSelectedDate((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * The header's bit 0x4 falls in no mask in executeBindings, so it only causes a pass whose
     * work is the final executeBindingsOn(header).
     */
    private boolean onChangeHeader(org.pritetix.databinding.DetailDataSource Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAdapter(androidx.databinding.ObservableField<org.pritetix.adapter.ShowDetailAdapter> Adapter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeHasSelectedDate(androidx.databinding.ObservableBoolean HasSelectedDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSelectedDate(androidx.databinding.ObservableField<java.util.Date> SelectedDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is taken; any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((VideoShowDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable VideoShowDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in masks 0x31, 0x32, 0x38 and 0x30, so a new view model re-registers
            // all three observables and is passed to the header.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The view model is copied to a local in each case, so a concurrent setViewModel cannot
        // null it between the check and the call. Unknown ids do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                VideoShowDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onChangeDate();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                VideoShowDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancelDate();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock lets changes made during this pass set
            // new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<org.pritetix.adapter.ShowDetailAdapter> viewModelAdapter = null;
        org.pritetix.viewmodel.VideoShowDetailViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.util.Date> viewModelSelectedDate = null;
        androidx.databinding.ObservableBoolean viewModelHasSelectedDate = null;
        java.util.Date viewModelSelectedDateGet = null;
        boolean viewModelHasSelectedDateGet = false;
        org.pritetix.adapter.ShowDetailAdapter viewModelAdapterGet = null;

        // 0x3b covers every bit but the header's. Example: a new selectedDate sets only 0x2, which
        // passes 0x32 but not 0x31, 0x38, 0x30 or 0x20, so only dateText is updated below.
        if ((dirtyFlags & 0x3bL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                }
                // Registration runs even when viewModel is null; in that case the field is null
                // and setAdapter receives null.
                updateRegistration(0, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterGet = viewModelAdapter.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.selectedDate
                        viewModelSelectedDate = viewModel.selectedDate;
                    }
                    updateRegistration(1, viewModelSelectedDate);


                    if (viewModelSelectedDate != null) {
                        // read viewModel.selectedDate.get()
                        viewModelSelectedDateGet = viewModelSelectedDate.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.hasSelectedDate
                        viewModelHasSelectedDate = viewModel.hasSelectedDate;
                    }
                    updateRegistration(3, viewModelHasSelectedDate);


                    if (viewModelHasSelectedDate != null) {
                        // read viewModel.hasSelectedDate.get()
                        viewModelHasSelectedDateGet = viewModelHasSelectedDate.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // The header gets the view model only when the model itself changed or on the first
            // pass.
            this.header.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            org.pritetix.utils.BindingUtils.setAdapter(this.episodesLayout, viewModelAdapterGet);
        }
        // Listeners are attached only on the pass after invalidateAll; later observable changes do
        // not reattach them.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cancelButton.setOnClickListener(mCallback2);
            this.calendarButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            org.pritetix.utils.BindingUtils.setVisible(this.episodesFrame, viewModelHasSelectedDateGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            org.pritetix.utils.BindingUtils.setDate(this.dateText, viewModelSelectedDateGet);
        }
        // Runs the included header's pending bindings at the end of every pass, whatever bits were
        // set.
        ViewDataBinding.executeBindingsOn(this.header);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel.selectedDate
        flag 2 (0x4L): header
        flag 3 (0x8L): viewModel.hasSelectedDate
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}

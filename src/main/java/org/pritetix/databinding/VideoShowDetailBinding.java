/*
 * Binds the video show detail screen to a VideoShowDetailViewModel. The view model's adapter goes
 * to the recycler view, and its selected date goes to a text view inside a layout whose visibility
 * follows hasSelectedDate. The change-date and cancel-date buttons call back into the view model.
 * Seven views are mapped from the layout: the base ShowDetailBaseBinding receives four of them
 * plus null for three views this layout lacks, and the date layout, date text and change button
 * stay private here. Observable changes and setViewModel set bits in mDirtyFlags, which
 * executeBindings reads and clears under the lock before updating only the matching views.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.adapter.ShowDetailAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.VideoShowDetailViewModel;

public class VideoShowDetailBinding extends ShowDetailBaseBinding implements ClickCallback.ClickCallbackListener {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The episodes view has an id but no binding expression; mapBindings puts it at slot 6, which
     * is passed to the base class as a LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragment_video_show_detail_episodes, 6);
    }


    /**
     * Change bits: 0x1 adapter, 0x2 selectedDate, 0x4 the detail source slot, 0x8 hasSelectedDate,
     * 0x10 view model, 0x20 full invalidation. The constructor's invalidateAll replaces the -1
     * start value.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout selectedDateLayout;
    private final CustomFontTextView selectedDateText;
    private final View.OnClickListener changeDateListener;
    private final View.OnClickListener cancelDateListener;
    private final ImageButton changeDateButton;

    public VideoShowDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VideoShowDetailBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Four observable slots, 0 to 3, match the cases in onFieldChange. The three null
        // arguments are base-class views absent from this layout, so those base fields stay null.
        super(
                bindingComponent,
                root,
                4,
                null,
                (LinearLayout) bindings[6],
                (RecyclerView) bindings[1],
                (ImageButton) bindings[5],
                null,
                null,
                (SimpleStatefulLayout) bindings[0]
        );

        // Tags are cleared on every mapped view that carries a binding; the base-class views are
        // reached through its fields.
        recyclerView.setTag(null);
        cancelDateButton.setTag(null);
        changeDateButton = (ImageButton) bindings[2];
        changeDateButton.setTag(null);
        selectedDateLayout = (FrameLayout) bindings[3];
        selectedDateLayout.setTag(null);
        selectedDateText = (CustomFontTextView) bindings[4];
        selectedDateText.setTag(null);
        statefulLayout.setTag(null);

        setRootTag(root);
        // Ids 1 and 2 must match onClick: 1 calls onChangeDate and 2 calls onCancelDate.
        changeDateListener = new ClickCallback(this, 1);
        cancelDateListener = new ClickCallback(this, 2);
        // Only bit 0x20 is set here. Every update mask in executeBindings includes it, so the
        // first pass binds all views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags == 0)? false : true;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * Each slot maps to one bit: slot 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to 0x8. A true result
     * from a helper means the base class will schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeAdapter((ObservableField<ShowDetailAdapter>) object, fieldId);
        case 1 :
            return onChangeSelectedDate((ObservableField<Date>) object, fieldId);
        case 2 :
            return onChangeDetailSource((DetailDataSource) object, fieldId);
        case 3 :
            return onChangeHasSelectedDate((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * As with the other helpers, only fieldId 0, a whole-value change, sets the bit.
     */
    private boolean onChangeAdapter(ObservableField<ShowDetailAdapter> Adapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedDate(ObservableField<Date> SelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailSource(DetailDataSource DetailSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasSelectedDate(ObservableBoolean HasSelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    
    /**
     * Only variable id 6 is accepted and cast to VideoShowDetailViewModel; any other id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((VideoShowDetailViewModel) variable);
        } else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x10 is in the adapter, date and hasSelectedDate masks, so a new view model makes
     * executeBindings fetch and re-register all three from it.
     */
    public void setViewModel(VideoShowDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * The view model is read at click time, so listeners attached once stay valid across
     * setViewModel calls; with no view model the tap is ignored.
     */
    @Override
    public final void onClick(int id, View callbackArg_0) {
        switch(id){
            case 1: {
                VideoShowDetailViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChangeDate();
                }
                break;
            }
            case 2: {
                VideoShowDetailViewModel viewModel = this.viewModel;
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
        // Taking and zeroing mDirtyFlags under the lock lets a change that arrives during binding
        // set a new bit and schedule another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoShowDetailViewModel viewModel = this.viewModel;
        // This stays null when there is no view model, so updateRegistration(3, null) drops any
        // listener on a previous hasSelectedDate.
        ObservableBoolean viewModelHasSelectedDate = null;
        ShowDetailAdapter viewModelAdapterAdapterGet = null;
        boolean viewModelHasSelectedDateGet;
        Date viewModelSelectedDateDateViewModelSelectedDateGet;

        // Each bit of dirtyFlags marks one observable or variable that has changed.
        if ((dirtyFlags & 0x3bL) != 0) {
            // Mask 0x31 covers an adapter change, a new view model or a full invalidation. A
            // missing view model or adapter field yields a null adapter, which is still passed to
            // setAdapter.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<ShowDetailAdapter> viewModelAdapter;
                if (viewModel != null) {
                    viewModelAdapter = viewModel.adapter;
                } else {
                    viewModelAdapter = null;
                }
                updateRegistration(0, viewModelAdapter);
                if (viewModelAdapter != null) {
                    viewModelAdapterAdapterGet = viewModelAdapter.get();
                } else {
                    viewModelAdapterAdapterGet = null;
                }
            } else {
                viewModelAdapterAdapterGet = null;
            }
            // Mask 0x32 re-reads selectedDate; a null view model, field or value gives a null
            // date.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<Date> viewModelSelectedDate;
                if (viewModel != null) {
                    viewModelSelectedDate = viewModel.selectedDate;
                } else {
                    viewModelSelectedDate = null;
                }
                updateRegistration(1, viewModelSelectedDate);
                if (viewModelSelectedDate != null) {
                    viewModelSelectedDateDateViewModelSelectedDateGet = viewModelSelectedDate.get();
                } else {
                    viewModelSelectedDateDateViewModelSelectedDateGet = null;
                }
            } else {
                viewModelSelectedDateDateViewModelSelectedDateGet = null;
            }
            // Mask 0x38 re-reads hasSelectedDate; a null at any step counts as false.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelHasSelectedDate = viewModel.hasSelectedDate;
                }
                updateRegistration(3, viewModelHasSelectedDate);
                if (viewModelHasSelectedDate != null) {
                    viewModelHasSelectedDateGet = viewModelHasSelectedDate.get();
                } else {
                    viewModelHasSelectedDateGet = false;
                }
            } else {
                viewModelHasSelectedDateGet = false;
            }
        } else {
            // viewModelAdapterAdapterGet already starts null, so it needs no reset here. None of
            // the update blocks below run on this path, because each of their masks lies inside
            // 0x3b.
            viewModelSelectedDateDateViewModelSelectedDateGet = null;
            viewModelHasSelectedDateGet = false;
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingUtils.setAdapter(this.recyclerView, viewModelAdapterAdapterGet);
        }
        // Listeners are attached only on full invalidation, normally once after construction.
        if ((dirtyFlags & 0x20L) != 0) {
            this.cancelDateButton.setOnClickListener(this.cancelDateListener);
            this.changeDateButton.setOnClickListener(this.changeDateListener);
        }
        // The date layout's visibility follows hasSelectedDate, which is passed as false when the
        // view model or field is missing.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingUtils.setVisible(this.selectedDateLayout, viewModelHasSelectedDateGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The date text is refreshed independently of its layout's visibility, and the date
            // passed may be null.
            BindingUtils.setDate(this.selectedDateText, viewModelSelectedDateDateViewModelSelectedDateGet);
        }
    }
}

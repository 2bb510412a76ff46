/*
 * Binds a VideoScheduleViewModel to the video schedule screen. Three of its observables (selected
 * date, tablet flag, refreshing flag) are registered as local fields 0 to 2, and each change
 * notice sets one bit in mDirtyFlags. executeBindings takes and clears the bits under the lock,
 * re-reads only the observables whose bits are set, and writes the date text, the schedule label's
 * visibility and the swipe-refresh state. Bit 0x8 marks a new view model and 0x10 a full bind,
 * which also attaches the click listener that calls onChangeDate on the view model.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.VideoScheduleViewModel;

public class VideoScheduleBinding2 extends VideoScheduleBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 are found by id and slots 0 to 4 come from binding tags, for nine slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_video_schedule_header, 5);
        sViewsWithIds.put(R.id.stateful_layout, 6);
        sViewsWithIds.put(R.id.fragment_audio_schedule_recycler, 7);
        sViewsWithIds.put(R.id.fragment_video_schedule_header_shadow, 8);
    }
    // views
    private final RelativeLayout root;
    private final CustomFontTextView dateText;
    private final CustomFontTextView scheduleText;
    // listeners
    private final View.OnClickListener dateClickListener;

    /**
     * Starts at -1 until invalidateAll sets 0x10. The bits are 0x1 selected date, 0x2 tablet, 0x4
     * refreshing, 0x8 new view model and 0x10 full bind.
     */
    private long mDirtyFlags = -1L;

    public VideoScheduleBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VideoScheduleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[7]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[2]
                , (View) bindings[8]
                , (SwipeRefreshLayout) bindings[4]
                , (SimpleStatefulLayout) bindings[6]
        );
        this.emptyContainer.setTag(null);
        swipeRefresh.setTag(null);
        // The private field and the constructor's View parameter share the name root: here
        // this.root is the field, filled from slot 0, and plain root is the parameter later passed
        // to setRootTag.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        dateText = (CustomFontTextView) bindings[1];
        this.dateText.setTag(null);
        scheduleText = (CustomFontTextView) bindings[3];
        this.scheduleText.setTag(null);
        setRootTag(root);
        // listeners
        dateClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed. Every mask in executeBindings (0x19,
                // 0x1a, 0x1c, 0x10) contains 0x10, so the full bind covers any overwritten bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted. Other ids return false, and a value for id 6 that is not a
        // VideoScheduleViewModel fails at the cast.
        if (6 == variableId) {
            setViewModel((VideoScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VideoScheduleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in all three observable masks, so a new view model re-registers and
            // re-reads all three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slots given to updateRegistration in executeBindings; an
        // unknown slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedDate((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeIsTablet((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsRefreshing((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedDate(ObservableField<String> selectedDate, int fieldId) {
        // fieldId 0 is what the observable reports when its value is set, and returning true makes
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsTablet(ObservableBoolean isTablet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsRefreshing(ObservableBoolean isRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel
        VideoScheduleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = false;

        // The field is read once into a local so the check and the call use the same view model.
        // There is only one listener, so sourceId is not consulted, and with no view model set the
        // click does nothing.
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            viewModel.onChangeDate();
        }
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a change arriving during the bind marks a new pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.isTablet.get()
        boolean viewModelIsTabletGet = false;
        // viewModel.isRefreshing.get()
        boolean viewModelIsRefreshingGet = false;
        // viewModel
        VideoScheduleViewModel viewModel = this.viewModel;
        // viewModel.currentSelectedDate
        ObservableField<String> viewModelSelectedDate = null;
        // viewModel.currentSelectedDate.get()
        String viewModelSelectedDateGet = null;
        // viewModel.isTablet
        ObservableBoolean viewModelIsTablet = null;
        // viewModel.isRefreshing
        ObservableBoolean viewModelIsRefreshing = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentSelectedDate
                    viewModelSelectedDate = viewModel.currentSelectedDate;
                }
                // Called even when the view model is null, which unregisters slot 0 so the old
                // view model's date no longer triggers rebinds.
                updateRegistration(0, viewModelSelectedDate);

                if (viewModelSelectedDate != null) {
                    // read viewModel.currentSelectedDate.get()
                    viewModelSelectedDateGet = viewModelSelectedDate.get();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isTablet
                    viewModelIsTablet = viewModel.isTablet;
                }
                updateRegistration(1, viewModelIsTablet);

                if (viewModelIsTablet != null) {
                    // read viewModel.isTablet.get()
                    viewModelIsTabletGet = viewModelIsTablet.get();
                }
            }

            // For example, if only isRefreshing toggles, dirtyFlags is 0x4, so this branch alone
            // runs and setRefreshing is the only view update below.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing;
                }
                updateRegistration(2, viewModelIsRefreshing);

                // read viewModel.isRefreshing.get()
                viewModelIsRefreshingGet = safeUnbox(viewModelIsRefreshing != null ? viewModelIsRefreshing.get() : false);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached once on the full bind. It reads the current view model at click time, so
            // later view model changes need no reattachment.
            this.emptyContainer.setOnClickListener(dateClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingUtils.setRefreshing(this.swipeRefresh, viewModelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelSelectedDateGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // If the view model or its tablet flag is null, false is passed to setVisible.
            BindingUtils.setVisible(this.scheduleText, viewModelIsTabletGet);
        }
    }

}

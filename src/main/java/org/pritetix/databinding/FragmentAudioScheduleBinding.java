/*
 * Keeps an audio schedule screen's views in step with an AudioScheduleViewModel. The selected date
 * string fills the date text, the isTablet flag shows or hides the title text, the isRefreshing
 * flag drives the swipe-refresh spinner, and taps on the date selector call the model's
 * onChangeDate. Each observable and the model itself own one bit in dirtyFlags. Change callbacks
 * and setViewModel set bits and request a rebind, and executeBindings later takes and clears the
 * bits and refreshes only the views whose inputs changed. Every read or write of dirtyFlags is
 * guarded by this object's monitor.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.view.CustomFontTextView;

public class FragmentAudioScheduleBinding extends AudioScheduleBindingBase implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 of the bindings array are filled by view id through this table; the remaining
     * slots, 0 to 4, are assigned by mapBindings' own lookup, nine slots in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_audio_schedule_header, 5);
        sViewsWithIds.put(R.id.stateful_layout, 6);
        sViewsWithIds.put(R.id.fragment_audio_schedule_recycler, 7);
        sViewsWithIds.put(R.id.fragment_audio_schedule_header_shadow, 8);
    }

    private final RelativeLayout rootLayout;
    private final CustomFontTextView dateText;
    private final View.OnClickListener dateClickListener;
    private final CustomFontTextView titleText;
    /**
     * Bits: 0x1 selected date, 0x2 isTablet, 0x4 isRefreshing, 0x8 view model replaced, 0x10 full
     * rebind. The -1 start value is overwritten by invalidateAll during construction.
     */
    private long dirtyFlags = -1;

    public FragmentAudioScheduleBinding(DataBindingComponent _bindingComponent, View _root) {
        // The count of 9 must cover the highest slot the private constructor unpacks, index 8.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentAudioScheduleBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The 3 is the number of observable slots this binding can register, matching local field
        // ids 0, 1 and 2 in onFieldChange.
        super(_bindingComponent, _root, 3, (LinearLayout) _bindings[5], (LinearLayout) _bindings[2], (View) _bindings[8], (RecyclerView) _bindings[7],
                (SwipeRefreshLayout) _bindings[4], (SimpleStatefulLayout) _bindings[6]);
        this.dateSelector.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.rootLayout = (RelativeLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (CustomFontTextView) _bindings[1];
        this.dateText.setTag(null);
        this.titleText = (CustomFontTextView) _bindings[3];
        this.titleText.setTag(null);
        setRootTag(_root);
        // Built once and reused; it is attached to dateSelector only in a pass that carries the
        // 0x10 bit.
        this.dateClickListener = new ClickCallback(this, 1);
        // Schedules the first full pass, so every view gets its initial value even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x10 is part of every group mask (0x19, 0x1a, 0x1c), so
            // this one bit makes the next pass refresh all views and reattach the click listener.
            dirtyFlags = 0x10L;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. A true result
        // reports the change as relevant so a rebind follows; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSelectedDate((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeIsTablet((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIsRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectedDate(androidx.databinding.ObservableField<String> object, int fieldId) {
        // Only fieldId 0, which means the whole observable changed, marks the date dirty; any
        // other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsTablet(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsRefreshing(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false so the caller can tell the
        // value was not accepted.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.AudioScheduleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(org.pritetix.viewmodel.AudioScheduleViewModel ViewModel) {
        // Setting 0x8 makes the next pass re-read all three observables from the new model and
        // move their registrations to them, and notifyPropertyChanged tells this binding's own
        // observers that property 6 changed.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change that arrives during the
            // pass sets fresh bits and leads to another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelCurrentSelectedDateGet = null;
        org.pritetix.viewmodel.AudioScheduleViewModel viewModel = this.viewModel;
        boolean viewModelIsRefreshingGet = false;
        androidx.databinding.ObservableField<String> viewModelCurrentSelectedDate = null;
        boolean viewModelIsTabletGet = false;
        androidx.databinding.ObservableBoolean viewModelIsTablet = null;
        androidx.databinding.ObservableBoolean viewModelIsRefreshing = null;

        // 0x1f covers all five bits, and each inner block runs only when its own bit, 0x8 or 0x10
        // is set. Example: with only 0x4 set, only isRefreshing is read and only the refresh
        // spinner is updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentSelectedDate
                    viewModelCurrentSelectedDate = viewModel.currentSelectedDate;
                }
                // Runs whether or not a field was found, so slot 0 is re-registered against
                // whatever the current model holds.
                updateRegistration(0, viewModelCurrentSelectedDate);


                // With no model or no field the date stays null, and null is what setText receives
                // below.
                if (viewModelCurrentSelectedDate != null) {
                    // read viewModel.currentSelectedDate.get()
                    viewModelCurrentSelectedDateGet = viewModelCurrentSelectedDate.get();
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
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing;
                }
                updateRegistration(2, viewModelIsRefreshing);


                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.get()
                    viewModelIsRefreshingGet = viewModelIsRefreshing.get();
                }
                viewModelIsRefreshingGet = ViewDataBinding.safeUnbox(viewModelIsRefreshingGet);
            }
        }
        // The listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.dateSelector.setOnClickListener(dateClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            org.pritetix.utils.BindingUtils.setRefreshing(this.swipeRefreshLayout, viewModelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, viewModelCurrentSelectedDateGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The title shows only when isTablet is true; with no model or no field the value
            // stays false.
            org.pritetix.utils.BindingUtils.setVisible(this.titleText, viewModelIsTabletGet);
        }
    }

    // callback impls
    @Override
    public final void onClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        org.pritetix.viewmodel.AudioScheduleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The callback id is not checked, so every click that reaches this method calls
        // onChangeDate; the model is read once into a local, and nothing happens while it is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onChangeDate();
        }
    }

}

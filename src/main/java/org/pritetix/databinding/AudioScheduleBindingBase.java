/*
 * Holds the views of the audio schedule screen: a header with the date selector and its shadow,
 * above a stateful layout that holds a swipe-to-refresh list. Subclasses pass six views to the
 * constructor and implement setViewModel for the schedule view model. Two fields are second names
 * for views the class already holds.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Audio schedule screen: date selector above the list of programmes.
 */
public abstract class AudioScheduleBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout fragmentAudioScheduleHeader;

    @NonNull
    public final android.widget.LinearLayout dateSelector;

    @NonNull
    public final android.view.View fragmentAudioScheduleHeaderShadow;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    /**
     * Second name for swipeRefreshLayout: the constructor assigns the same object to both fields,
     * so either name reaches one view.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Second name for fragmentAudioScheduleHeaderShadow, set from the same constructor argument.
     */
    @NonNull
    public final android.view.View fadeView;

    /**
     * Null until a subclass's setViewModel stores a model, since nothing in this class assigns it.
     */
    @Nullable
    protected org.pritetix.viewmodel.AudioScheduleViewModel viewModel;

    /**
     * The two second names are not parameters, so they can never refer to views other than their
     * originals.
     */
    protected AudioScheduleBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout fragmentAudioScheduleHeader, android.widget.LinearLayout dateSelector, android.view.View fragmentAudioScheduleHeaderShadow, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentAudioScheduleHeader = fragmentAudioScheduleHeader;
        this.dateSelector = dateSelector;
        this.fragmentAudioScheduleHeaderShadow = fragmentAudioScheduleHeaderShadow;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statefulLayout = statefulLayout;
        this.refreshLayout = swipeRefreshLayout;
        this.fadeView = fragmentAudioScheduleHeaderShadow;
    }

    public abstract void setViewModel(@Nullable org.pritetix.viewmodel.AudioScheduleViewModel value);
}

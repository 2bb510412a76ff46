/*
 * Abstract binding base for the video show detail layout: it keeps final references to seven views
 * handed in by a subclass, four more names that point at those same views, and two nullable view
 * model fields, with setViewModel left to subclasses.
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
 * Video show detail: header, date filter and episodes.
 */
public abstract class ShowDetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final DetailDataSource header;

    @NonNull
    public final android.widget.LinearLayout fragmentVideoShowDetailEpisodes;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.ImageButton cancelButton;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout;

    @NonNull
    public final android.widget.ScrollView scrollView;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    @NonNull
    public final DetailDataSource tabletHeader;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView episodesLayout;

    @NonNull
    public final android.widget.ImageButton cancelDateButton;

    @NonNull
    public final android.widget.RelativeLayout compactHeader;

    /**
     * viewModel and mViewModel are two separate fields of the same type, both starting null; this
     * class assigns neither, and setting one leaves the other unchanged.
     */
    @Nullable
    protected org.pritetix.viewmodel.VideoShowDetailViewModel viewModel;

    @Nullable
    protected org.pritetix.viewmodel.VideoShowDetailViewModel mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable slots a
     * subclass may register.
     */
    protected ShowDetailBaseBinding(Object bindingComponent, View root, int localFieldCount, DetailDataSource header, android.widget.LinearLayout fragmentVideoShowDetailEpisodes, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.ImageButton cancelButton, android.widget.RelativeLayout relativeLayout, android.widget.ScrollView scrollView, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.fragmentVideoShowDetailEpisodes = fragmentVideoShowDetailEpisodes;
        this.recyclerView = recyclerView;
        this.cancelButton = cancelButton;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.statefulLayout = statefulLayout;
        // tabletHeader, episodesLayout, cancelDateButton and compactHeader alias header,
        // recyclerView, cancelButton and relativeLayout: they are the same objects, so either name
        // reaches one view.
        this.tabletHeader = header;
        this.episodesLayout = recyclerView;
        this.cancelDateButton = cancelButton;
        this.compactHeader = relativeLayout;
    }

    public abstract void setViewModel(@Nullable org.pritetix.viewmodel.VideoShowDetailViewModel value);
}

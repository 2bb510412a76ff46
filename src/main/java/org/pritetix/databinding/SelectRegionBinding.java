/*
 * Abstract binding base for the region selection layout: it holds final references to the layout's
 * views, handed in by a subclass constructor, and a nullable view model field. Setting the model
 * is left to subclasses through setModel.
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
 * Onboarding region selection.
 */
public abstract class SelectRegionBinding extends ViewDataBinding {

    @NonNull
    public final org.pritetix.view.CustomFontTextView description;

    @NonNull
    public final org.pritetix.view.CustomFontButton nextButton;

    @NonNull
    public final android.widget.RelativeLayout fragmentSelectPrimaryServiceNextWrapper;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final org.pritetix.view.CustomFontTextView title;

    @NonNull
    public final android.widget.ImageView headerImage;

    @NonNull
    public final android.view.View shadowBottom;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView regionList;

    @NonNull
    public final android.view.View bottomShadow;

    /**
     * Starts null and is never assigned in this class, so any code reading it must allow for null.
     */
    @Nullable
    protected org.pritetix.viewmodel.SelectPrimaryRegionViewModel model;

    /**
     * localFieldCount is passed straight to ViewDataBinding and fixes how many observable fields
     * the subclass can register; the eight views arrive already found and cast.
     */
    protected SelectRegionBinding(Object bindingComponent, View root, int localFieldCount, org.pritetix.view.CustomFontTextView description, org.pritetix.view.CustomFontButton nextButton, android.widget.RelativeLayout fragmentSelectPrimaryServiceNextWrapper, androidx.recyclerview.widget.RecyclerView recyclerView, org.pritetix.view.CustomFontTextView title, android.widget.ImageView headerImage, android.view.View shadowBottom, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.nextButton = nextButton;
        this.fragmentSelectPrimaryServiceNextWrapper = fragmentSelectPrimaryServiceNextWrapper;
        this.recyclerView = recyclerView;
        this.title = title;
        this.headerImage = headerImage;
        this.shadowBottom = shadowBottom;
        this.statefulLayout = statefulLayout;
        // regionList and bottomShadow get no views of their own: they hold the same objects as
        // recyclerView and shadowBottom, so a change made through either name shows on one view.
        this.regionList = recyclerView;
        this.bottomShadow = shadowBottom;
    }

    public abstract void setModel(@Nullable org.pritetix.viewmodel.SelectPrimaryRegionViewModel value);
}

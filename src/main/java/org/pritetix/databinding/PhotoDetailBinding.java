/*
 * Declares the binding for the photo viewer: a view pager of photos, a stateful layout, and a
 * scroll view holding an expandable title text, all handed in by a subclass, plus a nullable model
 * that subclasses store through setModel.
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
 * Photo viewer: pager and expandable caption.
 */
public abstract class PhotoDetailBinding extends ViewDataBinding {

    @NonNull
    public final org.pritetix.misc.InterceptingViewPager viewPager;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    @NonNull
    public final android.widget.ScrollView scrollView;

    @NonNull
    public final org.pritetix.misc.ExpandableTextView titleTextView;

    @NonNull
    public final android.widget.ScrollView textLayout;

    /**
     * Stays null until a subclass's setModel stores a model, so code that reads it must allow for
     * null.
     */
    @Nullable
    protected org.pritetix.viewmodel.PhotoDetailViewModel model;

    protected PhotoDetailBinding(Object bindingComponent, View root, int localFieldCount, org.pritetix.misc.InterceptingViewPager viewPager, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout, android.widget.ScrollView scrollView, org.pritetix.misc.ExpandableTextView titleTextView) {
        // localFieldCount goes straight to ViewDataBinding as the number of observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.statefulLayout = statefulLayout;
        this.scrollView = scrollView;
        this.titleTextView = titleTextView;
        this.textLayout = scrollView;
    }

    public abstract void setModel(@Nullable org.pritetix.viewmodel.PhotoDetailViewModel value);
}

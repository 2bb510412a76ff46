/*
 * Base for a section-header item binding: it keeps the icon view and a protected
 * SectionHeaderItemViewModel, leaves setModel to a subclass, and creates instances by inflating
 * item_section_header through ViewDataBinding.inflateInternal.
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

import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public abstract class SectionHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    protected SectionHeaderItemViewModel model;

    protected SectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    public abstract void setModel(@Nullable SectionHeaderItemViewModel model);


    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // This overload passes null as the binding component to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates item_section_header and returns its binding, which is cast to
        // this type; the attach flag decides whether the view is added to root.
        return (SectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_section_header, root, attachToRoot, bindingComponent);
    }
}

/*
 * Abstract binding base for a show row layout: it keeps the image container and title views handed
 * in by a subclass, plus a nullable item field, with setItem left to subclasses.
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
 * Show row with a favourite toggle.
 */
public abstract class ShowItemBindingBase extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemMediaImage;

    @NonNull
    public final org.pritetix.view.CustomFontTextView itemMediaTitle;

    /**
     * Starts null and is not assigned in this class.
     */
    @Nullable
    protected org.pritetix.viewmodel.item.ShowItem item;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots a subclass may
     * register.
     */
    protected ShowItemBindingBase(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout itemMediaImage, org.pritetix.view.CustomFontTextView itemMediaTitle) {
        super(bindingComponent, root, localFieldCount);
        this.itemMediaImage = itemMediaImage;
        this.itemMediaTitle = itemMediaTitle;
    }

    public abstract void setItem(@Nullable org.pritetix.viewmodel.item.ShowItem value);
}

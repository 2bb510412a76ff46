/*
 * Base binding for the empty row: it holds one untyped item and inflates the empty-row layout
 * through the shared data binding path, leaving setItem to a subclass.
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
 * Empty row of the schedule list.
 */
public abstract class ItemEmptyBinding extends ViewDataBinding {

    /**
     * Typed as Object, so setItem accepts a value of any type.
     */
    @Nullable
    protected Object item;

    protected ItemEmptyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable Object value);

    @NonNull
    public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component from DataBindingUtil, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the row is not added
        // to it.
        return ViewDataBinding.<ItemEmptyBinding>inflateInternal(inflater, R.layout.item_empty, root, attachToRoot, component);
    }
}

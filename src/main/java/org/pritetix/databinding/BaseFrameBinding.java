/*
 * Holds a binding whose one named view is a FrameLayout, passed in by a subclass's constructor.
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
 * A single frame layout.
 */
public abstract class BaseFrameBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    /**
     * localFieldCount goes to the base class, which sizes its observed-field slots from it.
     */
    protected BaseFrameBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }
}

/*
 * Holds the home tab's single ComposeView and a protected slot for its Home2ViewModel; no setter
 * for the model is declared here.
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
 * Home tab: one compose view.
 */
public abstract class ComposeBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    @Nullable
    protected org.pritetix.viewmodel.Home2ViewModel mViewModel;

    /**
     * The ComposeView arrives already found in the layout and is stored once as a final field.
     */
    protected ComposeBaseBinding(Object bindingComponent, View root, int localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }
}

/*
 * Abstract data binding for the settings screen that exposes its left and right layouts and a
 * SettingsViewModel slot. It has no inflate method, so instances come only from a subclass
 * constructor.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    protected SettingsViewModel mViewModel;

    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout leftLayout, LinearLayout rightLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

}

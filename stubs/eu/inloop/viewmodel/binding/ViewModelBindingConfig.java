// Stand-in for eu.inloop AndroidViewModel's ViewModelBindingConfig (library not served by any registry).
package eu.inloop.viewmodel.binding;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import eu.inloop.viewmodel.BR;

/** The layout a binding fragment inflates and the binding variable that receives its view model. */
public class ViewModelBindingConfig {

    @LayoutRes
    private final int layoutResource;
    @NonNull
    private final Context context;
    private final int viewModelVariableName;

    public ViewModelBindingConfig(@LayoutRes int layoutResource, @NonNull Context context) {
        this.layoutResource = layoutResource;
        this.context = context;
        this.viewModelVariableName = BR.viewModel;
    }

    @LayoutRes
    public int getLayoutResource() {
        return layoutResource;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public int getViewModelVariableName() {
        return viewModelVariableName;
    }
}

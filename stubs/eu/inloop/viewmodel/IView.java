// Stand-in for eu.inloop AndroidViewModel's IView (library not served by any registry).
package eu.inloop.viewmodel;

import androidx.annotation.Nullable;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/** A screen a view model talks to. */
public interface IView {

    /** The layout and binding variable the screen's binding fragment inflates; null for plain views. */
    @Nullable
    ViewModelBindingConfig getViewModelBindingConfig();

    /** Drops the screen's view model for good. */
    void removeViewModel();
}

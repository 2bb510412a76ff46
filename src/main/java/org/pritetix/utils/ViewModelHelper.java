/*
 * Builds a ViewModelProvider for the owner with a factory that ignores the requested class and
 * returns whatever the supplier gives.
 */
package org.pritetix.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.function.Supplier;

public abstract class ViewModelHelper {

    /**
     * The owner's view model of the given class, created by the supplier the first time only.
     */
    public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner owner, Class<T> type, Supplier<T> creator) {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <V extends ViewModel> V create(@NonNull Class<V> modelClass) {
                return (V) creator.get();
            }
        };
        // The provider asks the factory only when the owner's store has no model for this class.
        // Otherwise it returns the stored model and creator is not called.
        return new ViewModelProvider(owner, factory).get(type);
    }
}

// Stand-in for eu.inloop AndroidViewModel's ViewModelBaseBindingFragment (library not served by any registry).
package eu.inloop.viewmodel.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.ViewModelHelper;

/**
 * A fragment whose view model is kept across configuration changes: created once (onCreate with the
 * arguments and saved state), bound to every new view, destroyed when the fragment is finished for
 * good. Its view is the config's layout, inflated by data binding with the view model set as the
 * config's variable.
 */
public abstract class ViewModelBaseBindingFragment<T extends IView, R extends AbstractViewModel<T>, B extends ViewDataBinding>
        extends Fragment implements IView {

    @Nullable
    private R viewModel;
    @Nullable
    private B binding;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelHelper.obtain(this, getViewModelClass(), getArguments(), savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewModelBindingConfig config = getViewModelBindingConfig();
        if (config == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        binding = DataBindingUtil.inflate(inflater, config.getLayoutResource(), container, false);
        if (binding == null) {
            throw new IllegalStateException("No data binding for layout " + config.getLayoutResource());
        }
        binding.setVariable(config.getViewModelVariableName(), viewModel);
        return binding.getRoot();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.clearView();
        }
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroyView();
    }

    /** The view model, kept across configuration changes. */
    @Nullable
    public R getViewModel() {
        return viewModel;
    }

    /** The view model; throws when there is none (before onCreate or after removeViewModel). */
    @NonNull
    public R requireViewModel() {
        if (viewModel == null) {
            throw new IllegalStateException("No view model in " + this);
        }
        return viewModel;
    }

    /** The view model's class; by default the one this fragment's declaration gives for R. */
    @SuppressWarnings("rawtypes")
    public Class getViewModelClass() {
        Class<?> type = ViewModelHelper.typeArgument(getClass(), ViewModelBaseBindingFragment.class, 1);
        if (type == null) {
            throw new IllegalStateException(getClass().getName() + " must name its view model class");
        }
        return type;
    }

    /** Binds the view model to this fragment's view; the app calls it once the view exists. */
    public void setModelView(@NonNull T view) {
        if (viewModel != null) {
            viewModel.onBindView(view);
        }
    }

    /** The binding of the current view, or null while there is no view. */
    @Nullable
    public B getBinding() {
        return binding;
    }

    @Override
    public void removeViewModel() {
        ViewModelHelper.remove(this);
        viewModel = null;
    }
}

package org.pritetix.fragment.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.activity.HomeActivity;
import org.pritetix.interfaces.PagerControls;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * A screen shown as a bottom tab of {@link HomeActivity}.
 */
public abstract class BaseHomeFragment<B extends ViewDataBinding, VM extends BaseViewModel<V>, V extends IBaseView>
        extends BaseFragment<B, VM, V> implements ScrollUpListener {

    public HomeActivity getHomeActivity() {
        return getActivity() instanceof HomeActivity ? (HomeActivity) getActivity() : null;
    }

    public View getContentView() {
        return getBinding() != null ? getBinding().getRoot() : getView();
    }

    /**
     * A plain tab has no tabs under the toolbar; the toolbar takes the host's current screen
     * config.
     */
    public void setupToolbar() {
        hideTabs();
        if (getHostActivity() != null) {
            getHostActivity().refreshToolbar();
        }
    }

    public void hideTabs() {
        if (getActivity() instanceof PagerControls) {
            ((PagerControls) getActivity()).hideTabs();
        }
    }
}

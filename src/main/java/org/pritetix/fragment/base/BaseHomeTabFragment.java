package org.pritetix.fragment.base;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import org.pritetix.interfaces.PagerControls;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * A home tab that may show tabs of its own under the toolbar (a pager), or is a page of such a
 * pager.
 */
public abstract class BaseHomeTabFragment<B extends ViewDataBinding, VM extends BaseViewModel<V>, V extends IBaseView>
        extends BaseHomeFragment<B, VM, V> {

    public void applyToolbarConfig() {
        if (getHostActivity() != null) {
            getHostActivity().refreshToolbar();
        }
    }

    /**
     * A tab without a pager of its own clears the tabs a previous tab left under the toolbar.
     */
    public void notifyTabShown() {
        hideTabs();
    }

    public void resetToolbar() {
        if (getActivity() instanceof PagerControls) {
            ((PagerControls) getActivity()).showTabs();
        }
        applyToolbarConfig();
    }

    public void setUpTabs(ViewPager2 pager) {
        if (getActivity() instanceof PagerControls) {
            ((PagerControls) getActivity()).setupPager(pager);
        }
    }
}

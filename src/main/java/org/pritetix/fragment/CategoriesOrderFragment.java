package org.pritetix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.voanews.voaru.R;

import org.pritetix.databinding.CategoriesOrderBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.CategoriesOrderViewModel;

/**
 * Screen for reordering categories. The view model drives it through the ICategoriesOrderView
 * callbacks.
 */
public class CategoriesOrderFragment
        extends BaseFragment<CategoriesOrderBinding, CategoriesOrderViewModel, CategoriesOrderViewModel.ICategoriesOrderView>
        implements CategoriesOrderViewModel.ICategoriesOrderView {

    public CategoriesOrderFragment() {

    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);

        e2(true);
    }

    @Override
    public void b1() {
        super.b1();
        // Stops the MyNewsSettingsOrder tracking that g1 starts.
        AnalyticsHelper.getInstance().stopChartbeatTracking(ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    @Override
    public void finish(boolean shouldRefresh) {
        if (shouldRefresh) {
            // RESULT_OK is set only when shouldRefresh is true. CategoriesSelectFirstStartFragment
            // reloads its categories only when it receives RESULT_OK for request 245.
            B().setResult(Activity.RESULT_OK);
        }
        B().finish();
    }

    /**
     * Nothing here reacts to order changes. The outcome reaches the caller only through finish.
     */
    @Override
    public void orderChanged() {

    }

    @Override
    public void g1() {
        super.g1();
        AnalyticsHelper.getInstance().startChartbeatTracking(B(), ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    @Override
    public void showRemoveSnackbar(final rx.functions.a undoAction) {
        Snackbar.q0(p2().getRoot(), R.string.order_categories_category_removed, Snackbar.LENGTH_SHORT)
                .t0(R.string.action_undo, (view) -> {
                    // The undo callback takes no arguments; the view model's undoAction decides
                    // how the removal is reverted.
                    undoAction.call();
                })
                .v0(d0().getColor(R.color.snackBarTextColor))
                .b0();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return p2().recyclerView;
    }

    @Override
    public eu.inloop.viewmodel.binding.b getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.b(R.layout.fragment_categories_order, H());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        if (null != getHostActivity()){
            getHostActivity().setToolbarTitle(ResourceUtils.getString(R.string.categories_tab_order));
        }

        AnalyticsHelper.trackCategoriesOrderScreen();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_ORDER;
    }

    @Override
    public void setupViews() {
        p2().recyclerView.F1(0);
    }
}

/*
 * Hosts the screen for reordering the user's categories; its layout binds it to
 * CategoriesOrderViewModel, which drives the list through the RecyclerView exposed here and calls
 * back into this fragment to show removals and to close. When the view model finishes with a
 * refresh, the activity result becomes RESULT_OK. CategoriesSelectFirstStartFragment launches this
 * screen with request code 245 and reloads its categories on that result. Chartbeat tracking for
 * MyNewsSettingsOrder runs between onResume and onPause.
 */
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

public class CategoriesOrderFragment
        extends BaseFragment<CategoriesOrderBinding, CategoriesOrderViewModel, CategoriesOrderViewModel.ICategoriesOrderView>
        implements CategoriesOrderViewModel.ICategoriesOrderView {

    public CategoriesOrderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance across configuration changes such as rotation, so it is not
        // rebuilt when its activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the MyNewsSettingsOrder tracking that onResume starts.
        AnalyticsHelper.getInstance().stopChartbeatTracking(ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    @Override
    public void finish(boolean shouldRefresh) {
        // When shouldRefresh is false, no result is set here, so the launcher's RESULT_OK reload
        // check only passes if something else already set that result.
        if (shouldRefresh) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }

    @Override
    public void orderChanged() {

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().startChartbeatTracking(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    @Override
    public void showRemoveSnackbar(final rx.functions.Action0 undoAction) {
        // The snackbar is anchored to the binding's root view, and tapping Undo calls the view
        // model's undo action, an RxJava 1 Action0.
        Snackbar.make(getBinding().getRoot(), R.string.order_categories_category_removed, Snackbar.LENGTH_SHORT)
                .setAction(R.string.action_undo, (view) -> {
                    undoAction.call();
                })
                .setActionTextColor(getResources().getColor(R.color.snackBarTextColor))
                .show();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getBinding().recyclerView;
    }

    @Override
    public eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.ViewModelBindingConfig(R.layout.fragment_categories_order, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
        // Brings the list back to its first row whenever the base class asks for view setup.
        getBinding().recyclerView.smoothScrollToPosition(0);
    }
}

package org.pritetix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.SectionedCategoryAdapter;
import org.pritetix.databinding.CategoriesSelectBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollFadeListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.CategoriesSelectViewModel;
import org.pritetix.viewmodel.item.HeaderItemDecoration;

/**
 * Screen for choosing categories. It calls B().setResult(RESULT_OK) on confirm and after any
 * returning activity.
 */
public class CategoriesSelectFragment extends
        BaseFragment<CategoriesSelectBinding, CategoriesSelectViewModel, CategoriesSelectViewModel.ICategoriesSelectView>
        implements CategoriesSelectViewModel.ICategoriesSelectView {

    private void setUpRetryButton() {
        B().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        getViewModel().loadCategories();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_SELECT;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 245 is the request code used by goToCategoriesOrder. Categories reload only when that
        // screen comes back with RESULT_OK.
        if (requestCode == 245 &&
            resultCode == Activity.RESULT_OK) {

            getViewModel().loadCategories();
        }

        // Runs for every returning activity, whatever its request or result code.
        B().setResult(Activity.RESULT_OK);
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        e2(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_categories_select, menu);
    }

    @Override
    public boolean Z0(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_order:
                getViewModel().onOrderCategoriesSelect();
                return true;

            default:
                return super.Z0(item);

        }
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().trackPause(ChartbeatHelper.ChartbeatView.MyNewsSettingsCategory);
    }

    @Override
    public void g1() {
        super.g1();

        // Home-as-up is only switched on when B() is a SimpleFragmentActivity.
        if (B() instanceof SimpleFragmentActivity) {
            getHostActivity().setDisplayHomeAsUp();
        }

        AnalyticsHelper.getInstance().trackResume(B(), ChartbeatHelper.ChartbeatView.MyNewsSettingsCategory);
    }

    @Override
    public void scrollToTop() {
        getBinding().recyclerView.F1(0);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_categories_select, H());
    }

    @Override
    public void goToCategoriesOrder() {
        Intent categoryOrderActivity = SimpleFragmentActivity.createBuilder(H(), CategoriesOrderFragment.class)
                .displayHomeAsUp(true)
                .fullScreen(false)
                .setLayoutResId(R.layout.activity_simple_fragment_settings)
                .build();

        // This code must match the 245 checked in onActivityResult, or a finished reorder will not
        // reload the list.
        startActivityForResult(categoryOrderActivity, 245);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.trackCategoriesSettingsOpened();

        if (getHostActivity() != null) {
            getHostActivity().setToolbarTitle(ResourceUtils.getString(R.string.categories_title));
        }

        setUpRetryButton();

        getBinding().recyclerView.n(new ScrollFadeListener(null, getBinding().bottomBar));
    }

    @Override
    public void onConfirmClicked() {
        // The result is set before finish() so it is delivered with the finishing activity.
        B().setResult(Activity.RESULT_OK);
        B().finish();
    }

    @Override
    public void setUpRecyclerView(SectionedCategoryAdapter adapter) {
        getBinding().recyclerView.j(
                new HeaderItemDecoration(getBinding().recyclerView, adapter)
        );
    }

}

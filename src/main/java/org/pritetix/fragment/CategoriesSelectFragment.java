/*
 * Lets the user pick categories in a list driven by CategoriesSelectViewModel, and reports changes
 * to the calling activity through setResult(RESULT_OK). The view model calls back through
 * ICategoriesSelectView: setUpRecyclerView hands over the sectioned adapter so header decorations
 * can be attached, goToCategoriesOrder opens the ordering screen, and onConfirmClicked finishes
 * the host. The retry button and the order menu item both lead back into the view model, through
 * loadCategories and onOrderCategoriesSelect. The ordering screen is started with request code
 * 245, and onActivityResult reloads the categories when it returns RESULT_OK.
 */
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
 * Screen for choosing categories. It calls getActivity().setResult(RESULT_OK) on confirm and after any
 * returning activity.
 */
public class CategoriesSelectFragment extends
        BaseFragment<CategoriesSelectBinding, CategoriesSelectViewModel, CategoriesSelectViewModel.ICategoriesSelectView>
        implements CategoriesSelectViewModel.ICategoriesSelectView {

    private void setUpRetryButton() {
        // Searches the activity's view hierarchy rather than the binding; a click goes to
        // onRetryClicked, which asks the view model to load the categories again.
        getActivity().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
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

        // 245 is the request code used by goToCategoriesOrder, so only a confirmed ordering screen
        // triggers a reload of the list.
        if (requestCode == 245 &&
            resultCode == Activity.RESULT_OK) {

            getViewModel().loadCategories();
        }

        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so onCreate is not run again
        // for it on rotation.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_categories_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_order:
                // The view model decides what follows; the ordering screen itself is opened from
                // goToCategoriesOrder.
                getViewModel().onOrderCategoriesSelect();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same Chartbeat view as trackResume in onResume, so each resume has its matching
        // pause.
        AnalyticsHelper.getInstance().trackPause(ChartbeatHelper.ChartbeatView.MyNewsSettingsCategory);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Home-as-up is only switched on when getActivity() is a SimpleFragmentActivity.
        if (getActivity() instanceof SimpleFragmentActivity) {
            getHostActivity().setToolbarHomeEnabled(true);
        }

        AnalyticsHelper.getInstance().trackResume(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsSettingsCategory);
    }

    @Override
    public void setupViews() {
        // Called by the view model through the view interface; scrolls the list back to its first
        // item.
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_categories_select, getContext());
    }

    @Override
    public void goToCategoriesOrder() {
        // Builds a SimpleFragmentActivity that hosts CategoriesOrderFragment, with an up button,
        // not full screen, and the settings content layout.
        Intent categoryOrderActivity = SimpleFragmentActivity.createBuilder(getContext(), CategoriesOrderFragment.class)
                .setDisplayHomeAsUp(true)
                .setFullScreen(false)
                .setContentLayout(R.layout.activity_simple_fragment_settings)
                .build();

        // Started from the fragment, so the result comes back to onActivityResult here with code
        // 245.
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

        getBinding().recyclerView.addOnScrollListener(new ScrollFadeListener(null, getBinding().shadow));
    }

    @Override
    public void onConfirmClicked() {
        // The result is set before finish so that the calling activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void setUpRecyclerView(SectionedCategoryAdapter adapter) {
        // Each call adds one more HeaderItemDecoration that reads its section headers from the
        // adapter, so repeated calls stack decorations on the same list.
        getBinding().recyclerView.addItemDecoration(
                new HeaderItemDecoration(getBinding().recyclerView, adapter)
        );
    }

}

/*
 * Shows the category selection screen, which also serves as a first-start step when its arguments
 * say so; the view model's firstStart flag then hides the toolbar's home button and title. When
 * ServiceCatalog reports a single service, an order menu entry asks the view model to start
 * ordering, and the view model calls back goToCategoriesOrder. That method launches
 * CategoriesOrderFragment for result 245, and a RESULT_OK return reloads the categories.
 * Categories are laid out in a grid where full-width rows surround the single-cell category items,
 * and goNext closes the activity with RESULT_OK.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.voanews.voaru.R;

import org.pritetix.ServiceCatalog;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.CategoriesSelectFirstStartBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollFadeListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel;

public class CategoriesSelectFirstStartFragment
        extends BaseFragment<CategoriesSelectFirstStartBinding, CategoriesSelectFirstStartViewModel, CategoriesSelectFirstStartViewModel.ISelectCategoriesView>
        implements CategoriesSelectFirstStartViewModel.ISelectCategoriesView {

    public CategoriesSelectFirstStartFragment() {
    }

    /**
     * Builds this fragment's arguments, storing the first-start flag under the key
     * ARG_FIRST_START.
     */
    public static Bundle newArguments(boolean firstStart) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_FIRST_START", firstStart);
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the order screen (request code 245) reloads the
        // categories, because the order may have changed there.
        if (requestCode == 245 && resultCode == Activity.RESULT_OK) {
            getViewModel().loadCategories();
        }
        // This activity's result becomes RESULT_OK on every onActivityResult call, whatever the request code or
        // result.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With more than one service no menu is inflated, so the order entry handled in
        // onOptionsItemSelected never appears.
        if (ServiceCatalog.hasSingleService()) {
            inflater.inflate(R.menu.menu_categories_select, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_order) {
            getViewModel().onOrderCategoriesSelect();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar and mini player changes apply only inside SimpleFragmentActivity; the mini
        // player is hidden there in both modes, while home and title are turned off only on first
        // start.
        if (getActivity() instanceof SimpleFragmentActivity) {
            if (getViewModel().firstStart.get()) {
                getHostActivity().setToolbarHomeEnabled(false);
                getHostActivity().setToolbarTitleEnabled(false);
            }
            getHostActivity().hideMiniPlayer();
        }
    }

    @Override
    public eu.inloop.viewmodel.binding.ViewModelBindingConfig getViewModelBindingConfig() {
        return new eu.inloop.viewmodel.binding.ViewModelBindingConfig(R.layout.fragment_select_categories_first_start, getContext());
    }

    @Override
    public void setupViews() {
        // nothing to do
    }

    @Override
    public void goNext() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.trackCategoriesSelectScreen();

        if (null != getHostActivity()) {
            getHostActivity().setToolbarTitle(ResourceUtils.getString(R.string.categories_title));
        }
        // The scroll listener is given the binding's view as the view to change as the list
        // scrolls.
        getBinding().recyclerView.addOnScrollListener(new ScrollFadeListener(null, getBinding().view));

        setupOfflineRetry();
        setupCategoryGrid();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_SELECT_FIRST_START;
    }

    @Override
    public void goToCategoriesOrder() {
        // The request code 245 must match the check in onActivityResult, or a reorder will not trigger a reload.
        startActivityForResult(
                SimpleFragmentActivity.createBuilder(getContext(), CategoriesOrderFragment.class)
                        .setHideToolbar(false)
                        .setHasMiniPlayer(false)
                        .setContentLayout(R.layout.activity_simple_fragment_settings)
                        .build(),
                245
        );
    }

    private void setupOfflineRetry() {
        // The retry button is looked up in the whole activity, not in this binding, so the
        // activity's layout must contain offline_layout_retry_button for setOnClickListener to
        // have a target.
        View retryButton = getActivity().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::onOfflineRetryClick);
    }

    private void onOfflineRetryClick(View view) {
        getViewModel().loadCategories();
    }

    private void setupCategoryGrid() {
        getBinding().recyclerView.addOnScrollListener(new ScrollFadeListener(null, getBinding().view));

        // The column count comes from BundleUtils, based on the category_item_width dimension.
        final int spanCount = BundleUtils.getSpanCount(R.dimen.category_item_width);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public int getSpanSize(int position) {
                // Position 0 and every position after the last category span the full row, while
                // categories at positions 1 to size take one cell each. For example, with 5
                // categories and 3 columns, position 0 fills a row, positions 1 to 5 fill rows of
                // 3 and 2 cells, and position 6 fills a row.
                if (position == 0 || position > getViewModel().getCategories().size()) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
        getBinding().recyclerView.setLayoutManager(layoutManager);
    }
}

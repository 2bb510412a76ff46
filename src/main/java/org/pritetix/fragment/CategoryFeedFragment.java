/*
 * Shows the articles of one category in a grid with pull-to-refresh, with CategoryFeedViewModel
 * doing the loading and this fragment doing the view work. The category arrives in arguments built
 * by createArgs, and the view model's getCategory supplies the id and name that drive the toolbar
 * title, the menu and the analytics calls. A refresh blocks touches on the list until
 * onOnlineDataLoaded installs a listener that lets them through again. Bookmark and selection
 * changes set RESULT_OK on the host activity so that the caller can update itself.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.databinding.FragmentCategoryFeedBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.CategoryFeedViewModel;

public class CategoryFeedFragment extends BaseFragment<FragmentCategoryFeedBinding, CategoryFeedViewModel,
        CategoryFeedViewModel.ICategoryListView> implements CategoryFeedViewModel.ICategoryListView,
                                                                    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The category is stored as a Parcelable under the key ARG_CATEGORY;
     * MyNewsDateFragment.openCategoryDetail passes this bundle through SimpleFragmentActivity's
     * builder.
     */
    public static Bundle createArgs(Category category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_CATEGORY", category);

        return bundle;
    }

    /**
     * Touch listener that consumes every event, so the list ignores scrolls and taps while a
     * refresh runs.
     */
    private static boolean blockTouchEvent(final View view, final MotionEvent motionEvent) {
        return true;
    }

    private void setUpGridLayout() {
        // The column count comes from the minimum item width resource, so wider screens get more
        // columns.
        final int spanCount = BundleUtils.getSpanCount(R.dimen.item_article_category_feed_min_width);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // The first two adapter positions take a full row, and every other item takes one column.
        // With spanCount 3, positions 0 and 1 each fill their own row, and positions 2, 3 and 4
        // share the next row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position == 1) {
                    return spanCount;
                }

                return 1;
            }
        });

        getBinding().recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void setUpRetryButton() {
        // Found inside the binding's root, so the retry button has to be part of this fragment's
        // own layout.
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
               .setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        getViewModel().loadCategoryArticles();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORY_FEED;
    }

    @Override
    public void setupViews() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Returning false lets the RecyclerView handle touches normally; it is installed after online
     * data loads and undoes blockTouchEvent.
     */
    private static boolean allowTouchEvent(final View view, final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void setCategoryNameAsTitle(String categoryName) {
        // Called by the view model; it replaces the provisional title set in onActivityCreated and
        // is skipped when getHostActivity() returns null.
        if (getHostActivity() != null) {
            getHostActivity().setToolbarTitle(categoryName);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The refresh listener and the accent colour are set here, once the binding exists.
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        if (getHostActivity() != null) {
            // Falls back to the literal "Category" when the view model has no category yet.
            getHostActivity().setToolbarTitle(
                    getViewModel().getCategory() != null ? getViewModel().getCategory().getName() : "Category"
            );
        }

        // Replaces whatever layout manager the layout supplied with the grid manager and its span
        // lookup.
        setUpGridLayout();
        setUpRetryButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_category_feed, menu);

        // Both menu items stay hidden whatever the category.
        if (getViewModel().getCategory() == null ||
            getViewModel().getCategory().getId() == -1002 ||
            getViewModel().getCategory().getId() == -1001) {
            MenuItem addCategoryItem = menu.findItem(R.id.menu_category_feed_add_to_categories);
            // findItem returns null when the menu resource lacks the id, so each item is checked
            // before it is hidden.
            if (addCategoryItem != null) {
                addCategoryItem.setVisible(false);
            }

            MenuItem removeCategoryItem = menu.findItem(R.id.menu_category_feed_remove_from_categories);
            if (removeCategoryItem != null) {
                removeCategoryItem.setVisible(false);
            }
        }
        else {
            MenuItem addCategoryItem = menu.findItem(R.id.menu_category_feed_add_to_categories);
            if (addCategoryItem != null) {
                addCategoryItem.setVisible(false);
            }

            MenuItem removeCategoryItem = menu.findItem(R.id.menu_category_feed_remove_from_categories);
            if (removeCategoryItem != null) {
                removeCategoryItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_category_feed_add_to_categories:
                // Both menu items call the same onSelectCategory, and invalidateOptionsMenu then
                // rebuilds the menu through onCreateOptionsMenu.
                getViewModel().onSelectCategory();
                getActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_category_feed_remove_from_categories:
                getViewModel().onSelectCategory();
                getActivity().invalidateOptionsMenu();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Chooses the pause call by category id: -1001 and -1002 go to fixed Chartbeat views,
        // -1003 records nothing, and any other id is tracked as that category.
        switch (getViewModel().getCategory().getId()) {

            case -1001:
                AnalyticsHelper.getInstance().trackPause(ChartbeatHelper.ChartbeatView.BreakingNews);
                break;

            case -1002:
                AnalyticsHelper.getInstance().trackPause(ChartbeatHelper.ChartbeatView.TopStories);
                break;

            case -1003:

                break;

            default:
                AnalyticsHelper.getInstance().trackCategoryPause(getViewModel().getCategory());
                break;

        }
    }

    @Override
    public void categorySelectChanged(boolean selected, Category category) {
        if (category != null) {
            // The selected flag picks the string, which is formatted with the category name; for
            // example, selected true uses category_added_message.
            String message = getString(selected ? R.string.category_added_message : R.string.category_removed_message,
                                       category.getName());
            Snackbar.make(getBinding().getRoot(), message, Snackbar.LENGTH_LONG).show();

            // Tells the caller that the chosen categories changed.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view model's adapter holder may be empty, hence the check; when it is set, every
        // item is rebound on each resume.
        if (getViewModel().adapter.get() != null) {
            getViewModel().adapter.get().notifyDataSetChanged();
        }

        // Must mirror the switch in onPause so that every tracked resume has a matching pause.
        switch (getViewModel().getCategory().getId()) {

            case -1001:
                AnalyticsHelper.getInstance().trackResume(getActivity(), ChartbeatHelper.ChartbeatView.BreakingNews);
                break;

            case -1002:
                AnalyticsHelper.getInstance().trackResume(getActivity(), ChartbeatHelper.ChartbeatView.TopStories);
                break;

            case -1003:

                break;

            default:
                Category category = getViewModel().getCategory();
                AnalyticsHelper.getInstance()
                        .trackCategoryResume(getActivity(), category);
                break;

        }
    }

    @Override
    public void showArticleDetail(Article article) {
        // Opening the article is left to the host activity.
        getHostActivity().openArticle(article);
    }

    @Override
    public void onBookmarkChanged() {
        // Only marks the activity result; the list itself is not touched here.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            // Hands the saved bookmark to the host when getHostActivity() returns one.
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onOfflineData() {
        // The offline bar belongs to the host activity; onOnlineDataLoaded hides it again.
        getHostActivity().showOfflineBar();
    }

    @Override
    public void onOnlineDataLoaded() {
        getHostActivity().hideOfflineBar();

        if (getBinding() != null) {
            // Restores the touch handling that onRefresh blocked.
            getBinding().recyclerView.setOnTouchListener(CategoryFeedFragment::allowTouchEvent);
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_category_feed, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the category name when the view is created, so the view model must hold a category
        // by this point.
        AnalyticsHelper.trackCategoryFeedOpened(getViewModel().getCategory().getName());
    }

    @Override
    public void onRefresh() {
        // When the binding is gone, nothing happens and the view model is not asked to refresh.
        if (getBinding() != null) {
            // Touches are blocked and any fling is stopped before the reload starts, so the user
            // cannot scroll or tap items that are being replaced.
            getBinding().recyclerView.setOnTouchListener(CategoryFeedFragment::blockTouchEvent);
            getBinding().recyclerView.stopScroll();
            getViewModel().onRefresh();
        }
    }
}

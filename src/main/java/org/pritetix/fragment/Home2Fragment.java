/*
 * Home tab fragment whose list views are built in code rather than taken from the layout, then
 * handed to the binding's ComposeView as an AndroidView. After the view exists it subscribes to
 * the view model's adapter and isRefreshing fields and copies their values onto the list and
 * refresh indicator. onDestroyView unsubscribes and drops the views. The remaining overrides
 * supply the list, item filter, live data set and toolbar screen to MediaListFragment, and open
 * schedule, show detail and show list screens in SimpleFragmentActivity.
 */
package org.pritetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.voanews.voaru.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;
import cz.kinst.jakub.view.StatefulLayout;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import kotlin.Unit;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.databinding.Home2Binding;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.viewmodel.Home2ViewModel;

/**
 * The home tab: live video, continue watching, shows and video bookmarks in one list
 * ({@link org.pritetix.adapter.HomeFeedAdapter}, built by {@link Home2ViewModel}). The tab's view
 * is the binding's ComposeView; it hosts the list, a pull-to-refresh list inside a stateful layout.
 */
public class Home2Fragment extends MediaListFragment<Home2Binding, Home2ViewModel> {

    /**
     * Created in onCreateView and set to null in onDestroyView; null means no view, and the bind
     * and scroll helpers then do nothing.
     */
    private SimpleStatefulLayout statefulLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Both callbacks only copy the current value again, so the property id they receive is
     * ignored.
     */
    private final Observable.OnPropertyChangedCallback adapterCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            bindAdapter();
        }
    };
    private final Observable.OnPropertyChangedCallback refreshingCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            bindRefreshing();
        }
    };

    public Home2Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noScheduleTab = true;
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_home2, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        refreshLayout.addView(recyclerView);

        statefulLayout = new SimpleStatefulLayout(inflater.getContext());
        statefulLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The refresh layout is the content state's view, and content is shown at once, before any
        // data arrives.
        statefulLayout.setStateView(StatefulLayout.State.CONTENT, refreshLayout);
        statefulLayout.showContent();

        // The views above are built before this call and the ComposeView content is set after it;
        // the view returned is the binding's root, not the stateful layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // The lambda captures this local, not the field, so the Compose factory keeps returning
        // the layout built in this call.
        final SimpleStatefulLayout content = statefulLayout;
        getBinding().composeView.setContent((composer, changed) -> {
            // The factory hands back the existing layout and the update callback does nothing, so
            // adapter and refresh state reach the views only through the property callbacks.
            AndroidView_androidKt.AndroidView(context -> content, Modifier.Companion, view -> Unit.INSTANCE, composer, 0, 0);
            return Unit.INSTANCE;
        });
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        if (getActivity() != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        }
        if (getViewModel() != null) {
            // Registration is skipped when the view model is not there, and onDestroyView removes
            // the same callbacks under the same check.
            getViewModel().adapter.addOnPropertyChangedCallback(adapterCallback);
            getViewModel().isRefreshing.addOnPropertyChangedCallback(refreshingCallback);
            // The callbacks fire only on later changes, so these two calls copy the values the
            // view model already holds.
            bindAdapter();
            bindRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        if (getViewModel() != null) {
            getViewModel().adapter.removeOnPropertyChangedCallback(adapterCallback);
            getViewModel().isRefreshing.removeOnPropertyChangedCallback(refreshingCallback);
        }
        super.onDestroyView();
        // Clearing the fields after super.onDestroyView turns any late callback or scrollUp into a
        // no-op.
        recyclerView = null;
        refreshLayout = null;
        statefulLayout = null;
    }

    @Override
    public SimpleStatefulLayout getStatefulLayout() {
        return statefulLayout;
    }

    @Override
    public boolean isTabletLandscape() {
        return BundleUtils.isTabletLandscape(requireContext());
    }

    private void bindAdapter() {
        // The adapter is set only when it differs, since setAdapter with the same adapter would
        // still make RecyclerView drop and rebind its rows.
        if (recyclerView != null && getViewModel() != null && recyclerView.getAdapter() != getViewModel().adapter.get()) {
            recyclerView.setAdapter(getViewModel().adapter.get());
        }
    }

    private void bindRefreshing() {
        if (refreshLayout != null && getViewModel() != null) {
            // Boolean.TRUE.equals treats a null value as false.
            refreshLayout.setRefreshing(Boolean.TRUE.equals(getViewModel().isRefreshing.get()));
        }
    }

    @Override
    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    ItemFilter getItemFilter() {
        return ItemFilter.VIDEO;
    }

    @Override
    LiveDataWrapper.LiveDataSet getLiveDataSet() {
        return LiveDataWrapper.LiveDataSet.VIDEO_PAGE;
    }

    @Override
    void openSchedule() {
        Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), VideoScheduleFragment.class)
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build();
        startActivity(intent);
    }

    @Override
    public void openShowDetail(Category show) {
        Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), VideoShowDetailFragment.class)
                .setArguments(VideoShowDetailFragment.createArguments(show))
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build();
        startActivity(intent);
    }

    @Override
    public void openShowList(String menuCategory) {
        if (getActivity() != null) {
            // True only when menuCategory equals the my-shows string; a null category gives false.
            boolean openMyShows = getActivity().getResources().getString(R.string.media_category_my_shows).equals(menuCategory);
            Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), VideoShowsFragment.class)
                    .setDisplayHomeAsUp(true)
                    .setArguments(VideoShowsFragment.createArguments(menuCategory, openMyShows))
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build();
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh before the view model exists throws instead of reaching super.onRefresh.
        if (getViewModel() == null) {
            throw new IllegalStateException("View model not ready yet");
        }
        super.onRefresh();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.HOME;
    }

    @Override
    public void scrollUp() {
        if (recyclerView != null) {
            // Scrolls to the first row; does nothing once the view has been destroyed.
            recyclerView.smoothScrollToPosition(0);
        }
    }
}

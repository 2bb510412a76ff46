/*
 * Hosts the My News tab as a ViewPager2 whose pages are MyNewsDateFragment and, when ArticleStore
 * holds articles, MyNewsTopicFragment. Each MyNewsPagerAdapter has a fixed page count, so onResume
 * swaps in a new adapter when the store's emptiness no longer matches it, and it reattaches the
 * adapter that onPause detached. The edit menu item opens settings or the news editor on
 * HomeActivity depending on ServiceCatalog, and a tooltip is shown on that item once it has a view
 * in the toolbar. Refresh and scroll-up requests fan out to the pages the adapter has created.
 */
package org.pritetix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import org.pritetix.ServiceCatalog;
import org.pritetix.activity.HomeActivity;
import org.pritetix.databinding.FragmentMyNewsBinding;
import org.pritetix.fragment.base.BaseHomeTabFragment;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleStore;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.MyNewsViewModel;

import timber.log.Timber;

public class MyNewsFragment extends BaseHomeTabFragment<FragmentMyNewsBinding, MyNewsViewModel,
        MyNewsViewModel.IMyNewsView> implements MyNewsViewModel.IMyNewsView, ScrollUpListener {

    /**
     * Implemented by pages that can reload their data; onRefresh casts every created page to this
     * type.
     */
    interface Refreshable {
        void reload();
    }

    /**
     * Created in onCreate so that onCreateView can attach it, and replaced in onResume when the
     * needed page count changes.
     */
    private MyNewsPagerAdapter pagerAdapter;

    private MyNewsPagerAdapter createPagerAdapter() {
        // No articles gives one page and any articles give two; for example, an empty ArticleStore
        // yields only the date page.
        int pageCount = ArticleStore.getArticles().size() == 0 ? 1 : 2;

        return new MyNewsPagerAdapter(getContext(), getChildFragmentManager(), getLifecycle(), pageCount);
    }

    private void openMyNewsSettings() {
        // Settings can only be opened on a HomeActivity; any other host only logs the error.
        if (getHostActivity() instanceof HomeActivity) {
            ((HomeActivity) getHostActivity()).openSettings(false);
        }
        else {
            Timber.e(new ClassCastException("Must be instance of HomeActivity"));
        }
    }

    private void openNewsEditor() {
        if (getHostActivity() instanceof HomeActivity) {
            ((HomeActivity) getHostActivity()).openTranslucentFragment(false);
        }
        else {
            Timber.e(new ClassCastException("Must be instance of HomeActivity"));
        }
    }

    public static MyNewsFragment newInstance() {
        Bundle args = new Bundle();

        MyNewsFragment fragment = new MyNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.MY_NEWS;
    }

    private void setPagerAdapter(ViewPager2 pager, FragmentStateAdapter adapter) {
        pager.setAdapter(adapter);
    }

    @Override
    public void setupViews() {
        // Setting up the views here means scrolling every created page back to the top.
        scrollUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built before onCreateView, which attaches it to the pager.
        pagerAdapter = createPagerAdapter();
        setHasOptionsMenu(true);
    }

    private void showEditTooltip() {
        if (getActivity() != null) {
            // The cast expects an AppCompatActivity whose layout has a view with the id toolbar.
            Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);

            // Returns quietly while the edit item has no view in the toolbar. onResume calls this again
            // later.
            if (toolbar.findViewById(R.id.menu_my_news_edit) == null) {
                return;
            }

            // The ShowcaseQueue id identifies this tooltip to the host's showcase handling.
            getHostActivity().showToolbarShowcase(toolbar, R.id.menu_my_news_edit,
                                                  R.string.tooltips_mynews_edit_title,
                                                  R.string.tooltips_mynews_edit_description,
                                                  ShowcaseQueue.SHOWCASE_ID.MY_NEWS_EDIT);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_news, menu);

        // Posted so that it runs after the current message, giving the inflated item time to get
        // its toolbar view before showEditTooltip checks for it.
        new Handler().post(this::showEditTooltip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the binding, so the pager exists only after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setPagerAdapter(getBinding().pager, pagerAdapter);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_my_news_edit) {
            // With a single service, settings open directly; otherwise the news editor opens.
            if (ServiceCatalog.hasSingleService()) {
                openMyNewsSettings();
            }
            else {
                openNewsEditor();
            }

            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getBinding() != null) {
            // The adapter is detached on pause, and onResume attaches one again.
            getBinding().pager.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Toolbar and title are reset on every resume.
        resetToolbar();
        setTitle(getContext().getString(R.string.navigation_my_news));

        // An empty store hides the tabs and needs a one-page adapter.
        if (ArticleStore.getArticles().size() == 0) {
            hideTabs();

            // getItemCount returns pageCount, so a value above 1 means a two-page adapter built
            // while articles existed.
            if (pagerAdapter.getItemCount() > 1) {
                pagerAdapter = createPagerAdapter();
            }

            setPagerAdapter(getBinding().pager, pagerAdapter);
        }
        else {
            // Layout direction follows BundleUtils.isRtl, so the pages swipe in the reading
            // direction.
            getBinding().pager.setLayoutDirection(BundleUtils.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            // A one-page adapter built while the store was empty is replaced by a two-page one.
            if (pagerAdapter.getItemCount() == 1) {
                pagerAdapter = createPagerAdapter();
            }

            // Set on every resume because onPause detached the adapter.
            setPagerAdapter(getBinding().pager, pagerAdapter);

            // Tabs are bound after the adapter is set, so they see its page count.
            setUpTabs(getBinding().pager);
        }

        // Tried again on resume because the attempt posted from onCreateOptionsMenu may have
        // returned early.
        showEditTooltip();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_my_news, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.trackMyNewsOpened();
    }

    public void onRefresh() {
        if (pagerAdapter != null) {
            // The cast is unconditional, so every page the adapter has created must implement
            // Refreshable or a ClassCastException is thrown.
            for (Fragment fragment : (List<Fragment>) pagerAdapter.getFragments()) {
                ((Refreshable) fragment).reload();
            }
        }
    }

    @Override
    public void scrollUp() {
        if (pagerAdapter != null && pagerAdapter.getFragments() != null) {
            // Unlike onRefresh, each page is checked with instanceof before it is told to scroll.
            for (Fragment fragment : (List<Fragment>) pagerAdapter.getFragments()) {
                if (fragment instanceof ScrollUpListener) {
                    ((ScrollUpListener) fragment).scrollUp();
                }
            }
        }
    }

    private static class MyNewsPagerAdapter extends FragmentStateAdapter {

        /**
         * Maps each position to the fragment created for it; getFragments lists these entries, and
         * the adapter never removes any.
         */
        private SparseArray fragmentRefs;
        private final int pageCount;
        private final Context appContext;

        public MyNewsPagerAdapter(Context context, FragmentManager fm, Lifecycle lifecycle, int pageCount) {
            super(fm, lifecycle);
            fragmentRefs = new SparseArray<>();
            this.pageCount = pageCount;
            // Keeps the application context rather than the fragment's context.
            appContext = context.getApplicationContext();
        }

        @Override
        public Fragment createFragment(int position) {
            final BaseHomeTabFragment fragment;

            // With one page, every position yields a date page; with two, position 0 is the date
            // page, 1 the topic page, and any other position throws.
            if (pageCount == 1) {
                fragment = MyNewsDateFragment.newInstance();
            }
            else {
                if (position == 0) {
                    fragment = MyNewsDateFragment.newInstance();
                }
                else if (position == 1) {
                    fragment = MyNewsTopicFragment.newInstance();
                }
                else {
                    fragment = null;
                }
            }

            if (fragment == null) {
                throw new IllegalStateException("Unhandled position " + position + " isRtlSelected: " + BundleUtils.isRtl());
            }

            // Stored by position, so a recreated page replaces the earlier reference.
            fragmentRefs.put(position, fragment);
            return fragment;
        }

        public List getFragments() {
            return BundleUtils.toList(fragmentRefs);
        }

        @Override
        public int getItemCount() {
            // Fixed at construction, so onResume changes the page count by replacing the adapter.
            return pageCount;
        }
    }
}

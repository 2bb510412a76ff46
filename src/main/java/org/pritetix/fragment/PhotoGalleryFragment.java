/*
 * Shows an article's photos in a grid whose first photo spans a 2x2 tile, with the article text in
 * a bottom sheet that peeks below. The view model loads the article on first creation, and again
 * when a local broadcast reports the proxy enabled. It then calls back with the photo list,
 * bookmark changes and requests to expand or collapse the text. The sheet's state and drag offset
 * flow back to the view model as a 0-to-1 value, and scrolling the grid hides or restores the
 * sheet. Tapping a photo opens a dark fullscreen detail screen, and the menu bookmarks or shares
 * the article.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.PhotoAdapter;
import org.pritetix.databinding.PhotoGalleryBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ToggleListener;
import org.pritetix.misc.SpannedGridLayoutManager;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.BookmarkModel;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.viewmodel.PhotoGalleryViewModel;

public class PhotoGalleryFragment extends BaseFragment<PhotoGalleryBinding, PhotoGalleryViewModel, PhotoGalleryViewModel.IPhotoGalleryView> implements PhotoGalleryViewModel.IPhotoGalleryView, AdapterView.OnItemClickListener {

    /**
     * Created in setupViews2, filled in onArticleLoaded and cleared in onDestroyView.
     */
    public PhotoAdapter adapter;
    /**
     * Set only by setupBottomSheet, so every method that uses it needs setupViews2 to have run
     * first; onActivityCreated does that.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Position 0 gets a 2x2 tile and every other photo a 1x1 tile. The lookup keeps no state, so
     * all instances share it.
     */
    private static final SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup = new SpannedGridLayoutManager.SpanSizeLookup() {
        @Override
        public SpannedGridLayoutManager.SpanSize getSpanSize(int position) {
            switch (position) {
                case 0:
                    return new SpannedGridLayoutManager.SpanSize(2, 2);
                default:
                    return new SpannedGridLayoutManager.SpanSize(1, 1);
            }
        }
    };

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView. It reloads only when the
     * proxy-enabled extra is true, and a missing extra counts as false.
     */
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean proxyEnabled = intent.getBooleanExtra("proxy-enabled", false);
            if (proxyEnabled) {
                getViewModel().reloadArticle();
            }
        }
    };

    /**
     * multimediaId goes under arg_gallery_id, and shouldShowBottomMenuBar goes under arg_menu.
     */
    public static Bundle createArguments(Article article, boolean shouldShowBottomMenuBar, int multimediaId) {
        Bundle args = new Bundle();
        args.putParcelable("arg_article", article);
        args.putInt("arg_gallery_id", multimediaId);
        args.putBoolean("arg_menu", shouldShowBottomMenuBar);
        return args;
    }

    /**
     * Set bottom sheet hideable state and requested state
     */
    private void setBottomSheetState(int state) {
        // Making the sheet hideable on each call lets the STATE_HIDDEN request from the scroll
        // listener take effect, since the library honours the hidden state only on hideable
        // sheets.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(state);
    }

    /**
     * Set up bottom sheet
     */
    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(getBinding().contentScroll);
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.gallery_text_peek_height));
        // Starts collapsed so only the peek height of text shows over the grid.
        setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsed and hidden both report 0 and expanded reports 1. Dragging and settling
                // states are left to onSlide.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_HIDDEN:
                        getViewModel().setTextLayoutState(0);
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                        getViewModel().setTextLayoutState(1);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The library's slideOffset is 0 at collapsed and 1 at expanded, and goes negative
                // toward hidden. The view model therefore gets a continuous value on the same
                // scale as above.
                getViewModel().setTextLayoutState(slideOffset);
            }
        });
    }

    /**
     * Set up views related to displayed images
     */
    private void setupViews2() {
        int screenWidth = BundleUtils.getScreenWidth();
        int screenHeight = BundleUtils.getScreenHeight();
        int colNum = 3;
        // Tile size starts from a third of the shorter screen side, so the base size is the same
        // in portrait and landscape.
        int minDimensionsBetweenPortraitAndLandscape = Math.min(screenWidth, screenHeight) / colNum;

        // Example: 1080x1920 gives a base of 360, and 1080/360 = 3, so tiles are 360 wide. In
        // landscape, 1920x1080 also gives 360; 1920/360 truncates to 5 before rounding, so tiles
        // are 384 wide.
        int maximumTileWidth = BundleUtils.getScreenWidth() / Math.round(BundleUtils.getScreenWidth() / minDimensionsBetweenPortraitAndLandscape);
        adapter = new PhotoAdapter(getActivity(), this, maximumTileWidth);
        // This is the column count for the layout manager: 1080/360 = 3 in portrait and 1920/384 =
        // 5 in landscape, so the columns fill the width.
        int width = BundleUtils.getScreenWidth() / maximumTileWidth;
        getBinding().galleryList.setLayoutManager(
                new SpannedGridLayoutManager(
                        spanSizeLookup,
                        width,
                        1));
        getBinding().galleryList.setAdapter(adapter);
        getBinding().galleryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down the grid (positive dy) hides the text sheet. Any other scroll
                // event, with dy 0 or negative, sets it collapsed, which also shrinks an expanded
                // sheet.
                if (dy > 0) {
                    setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        getBinding().contentScroll.setOnClickListener(PhotoGalleryFragment.this::onTextViewClicked);
        // The view model is cast to a refresh listener, so it must implement
        // SwipeRefreshLayout.OnRefreshListener or this throws ClassCastException.
        getBinding().refreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) getViewModel());
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        setupBottomSheet();
    }

    /**
     * Expand text article part
     */
    private void onTextViewClicked(View v) {
        // Only a collapsed sheet expands on tap; taps on an expanded or hidden sheet do nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static Bundle createArticleArguments(Article article) {
        // Shows the menu bar and uses gallery id 0.
        return createArguments(article, true, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads only on first creation, so a recreated fragment does not start another load here.
        if (savedInstanceState == null) {
            getViewModel().reloadArticle();
        }

        ((ToggleListener) getActivity()).setToggleVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews2 creates the adapter and bottom sheet before the receiver is registered, so
        // later reloads find both in place.
        this.setupViews2();
        setHasOptionsMenu(true);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With an article, exactly one of add and remove stays visible, depending on whether the
        // article is saved. Without an article both are hidden.
        if (getViewModel().shouldShowMenu()) {
            inflater.inflate(R.menu.menu_article_detail_inverted, menu);

            if (getViewModel().getArticle() != null) {
                if (BookmarkModel.isArticleSaved(getViewModel().getArticle())) {
                    menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
                } else {
                    menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
                }
            } else {
                menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
                menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
            }
        } else {
            inflater.inflate(R.menu.menu_empty, menu);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so each view lifetime registers and
        // unregisters once.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);
        adapter.clearPhotos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Add and remove both go to onBookmarkArticle. invalidateOptionsMenu then rebuilds the
            // menu, so onCreateOptionsMenu picks the bookmark item that fits the new saved state.
            case R.id.menu_article_detail_add_to_bookmarks:
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_article_detail_remove_from_bookmarks:
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_article_detail_share:
                getViewModel().onShareArticle();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Times the article view from resume to pause; onPause stops the same article.
        AnalyticsHelper.getInstance().startChartbeatArticle(getViewModel().getArticle());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().stopChartbeatArticle(getActivity(), getViewModel().getArticle());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_photo_gallery, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model's article must be non-null here, since its author names are read for
        // tracking.
        AnalyticsHelper.trackPhotoGalleryScreen(getViewModel().getArticle(), getViewModel().getArticle().getAuthorNames());
    }

    @Override
    public void onArticleLoaded(List galleryPhotoList, int position) {
        // Skipped when there is no host. Otherwise the menu is rebuilt for the now-loaded article
        // and the adapter gets the list together with the position.
        if (getHostActivity() != null) {
            getHostActivity().invalidateOptionsMenu();
            adapter.setPhotos(galleryPhotoList, position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackButtonClicked() {
        getActivity().finish();
    }

    @Override
    public void onBookmarkChanged() {
        // Marks the result OK, so an activity that started this one for a result can see that
        // bookmarks changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The detail screen gets the article, the whole photo list and the tapped position. It
        // opens fullscreen with the full-content layout and the dark theme.
        Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), PhotoDetailFragment.class)
                .setContentLayout(R.layout.activity_simple_fragment_fullcontent)
                .setFullScreen(true)
                .setArguments(PhotoDetailFragment.createArguments(getViewModel().getArticle(), getViewModel().getPhotos(), position))
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build();

        getActivity().startActivity(intent);
    }

    /**
     * @return Toolbar screen of this fragment
     */
    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.PHOTO_GALLERY;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setTextLayoutExpanded(boolean expand) {
        // True expands the text sheet and false collapses it; this path never hides it.
        setBottomSheetState(expand ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
    }
}

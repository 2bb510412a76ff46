/*
 * Shows an article's photos in a pager, with their text in a bottom sheet. Sheet state is mirrored
 * both ways with one float code: 1 expanded, 0 collapsed, -1 hidden, which matches the bottom
 * sheet's slide offsets at those states. Drags and settles report that code to the view model, and
 * the view model's setTextLayoutState calls drive the sheet. Page changes go straight to the view
 * model. A local broadcast receiver, registered from onCreate to onDestroy, reloads the article
 * when a proxy connection finishes enabled.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.PhotoPagerAdapter;
import org.pritetix.databinding.PhotoDetailBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.PositionListener;
import org.pritetix.interfaces.ToggleListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.PhotoDetailViewModel;

public class PhotoDetailFragment extends BaseFragment<PhotoDetailBinding, PhotoDetailViewModel, PhotoDetailViewModel.IPhotoGalleryView> implements PhotoDetailViewModel.IPhotoGalleryView, PositionListener
{
    /**
     * Listens for "proxy-connecting-finished"; if the "proxy-enabled" extra is missing it counts
     * as false, and no reload happens.
     */
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getBooleanExtra("proxy-enabled", false))
            {
                getViewModel().reloadArticle();
            }
        }
    };

    private BottomSheetBehavior bottomSheetBehavior;
    public PhotoPagerAdapter photoAdapter;

    /**
     * Shrinks the sheet by the app bar's height: a 1800 px sheet under a 168 px app bar becomes
     * 1632 px.
     */
    private void resizeSheet()
    {
        ViewGroup.LayoutParams params = getBinding().textLayout.getLayoutParams();
        params.height = getBinding().textLayout.getHeight() - getActivity().findViewById(R.id.AppBarLayout).getHeight();
        getBinding().textLayout.setLayoutParams(params);
    }

    private void setupBottomSheet()
    {
        // The adapter receives this fragment, whose setPosition toggles the view model's zoom.
        photoAdapter = new PhotoPagerAdapter(this);
        getBinding().viewPager.setAdapter(photoAdapter);
        // The view model is the page-change listener, so swipes update it directly.
        getBinding().viewPager.addOnPageChangeListener(getViewModel());

        bottomSheetBehavior = BottomSheetBehavior.from(getBinding().textLayout);
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.photo_text_peek_height));

        // Collapses the sheet before the callback is attached, so this first state change is not
        // reported back.
        setTextLayoutState(0);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {

            @Override
            public void onSlide(View bottomSheet, float slideOffset)
            {
                // During a drag the raw offset is forwarded: from -1 when hidden, through 0 when
                // collapsed, to 1 when expanded.
                getViewModel().setTextLayoutState(slideOffset);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState)
            {
                // Settled states map to the same codes; dragging and settling states are ignored
                // here.
                switch (newState)
                {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        getViewModel().setTextLayoutState(0);
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                        getViewModel().setTextLayoutState(1);
                        break;

                    case BottomSheetBehavior.STATE_HIDDEN:
                        getViewModel().setTextLayoutState(-1);
                        break;
                }
            }
        });

        getBinding().textLayout.setOnClickListener(v -> onPeekClicked(v));

        // Resize the sheet once the layout is measured
        getBinding()
                .getRoot()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // Removed first so the resize runs once; left in place, the layout pass
                        // that the resize triggers would call it again and shrink the sheet every
                        // time.
                        getBinding().getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        resizeSheet();
                    }
                });
    }

    private void onPeekClicked(View view)
    {
        // A tap expands the sheet from the collapsed state only; in other states the tap does
        // nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
        {
            setTextLayoutState(1);
        }
    }

    public static Bundle createArguments(Article article, List photos, int initialPosition)
    {
        Bundle args = new Bundle();
        args.putParcelable("arg_article", article);
        // Copied into an ArrayList because putParcelableArrayList takes one; the elements must be
        // Parcelable.
        args.putParcelableArrayList("arg_photos", new ArrayList<>(photos));
        args.putInt("arg_position", initialPosition);
        return args;
    }

    private void setBottomSheetState(int state)
    {
        // Hideable is set on every change because the bottom sheet accepts STATE_HIDDEN only when
        // hideable.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; keep the two in step.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The sheet and adapter are set up before super.onViewCreated runs.
        setupBottomSheet();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(proxyReceiver);
        // photoAdapter is created in setupBottomSheet during onViewCreated, so it is set by the time onDestroy runs.
        photoAdapter.release();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AnalyticsHelper.getInstance()
                .stopArticleTracking(getViewModel().getArticle());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsHelper.getInstance()
                .startArticleTracking(getActivity(), getViewModel().getArticle());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig(R.layout.fragment_photo_detail, getContext());
    }

    @Override
    public void onPhotosLoaded(List list, int position, int imageCount)
    {
        // Photos reach the adapter only while a host activity is attached, but the pager position
        // is set in any case.
        if (getHostActivity() != null)
        {
            getHostActivity().invalidateOptionsMenu();
            photoAdapter.setPhotos(list, position);
        }

        // false jumps straight to the page without a scroll animation.
        getBinding().viewPager.setCurrentItem(position, false);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.PHOTO_DETAIL;
    }

    @Override
    public void setupViews()
    {
    }

    @Override
    public void setToolbarVisible(boolean isChecked)
    {
        // The host activity must implement ToggleListener; checked makes the toggle visible, and
        // unchecked sets it checked.
        if (isChecked)
        {
            ((ToggleListener) getActivity()).setToggleVisible(true);
        }
        else
        {
            ((ToggleListener) getActivity()).setChecked(true);
        }
    }

    @Override
    public void setTextLayoutState(float state)
    {
        // Matches exactly 1 and -1; any other value, for example 0.4, collapses the sheet.
        if (Float.compare(state, 1.0f) == 0)
        {
            setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
        }
        else if (Float.compare(state, -1.0f) == 0)
        {
            setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN);
        }
        else
        {
            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void setPosition(int position)
    {
        // The position is not used; any position toggles zoom.
        getViewModel().toggleZoom();
    }
}

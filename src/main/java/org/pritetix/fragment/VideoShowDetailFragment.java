/*
 * Shows one video show and its episodes in a grid, with a compact header that appears once the
 * full header has scrolled away. A MediaPlayerBroadcastReceiver built around the view model in
 * onActivityCreated is registered in onResume and unregistered in onPause and onDestroy. Date
 * filtering goes through a date-picker dialog whose result comes back under the
 * "REQUEST_DATE_PICKER_DATE" key and is passed to the view model. Watching an episode either opens
 * an "unavailable" screen when it has no playback URL, or starts playback through the media
 * manager and opens the player.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.Date;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.databinding.ShowDetailBaseBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.fragment.dialog.DatePickerDialogFragment;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.VideoShowDetailViewModel;

public class VideoShowDetailFragment extends BaseFragment<ShowDetailBaseBinding, VideoShowDetailViewModel, VideoShowDetailViewModel.IVideoShowDetailView> implements VideoShowDetailViewModel.IVideoShowDetailView,
                                                                                                                                                                   SimpleFragmentActivity.BackPressListener {
    /**
     * Holds the last toast shown so showMessage can cancel it before showing the next one.
     */
    private Toast toast;
    /**
     * Kept so the same receiver instance is registered in onResume and unregistered in onPause and onDestroy.
     */
    private ObservableField<MediaPlayerBroadcastReceiver> mediaPlayerField = new ObservableField<>();

    /**
     * Kept in a field so both showDatePicker and onActivityCreated register the same listener
     * instance.
     */
    private final FragmentResultListener datePickerListener = (key,
                                           bundle) -> onDatePickerResult(key,
                                                                         bundle);

    private void createEpisodeGrid() {
        if (getBinding() != null) {
            // Tablet landscape uses a single column; otherwise the count comes from the minimum
            // item width dimension.
            int columnCount = isTabletLandscape() ? 1 : BundleUtils.getSpanCount(R.dimen.item_media_show_min_width);

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                                                                    columnCount);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (getViewModel().adapter.get() != null) {
                        switch (getViewModel().adapter.get()
                                            .getItemViewType(i)) {
                            case R.layout.item_show_detail_header:
                            case R.layout.item_show_detail_episodes_header:
                            case R.layout.item_show_detail_episode_empty:
                                return columnCount;
                            default:
                                return 1;
                        }
                    }

                    return 1;
                }
            });

            getBinding().recyclerView.setLayoutManager(layoutManager);

            getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView,
                                       int dx,
                                       int dy) {
                    super.onScrolled(recyclerView,
                                     dx,
                                     dy);

                    // The compact header is shown whenever the first visible item is not the full
                    // show header, so it appears once that header scrolls off the top.
                    int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if (getBinding() != null) {
                        if (recyclerView.getAdapter() != null && recyclerView.getAdapter()
                                                                             .getItemViewType(visibleItemPosition) != R.layout.item_show_detail_header) {
                            getBinding().compactHeader.setVisibility(View.VISIBLE);
                        } else {
                            getBinding().compactHeader.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    private void showShowTitle() {
        // Needs the view model's show to be available by onActivityCreated.
        getHostActivity().setToolbarTitle(getViewModel()
                                              .getVideoShow()
                                              .getName());
    }

    private void setupRetryButton() {
        getBinding().getRoot()
            .findViewById(R.id.offline_layout_retry_button)
            .setOnClickListener(view -> loadEpisodesOnRetry(view));
    }

    /**
     * Refetches the episode list after a failed load.
     */
    private void loadEpisodesOnRetry(View v) {
        this.getViewModel()
            .loadEpisodes();
    }

    private void onDatePickerResult(String key,
                                    Bundle result) {
        // Results under any other key are ignored. The date is read under "selected_date_key".
        if ("REQUEST_DATE_PICKER_DATE".equals(key)) {
            Date date = BundleUtils.getSerializable(result,
                                                            "selected_date_key",
                                                            Date.class);

            getViewModel().setSelectedDate(date);
        }
    }

    /**
     * The show's Category is stored under the "arg_show" key.
     */
    public static Bundle createArguments(Category category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_show",
                             category);

        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showShowTitle();

        // The receiver must exist before onResume registers it, which this lifecycle order
        // provides.
        mediaPlayerField.set(new MediaPlayerBroadcastReceiver(getViewModel()));

        // After recreation the listener is attached again, so a date-picker dialog that outlives
        // the old instance still has a listener. On a fresh start, showDatePicker attaches it.
        if (savedInstanceState != null && getActivity() != null) {
            getActivity().getSupportFragmentManager()
               .setFragmentResultListener("REQUEST_DATE_PICKER_DATE",
                   getActivity(),
                   datePickerListener);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        inflater.inflate(R.menu.menu_show_detail,
                         menu);
        // The icon shows whether watching is active; onCheckStatusChanged rebuilds the menu to
        // update it.
        menu.findItem(R.id.menu_set_episodes_check)
            .setIcon(getViewModel().isCheckActive() ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy(), matching the unregister in onPause.
        RfeApplication.getInstance()
                      .getMediaTools()
                      .unregisterPlayerReceiver(mediaPlayerField.get());

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_set_episodes_check:
                getViewModel().toggleWatching();
                return true;
            case R.id.menu_show_about:
                getViewModel().toggleAbout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause(), so broadcasts stop while the fragment is paused.
        RfeApplication.getInstance()
                      .getMediaTools()
                      .unregisterPlayerReceiver(mediaPlayerField.get());

        super.onPause();

        AnalyticsHelper.getInstance()
                       .stopTrackingShow(getViewModel().getVideoShow());
    }

    @Override
    public void backPressed() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered and the adapter list rebuilt each time onResume runs. onPause and onDestroy
        // undo the registration.
        RfeApplication.getInstance()
                      .getMediaTools()
                      .registerPlayerReceiver(mediaPlayerField.get());

        // The adapter list is rebuilt on every resume, so changes made while the screen was away
        // show up when it returns.
        getViewModel().resetAdapterList();

        AnalyticsHelper.getInstance()
                       .startTrackingShow(getActivity(),
                          getViewModel().getVideoShow());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video_show_detail,
                                   getContext());
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                            savedInstanceState);
        AnalyticsHelper.logVideoShowOpened(getViewModel().getVideoShow());

        setupRetryButton();

        createEpisodeGrid();
    }

    @Override
    public void handleBack() {
        backPressed();
    }

    @Override
    public void nothingToWatch() {
        // Needs an attached binding, since the Snackbar is anchored to its root view.
        Snackbar.make(getBinding().getRoot(),
                                   R.string.video_show_detail_no_episode_to_watch,
                                   Snackbar.LENGTH_SHORT)
                                    .show();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onCheckStatusChanged() {
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onShare(Media media) {
        ShareHelper.shareMedia(getActivity(),
                        media);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SHOW_DETAIL;
    }

    @Override
    public void setupViews() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void setTabletPortraitViewModel() {
        // Only in tablet landscape is the separate tablet header bound, to the adapter's header
        // view holder; the adapter must already be set here.
        if (isTabletLandscape()) {
            getBinding().tabletHeader.setViewModel(getViewModel()
                                                    .adapter.get().headerViewHolder);
        }
    }

    @Override
    public void showAbout(Category category) {
        // Opens the show's about page full screen with a slide-in animation from the top; the
        // false flag is passed to createArguments as given.
        startActivity(AboutShowPageActivity.newBuilder(getActivity(),
                                                              AboutShowPageFragment.class)
                                           .withArguments(AboutShowPageFragment.createArguments(category,
                                                                                    false))
                                           .setFullscreen(true)
                                           .setHomeAsUpEnabled(true)
                                           .build());

        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top,
                                          0);
        }
    }

    @Override
    public void showDatePicker(Date selectedDate) {
        if (getActivity() == null) {
            return;
        }

        // The dialog receives the current selection and the current date. The listener is
        // registered before the dialog is shown so its result has a receiver.
        DialogFragment dialog = DatePickerDialogFragment.newInstance(selectedDate,
                                                                                        new Date());
        getActivity().getSupportFragmentManager()
           .setFragmentResultListener("REQUEST_DATE_PICKER_DATE",
               getActivity(),
               datePickerListener);

        dialog.show(getActivity().getSupportFragmentManager(),
                                                      "date_picker_dialog_tag");
    }

    @Override
    public void showMessage(int string) {
        // Cancelling first keeps quick successive messages from queuing up behind each other.
        if (toast != null) {
            toast.cancel();
        }

        // With no context from getContext(), the message is dropped.
        if (getContext() != null) {
            toast = Toast.makeText(getContext(),
                                         string,
                                         Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void watch(Video episode,
                      List<Video> seasonEpisodes) {
        // An episode without a playback URL opens an unavailable-episode screen in the dark theme
        // instead of playing.
        if (episode.getPlaybackUrl() == null) {
            startActivity(SimpleFragmentActivity.createBuilder(getActivity(),
                                                                                UnavailableEpisodeFragment.class)
                                               .setArguments(UnavailableEpisodeFragment.createArguments(episode))
                                               .setDisplayHomeAsUp(true)
                                               .setFullScreen(true)
                                               .setTheme2(R.style.AppTheme_DarkTheme)
                                               .build());
        } else {
            getViewModel().setLatestEpisodeDetailClicked(true);
            AnalyticsHelper.logEpisodeWatch(episode);
            // Playback starts only if this episode is not already the current media, so a running
            // episode is not restarted. The season list goes along with it, and the start position
            // is the saved progress capped short of the end.
            if (!RfeApplication.getInstance()
                               .getMediaManager()
                               .isCurrentMedia(episode)) {
                RfeApplication.getInstance()
                              .getMediaManager()
                              .playMedia(episode,
                                 seasonEpisodes,
                                 episode.getProgressInMillsWithLimitBeforeEnd());
            }
            // The player opens only when getActivity() is an RfeBaseActivity.
            if (getActivity() instanceof RfeBaseActivity) {
                ((RfeBaseActivity) getActivity()).openMediaPlayer();
            }
        }
    }
}

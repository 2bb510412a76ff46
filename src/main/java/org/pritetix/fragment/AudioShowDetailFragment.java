/*
 * Shows one audio show's episode list and carries out what its view model asks for through the
 * IAudioShowDetailView callbacks: playing an episode, sharing, bookmarks, the about page, the date
 * picker and messages. A MediaPlayerBroadcastReceiver that wraps the view model is created in
 * onActivityCreated and registered with the media tools from onResume to onPause, so player events
 * reach the view model while the screen is resumed. A picked date comes back as a fragment result
 * under "REQUEST_DATE_PICKER_DATE". showDatePicker registers resultListener before showing the
 * dialog, and onActivityCreated registers it again after recreation. Analytics timing for the show
 * starts in onResume and stops in onPause.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import org.pritetix.databinding.AudioShowDetailBinding;
import org.pritetix.fragment.dialog.DatePickerDialogFragment;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.viewmodel.AudioShowDetailViewModel;

public class AudioShowDetailFragment extends BaseFragment<AudioShowDetailBinding, AudioShowDetailViewModel, AudioShowDetailViewModel.IAudioShowDetailView> implements AudioShowDetailViewModel.IAudioShowDetailView, SimpleFragmentActivity.BackPressListener
{
    /**
     * Created in onActivityCreated, registered in onResume, unregistered in onPause and again in onDestroy.
     */
    private ObservableField<MediaPlayerBroadcastReceiver> playbackReceiver = new ObservableField<>();

    /**
     * Last toast shown by showMessage, kept so the next message can cancel it instead of queuing
     * behind it.
     */
    private Toast toast;

    private final FragmentResultListener resultListener;

    {
        // One listener instance serves both registrations; registering again under the same key
        // replaces the earlier listener rather than adding a second.
        resultListener = (requestKey, result) -> onDatePickerResult(requestKey, result);
    }

    private void setToolbarTitle()
    {
        // Reads the show from the view model, so this must run after the view model holds it, as
        // it does from onActivityCreated.
        getHostActivity().setToolbarTitle(getViewModel().getAudioShow().getName());
    }

    private void setupRetryButton()
    {
        // The retry button sits in the offline layout inside the binding root and is looked up by
        // id; a tap reloads the episodes.
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(v -> onRetryClicked(v));
    }

    private void onRetryClicked(View view)
    {
        getViewModel().loadEpisodes();
    }

    private void onDatePickerResult(final String requestKey, Bundle result)
    {
        // Results under any other key are ignored.
        if ("REQUEST_DATE_PICKER_DATE".equals(requestKey))
        {
            // Reads the picked Date from the result bundle and hands it to the view model.
            Date selectedDate = BundleUtils.getSerializable(result, "selected_date_key", Date.class);
            getViewModel().setSelectedDate(selectedDate);
        }
    }

    /**
     * Builds this fragment's arguments, carrying the show as a Parcelable under "arg_show".
     */
    public static Bundle createArguments(Category category)
    {
        Bundle arguments = new Bundle();
        arguments.putParcelable("arg_show", category);
        return arguments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle();
        // Wrapping the view model sends media player broadcasts straight to it; registration waits
        // until onResume.
        playbackReceiver.set(new MediaPlayerBroadcastReceiver(getViewModel()));

        RecyclerView recyclerView = getBinding().recyclerView;
        // The scroll listener below also uses this layout manager to find the first visible
        // position.
        LinearLayoutManager layout = new LinearLayoutManagerWithSmoothScroller(getActivity());
        recyclerView.setLayoutManager(layout);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Show the collapsed header once the list header is no longer the first visible item
                //noinspection ConstantConditions
                if (recyclerView.getAdapter().getItemViewType(layout.findFirstVisibleItemPosition()) != R.layout.item_show_detail_header_audio)
                {
                    getBinding().collapsedHeader.setVisibility(View.VISIBLE);
                }
                else
                {
                    getBinding().collapsedHeader.setVisibility(View.GONE);
                }
            }
        });

        // After recreation the fragment manager can restore an open date picker without
        // showDatePicker running, so the listener is registered again here; on first creation
        // there is nothing to restore.
        if (savedInstanceState != null && getActivity() != null)
        {
            // The activity is the lifecycle owner, so the listener follows the activity's
            // lifecycle rather than this fragment's.
            getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_DATE_PICKER_DATE", getActivity(), resultListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this flag onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_show_detail, menu);
        MenuItem checkMenu = menu.findItem(R.id.menu_set_episodes_check);
        // A filled heart means the check is active; onCheckStatusChanged invalidates the menu so
        // this runs again and the icon follows the new state.
        checkMenu.setIcon(getViewModel().isCheckActive() ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters here as well as in onPause, so the same receiver can be unregistered twice.
        RfeApplication.getInstance()
                .getMediaTools()
                .unregisterReceiver(playbackReceiver.get());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_set_episodes_check:
                getViewModel().toggleWatching();
                return true;

            case R.id.menu_show_about:
                getViewModel().toggleAbout();
                return true;

            default:
                // Items not handled here go to the superclass; the handled ones return true to
                // consume the event.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        // Unregisters before super.onPause, mirroring onResume, which registers after super.onResume.
        RfeApplication.getInstance()
                .getMediaTools()
                .unregisterReceiver(playbackReceiver.get());

        super.onPause();
        // Stops the timing that onResume started for the same show.
        AnalyticsHelper.getInstance()
                .stopAudioShowTracking(getViewModel().getAudioShow());
    }

    @Override
    public void backPressed()
    {
        // Back finishes the whole host activity; handleBack goes through here too, so both entry
        // points act alike.
        getActivity().finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        RfeApplication.getInstance()
                .getMediaTools()
                .registerReceiver(playbackReceiver.get());
        // The adapter list is reset every time onResume runs, not only on first display.
        getViewModel().resetAdapterList();
        AnalyticsHelper.getInstance()
                .startAudioShowTracking(getActivity(), getViewModel().getAudioShow());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig(R.layout.fragment_audio_show_detail, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupRetryButton();
        // Logs a screen view each time the view is created, apart from the timing kept between
        // onResume and onPause.
        AnalyticsHelper.trackAudioShowScreen(getViewModel().getAudioShow());
    }

    @Override
    public void handleBack()
    {
        backPressed();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.AUDIO_SHOW_DETAIL;
    }

    @Override
    public void setupViews()
    {
        // Scrolls the list back to its first item.
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void setTabletPortraitViewModel()
    {
        // The tablet header is bound to the view model only when isTabletLandscape() is true;
        // otherwise nothing is bound.
        if (isTabletLandscape())
        {
            getBinding().tabletHeader.setViewModel(getViewModel());
        }
    }

    @Override
    public void showAbout(Category audioShow)
    {
        startActivity(AboutShowPageActivity
                .newBuilder(getActivity(), AboutShowPageFragment.class)
                .withArguments(AboutShowPageFragment.createArguments(audioShow, true))
                .setHomeAsUpEnabled(true)
                .setFullscreen(true)
                .build());

        if (getActivity() != null)
        {
            // Slides the new page in from the top; 0 gives the outgoing screen no animation.
            getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
        }
    }

    @Override
    public void showDatePicker(final Date initialSelectedDate)
    {
        // The dialog needs the activity's fragment manager, so nothing is shown while detached.
        if (getActivity() == null)
        {
            return;
        }

        DialogFragment datePickerDialog = DatePickerDialogFragment.newInstance(initialSelectedDate, new Date());

        // Registered before the dialog is shown so its result has a listener.
        getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_DATE_PICKER_DATE", getActivity(), resultListener);

        datePickerDialog.show(getActivity().getSupportFragmentManager(), "date_picker_dialog_tag");
    }

    @Override
    public void listen(Audio episode, List episodes)
    {
        // An episode with no playback URL opens an unavailable-episode screen instead of playing.
        if (episode.getPlaybackUrl() == null)
        {
            startActivity(SimpleFragmentActivity
                    .createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                    .setArguments(UnavailableEpisodeFragment.createArguments(episode))
                    .setDisplayHomeAsUp(true)
                    .setFullScreen(true)
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build());

        }
        else
        {
            getViewModel().setLatestEpisodeDetailClicked(true);

            AnalyticsHelper.trackAudioListen(episode);

            // If the episode is already the current media, playback is not restarted; the player
            // screen is still opened.
            if (!RfeApplication.getInstance().getMediaManager().isCurrentMedia(episode))
            {
                RfeApplication.getInstance()
                        .getMediaManager()
                        .playMedia(episode, episodes, episode.getProgressInMillsWithLimitBeforeEnd());
            }

            // The player opens only when the host is an RfeBaseActivity.
            if (getActivity() instanceof RfeBaseActivity)
            {
                ((RfeBaseActivity) getActivity()).openMediaPlayer();
            }
        }
    }

    @Override
    public void nothingToListen()
    {
        Snackbar.make(getBinding().getRoot(), R.string.audio_show_detail_no_episode_to_listen, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark)
    {
        // The bookmark is passed on only when a host activity is attached.
        if (getHostActivity() != null)
        {
            getHostActivity().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public void onCheckStatusChanged()
    {
        // Rebuilding the menu reruns onCreateOptionsMenu, which redraws the check icon.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onShare(Media sharedItem)
    {
        ShareHelper.share(getActivity(), sharedItem);
    }

    @Override
    public void showMessage(int messageResId)
    {
        // Cancels the previous toast first, so quick successive messages replace each other.
        if (toast != null)
        {
            toast.cancel();
        }

        // When detached, the old toast is still cancelled but no new one is shown, and the field
        // keeps the cancelled toast.
        if (getContext() == null)
        {
            return;
        }

        toast = Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT);
        toast.show();
    }
}

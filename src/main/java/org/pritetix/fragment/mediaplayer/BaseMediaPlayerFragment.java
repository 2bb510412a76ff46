/*
 * Shared player screen for audio and video, built on MediaPlayerViewModel. onActivityCreated wires
 * three controls. The playlist RecyclerView's scroll listener shows or hides the control layout
 * and fires onControlsShown or onControlsHidden. The autoplay switch stays in sync with
 * AppPreferences in both directions. A seek bar listener drives the playback manager's seeks.
 * Subclasses supply the abstract view getters and fill the empty hooks. The playback receiver is
 * registered in onResume and unregistered in onPause and onDestroy, while the SurfaceHolder
 * callbacks keep the current holder, paint a black frame and attach the holder to the playback
 * manager.
 */
package org.pritetix.fragment.mediaplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.activity.FullScreenActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.fragment.VideoShowDetailFragment;
import org.pritetix.fragment.AudioShowDetailFragment;
import org.pritetix.fragment.FullScreenVideoPlayerFragment;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.misc.grafika.EglCore;
import org.pritetix.misc.grafika.WindowSurface;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.MediaPlayerViewModel;

public abstract class BaseMediaPlayerFragment<B extends ViewDataBinding> extends BaseFragment<B, MediaPlayerViewModel, MediaPlayerViewModel.IMediaPlayerView>
		implements MediaPlayerViewModel.IMediaPlayerView, SurfaceHolder.Callback, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Null until surfaceCreated and again after surfaceDestroyed; onResume passes it to
	 * attachSurface as it is.
	 */
	private SurfaceHolder surfaceHolder;
	private MediaPlayerBroadcastReceiver playbackListener;
	private SeekBar.OnSeekBarChangeListener seekBarListener;
	/**
	 * Set to true in drawBlackFrame and never reset, so only the first surface created for this
	 * retained instance is cleared to black.
	 */
	private boolean surfaceReady = false;

	protected abstract ImageView getArtworkView();

	protected abstract RecyclerView getRecyclerView();

	protected abstract LinearLayout getControlLayout();

	protected abstract SwitchCompat getAutoPlaySwitch();

	protected abstract SeekBar getSeekBar();

	/**
	 * Hook that runs just before the playback manager seeks; the video subclass uses it to copy
	 * the value onto its second seek bar.
	 */
	protected void seekToProgress(int progress) {

	}

	protected void setupSeekBar() {
		// do nothing
	}

	protected void setupSurface() {
		// do nothing
	}

	protected void onControlsHidden() {
		// do nothing
	}

	protected void onControlsShown() {
		// do nothing
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created here, but registered only in onResume() and unregistered in onPause() and onDestroy().
		playbackListener = new MediaPlayerBroadcastReceiver(getViewModel().getMediaPlayerBroadcastListener());


		RecyclerView recyclerView = getRecyclerView();

		// The same layout manager later serves scrollUp's smoothScrollToPosition.
		final LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// -1 means no row is visible, and both tests below treat that like the audio
				// player row being at the top.
				int adapterPosition = layoutManager.findFirstVisibleItemPosition();
				// The control layout appears only when the first visible row is of none of these
				// four item types.
				if (adapterPosition > -1 && recyclerView.getAdapter().getItemViewType(adapterPosition) != R.layout.item_audio_player &&
						recyclerView.getAdapter().getItemViewType(adapterPosition) != R.layout.item_media_player_header &&
						recyclerView.getAdapter().getItemViewType(adapterPosition) != R.layout.item_media_player_show_info &&
						recyclerView.getAdapter().getItemViewType(adapterPosition) != R.layout.item_media_player_audio_show_info) {
					getControlLayout().setVisibility(View.VISIBLE);
				} else {
					getControlLayout().setVisibility(View.GONE);
				}
				// A looser test than the one above: any first row other than the audio player item
				// counts as shown, so a header or info row also fires onControlsShown.
				if (adapterPosition > -1 && recyclerView.getAdapter().getItemViewType(adapterPosition) != R.layout.item_audio_player)
					onControlsShown();
				else
					onControlsHidden();
			}
		});

		// The switch is set before its listener is attached, so this initial value does not reach
		// onAutoPlayChanged.
		getAutoPlaySwitch().setChecked(AppPreferences.isMediaAutoPlay());
		getAutoPlaySwitch().setOnCheckedChangeListener((button, isChecked) -> onAutoPlayChanged(button, isChecked));

		// Runs before the listener is attached below; the video subclass uses it to make its
		// second seek bar ignore touches.
		setupSeekBar();

		seekBarListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Programmatic progress updates arrive with fromUser false and are ignored; while
				// the user drags, the controls stay visible and the time label follows the thumb.
				if (fromUser) {
					getViewModel().showControlLayout();
					getViewModel().formattedCurrentTime.set(DateFormatter.formatDuration(progress));
				}
			}

            @Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// The view model keeps this flag until onStopTrackingTouch clears it, whether or
				// not a seek happens.
				getViewModel().setIsSeeking(true);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek is applied only while playing; when paused, releasing the thumb only
				// clears the seeking flag.
				if (getViewModel().getPlaybackManager().isPlaying()) {
				    // Clamps the value to the duration: for example, progress 125000 with duration
				    // 120000 seeks to 120000.
				    int seekToProgress = Math.min(getViewModel().duration.get(), seekBar.getProgress());
					seekToProgress(seekToProgress);
					getViewModel().getPlaybackManager().seekTo(seekToProgress);
				}
				getViewModel().setIsSeeking(false);
			}
		};
		// Null when the subclass has no seek bar yet, and then no listener is set here;
		// getSeekBarChangeListener still returns the same listener.
		if(getSeekBar() != null) {
            getSeekBar().setOnSeekBarChangeListener(seekBarListener);
        }

		setupSurface();

		// keeps the autoplay switch in sync with the stored preference
		AppPreferences.getPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	private void onAutoPlayChanged(CompoundButton button, boolean isChecked) {
		// Returns early when the switch already matches the stored value, as it does after
		// onSharedPreferenceChanged sets it, so that path neither saves nor tracks again.
		if (AppPreferences.isMediaAutoPlay() == isChecked)
            return;
		AppPreferences.setMediaAutoPlay(isChecked);
        // Tracked only when an episode is loaded; the second argument is true for audio.
        if(getViewModel().episode.get() != null)
            AnalyticsHelper.trackPlayback(getViewModel().episode.get(), !getViewModel().isVideo.get(), isChecked);
	}

	/**
	 * Chooses the concrete player by media type, and both players get the same empty bundle from
	 * createArgs.
	 */
	public static BaseMediaPlayerFragment newInstance(boolean isAudio) {
		Bundle bundle = createArgs();
		BaseMediaPlayerFragment fragment;
		if (isAudio) {
			fragment = new AudioPlayerFragment();
		} else {
			fragment = new VideoPlayerFragment();
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance and its fields, such as surfaceReady and playbackListener, across
		// configuration changes.
		setRetainInstance(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RfeApplication.getInstance().getMediaTools().unregisterMediaReceiver(playbackListener);
		androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		RfeApplication.getInstance().getMediaTools().unregisterMediaReceiver(playbackListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// With an idle manager or no current media there is nothing to show, so the host activity
		// is finished instead.
		if (getViewModel().getPlaybackManager().isIdle() || getViewModel().getPlaybackManager().getCurrentMedia() == null) {
			getActivity().finish();
		} else {
			RfeApplication.getInstance().getMediaTools().registerMediaReceiver(playbackListener);
			// The stored holder may still be null here, and surfaceCreated attaches the holder
			// once it exists.
			getViewModel().getPlaybackManager().attachSurface(surfaceHolder, false);
			getViewModel().updateNowPlaying();
		}
	}

	@Override
	public void close() {
		if (getViewModel().episode.get() != null)
			AnalyticsHelper.trackPlayerClosed(getViewModel().episode.get());
		// Asks the media manager to refresh before handing back navigation to the activity.
		RfeApplication.getInstance().getMediaManager().refreshDataWorker();
		getActivity().onBackPressed();
	}

	@Override
	public void collapse() {
		getActivity().onBackPressed();
	}

    @Override
	public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
		return seekBarListener;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public Class getViewModelClass() {
		return MediaPlayerViewModel.class;
	}

	public static Bundle createArgs() {
		final Bundle bundle = new Bundle();
		return bundle;
	}

	@Override
	public void onBookmarkSaved(Bookmark bookmark) {
		if (getHostActivity() != null)
			getHostActivity().onBookmarkClicked(bookmark);
	}

	@Override
	public void scrollUp() {
		// Smoothly scrolls the playlist back to its first row.
		getRecyclerView().getLayoutManager()
				.smoothScrollToPosition(getRecyclerView(), null, 0);
	}

	@Override
	public void showFullScreen() {
		Intent i = FullScreenActivity.createBuilder(getActivity(),
				FullScreenVideoPlayerFragment.class)
				.setArguments(FullScreenVideoPlayerFragment.createArguments())
				.setFullScreen(true)
				.setLayoutRes(R.layout.activity_fullscreen_player)
				.setThemeRes(R.style.AppTheme_DarkTheme)
				.build();
		startActivity(i);
	}

	@Override
	public void showShowDetail(Category category, boolean isAudioShow) {
		// Finishes the player first, then opens the audio or video show detail screen for the
		// category in a new activity.
		requireActivity().finish();
		Intent i = (isAudioShow ? SimpleFragmentActivity.createBuilder(getActivity(),
				AudioShowDetailFragment.class)
				.setArguments(AudioShowDetailFragment.createArguments(category))
				: SimpleFragmentActivity.createBuilder(getActivity(),
				VideoShowDetailFragment.class)
				.setArguments(VideoShowDetailFragment.createArguments(category)))
				.setDisplayHomeAsUp(true)
				.setTheme2(R.style.AppTheme_DarkTheme)
				.build();
		startActivity(i);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// do nothing
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// initially we draw black surface
		if (!surfaceReady)
			drawBlackFrame(holder.getSurface());
		// Attaches on every surfaceCreated, which also covers an earlier onResume that passed a
		// null holder.
		getViewModel().getPlaybackManager().attachSurface(holder, false);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so a later onResume() passes null rather than the destroyed holder.
		surfaceHolder = null;
	}

	/**
	 * Makes a short-lived EGL context on the surface, clears it to black with alpha 0, swaps once
	 * and releases both EGL objects before surfaceCreated attaches the surface to the player.
	 */
	private void drawBlackFrame(Surface surface) {
        EglCore mEglCore;
        WindowSurface mWindowSurface;
		mEglCore = new EglCore();
		mWindowSurface = new WindowSurface(mEglCore, surface, false);
		mWindowSurface.makeCurrent();
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		mWindowSurface.swapBuffers();
		mWindowSurface.release();
		mEglCore.release();
		surfaceReady = true;
	}

	@Override
	public void onPlayerPreparing() {
		// do nothing
	}

	/**
	 * Window-coordinate hit test: x must lie between the artwork's left edge and that edge plus
	 * its visible width, and y must lie below the visible rect's bottom. For example, with
	 * location (0,200) and a visible rect 1080 wide with bottom 600, a touch at (500,550) is
	 * inside and one at (500,650) is not.
	 */
	public boolean isTouchOnArtwork(float x, float y) {
		Rect croppedRect = new Rect();
		int[] location = new int[2];
		getArtworkView().getLocalVisibleRect(croppedRect);
		getArtworkView().getLocationInWindow(location);
		boolean result = y < croppedRect.bottom && x >= location[0] && x <= location[0] + croppedRect.width();
		return result;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Ignored while getBinding() is null or for any other preference key.
		if (getBinding() != null && key.equals("KEY_MEDIA_AUTO_PLAY")) {
			// Setting the switch runs onAutoPlayChanged, which returns early because the
			// preference already holds this value.
			getAutoPlaySwitch()
					.setChecked(
            AppPreferences.isMediaAutoPlay());
		}
	}

	@Override
	public ToolbarConfig.Screens getToolbarScreen() {
		return ToolbarConfig.Screens.MEDIA_PLAYER;
	}

	@Override
	public void setupViews() {
	}
}

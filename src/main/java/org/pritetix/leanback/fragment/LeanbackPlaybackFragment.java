/*
 * Plays PlayerManager's current media on a leanback playback screen. A texture view sits behind
 * the controls, a VideoPlayerGlue wraps the shared ExoPlayer, and a second row lists related media
 * that can be clicked to switch items. The fragment listens for PlayerManager media changes from
 * onCreate to onDestroy and binds the current media on each resume. On pause it drops its player
 * references, so the next bindMedia or onMediaSelected rebuilds the glue and the adapter through
 * initPlayer. A PlaybackCallback passed to the glue finishes the activity when playback ends and
 * can hand off to the next-item screen.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.media3.exoplayer.ExoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.voanews.voaru.R;

import org.pritetix.leanback.activity.NextActivity;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.player.VideoPlayerGlue;
import org.pritetix.leanback.presenter.CardPresenter;
import org.pritetix.leanback.utils.MediaChangeListener;
import org.pritetix.leanback.utils.MessageDialogFragment;
import org.pritetix.leanback.utils.VideoPlaybackGlue;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.NetworkUtils;

import timber.log.Timber;

/** Handles video playback with media controls. */
public class LeanbackPlaybackFragment extends androidx.leanback.app.PlaybackSupportFragment implements MediaChangeListener {
	/**
	 * Intent extra whose boolean value onResume copies into nextScreenShown.
	 */
	public static String nextScreenShownExtra = "next_screen_shown";
	private VideoPlayerGlue playbackGlue;
	private ExoPlayer exoPlayer;
	private VideoPlaybackGlue playerAdapter;
	private VideoTextureView videoView;
	private ViewGroup rootView;
	/**
	 * Stops onNextScreenRequested from launching the next screen more than once per bound media.
	 * bindMedia resets it, and onResume can then override it from the intent.
	 */
	private boolean nextScreenShown;
	/**
	 * The related-media list inside the second row; createRowsAdapter creates it, so it stays null
	 * until initPlayer has run once.
	 */
	private ArrayObjectAdapter rowsAdapter;
	private PlaybackCallback playbackCallback = new PlaybackCallback() {
		private void launchNextScreen() {
			Intent intent = new Intent(getActivity(), NextActivity.class);
			startActivity(intent);
		}

		private void finishHost() {
			finishActivity();
		}

		@Override
		public void onPlaybackFinished() {
			// Finishing happens only while the fragment is attached and resumed, and the work is
			// posted to the UI thread.
			if (isAdded() && isResumed()) {
				requireActivity().runOnUiThread(() -> finishHost());
			}
		}

		@Override
		public void onNextScreenRequested() {
			// The next screen opens only if it is enabled in preferences and not yet shown,
			// another item follows, and the current media is not live.
			if (isAdded() && isResumed() && AppPreferences.isNextScreenEnabled() && !nextScreenShown) {
				if (PlayerManager.getInstance().hasNext() && !PlayerManager.getInstance().getCurrentMedia().isLive()) {
					requireActivity().runOnUiThread(() -> launchNextScreen());
					// The host activity is finished right after the launch is queued, and the flag
					// is set so that later requests do nothing.
					getActivity().finish();
					nextScreenShown = true;
				}
			}
		}

		@Override
		public void showInfoDialog(String message) {
			MessageDialogFragment
					.newMessageDialog(message)
					.show(requireActivity().getSupportFragmentManager(), MessageDialogFragment.class.getSimpleName());
		}
	};

	/**
	 * Plays a related item when it is chosen.
	 */
	private OnItemViewClickedListener itemSelectedListener = (itemViewHolder, item, rowViewHolder, row)
			-> playItem(itemViewHolder, item, rowViewHolder, (Row) row);

	@Override
	public void onMediaSelected(Media media) {
		// Update current media
		if (media != null) {
			// Paused fragments have cleared their player references, so the player and glue are
			// rebuilt here before the new media is applied.
			if (exoPlayer == null) {
				initPlayer();
			}
			if (playbackGlue != null) {
				playbackGlue.setMedia(media);
				playbackGlue.setTitle(media.getTitle());
				playbackGlue.setSubtitle(media.getIntroduction());
				playbackGlue.setSeekEnabled(!media.isLive());
			}

			if (media instanceof Audio) {
				// Audio here uses the regular image, whereas bindMedia uses the wide image.
				String image = media.getImage();
				loadBackgroundImage(image);
			}
		}
		// Runs even when media is null, replacing the related list with PlayerManager's current
		// related media.
		rowsAdapter.clear();
		rowsAdapter.addAll(0, PlayerManager.getInstance().getRelatedMedia());
		rowsAdapter.notifyItemRangeChanged(0, rowsAdapter.size());
	}

	/**
	 * Binds PlayerManager's current media into the glue. When there is no current media, the
	 * screen is treated as finished instead, which closes it if the fragment is resumed.
	 */
	private void bindMedia() {
		Media media = PlayerManager.getInstance().getCurrentMedia();

		if (media == null) {
			onPlaybackFinished();
			return;
		}

		if (exoPlayer == null) {
			initPlayer();
		}

		// A freshly bound item may open the next screen again.
		nextScreenShown = false;
		playbackGlue.setMedia(media);
		playbackGlue.setTitle(media.getTitle());
		playbackGlue.setSubtitle(media.getIntroduction());
		// Seeking is turned off for live media.
		playbackGlue.setSeekEnabled(!media.isLive());

		// Refresh related rows
		rowsAdapter.notifyItemRangeChanged(0, rowsAdapter.size());

		if (media instanceof Audio) {
			Audio audio = (Audio) media;
			String image = audio.getWideImage();
			loadBackgroundImage(image);
		}
	}

	/**
	 * Builds the two-row screen: first the glue's controls row, drawn by the glue's own row
	 * presenter, then one ListRow of related media cards. It reads playbackGlue, so it must run
	 * after initPlayer creates the glue, and each call replaces rowsAdapter.
	 */
	private ArrayObjectAdapter createRowsAdapter() {
		ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
		// Video playback row
		presenterSelector.addClassPresenter(playbackGlue.getControlsRow().getClass(), playbackGlue.getPlaybackRowPresenter());
		// Rows of items related to what is playing
		presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

		ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenterSelector);
		adapter.add(playbackGlue.getControlsRow());

		// Related items row
		rowsAdapter = new ArrayObjectAdapter(new CardPresenter(requireContext(), R.style.RelatedCardStyle));
		rowsAdapter.addAll(0, PlayerManager.getInstance().getRelatedMedia());
		adapter.add(new ListRow(rowsAdapter));
		setOnItemViewClickedListener(itemSelectedListener);
		return adapter;
	}

	/**
	 * Clicks are ignored when offline, for items that are neither Video nor Audio, for media
	 * without a playback URL, and for the item already playing. Otherwise the clicked media
	 * becomes current and is bound.
	 */
	private void playItem(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
		boolean hasDataConnection = NetworkUtils.isConnected(requireContext());
		if (hasDataConnection && (item instanceof Video || item instanceof Audio)) {
			Media media = (Media) item;

			// Play if the media has a playback url and is not the current one
			if (media.getPlaybackUrl() != null && !media.equals(PlayerManager.getInstance().getCurrentMedia())) {
				PlayerManager.getInstance().setCurrentMedia(media);
				bindMedia();
			}
		}
	}

	private void loadBackgroundImage(String url) {
		// Glide delivers the bitmap later, so the callbacks check getActivity() again before touching the
		// view.
		if (getContext() != null && getActivity() != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// The image URL is resized to the display's pixel width before loading.
			String resizedUrl = BundleUtils.getResizedImageUrl(url, displayMetrics.widthPixels, 0, true);
			// Load the image and set it as the controls background
			Glide.with(getContext())
					.asBitmap()
					.load(resizedUrl)
					.fitCenter()
					.error(R.drawable.image_placeholder_scaling)
					.dontAnimate()
					.into(new com.bumptech.glide.request.target.CustomTarget() {
						// This is not a CustomTarget callback. onResourceReady forwards here, and
						// its cast holds because the request uses asBitmap.
						public void onBitmapLoaded(Bitmap bitmap, Transition transition) {
							Drawable bgDrawable = new BitmapDrawable(getResources(), bitmap);
							if (getActivity() != null) {
								getActivity().findViewById(R.id.playback_controls_fragment).setBackground(bgDrawable);
							}
						}

						@Override
						public void onLoadCleared(Drawable placeholder) {
						}

						@Override
						public void onResourceReady(Object resource, Transition transition) {
							this.onBitmapLoaded((Bitmap) resource, transition);
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							if (getActivity() != null) {
								// On failure, the drawable given to error(...) becomes the
								// controls background.
								getActivity().findViewById(R.id.playback_controls_fragment).setBackground(errorDrawable);
							}
						}
					});
		}
	}

	private void finishActivity() {
		if (isAdded()) {
			requireActivity().finish();
		}
	}

	private void releasePlayer() {
		// Only clears references; the player itself is not released here.
		exoPlayer = null;
		playbackGlue = null;
		playerAdapter = null;
	}

	/**
	 * Wraps PlayerManager's shared ExoPlayer in a glue attached to this fragment as its host, then
	 * builds the rows adapter, which depends on that glue.
	 */
	private void initPlayer() {
		exoPlayer = PlayerManager.getInstance().getPlayer();
		playerAdapter = new VideoPlaybackGlue(requireContext(), playbackCallback, exoPlayer, 16);
		playbackGlue = new VideoPlayerGlue(requireContext(), playerAdapter);
		playbackGlue.setHost(new androidx.leanback.app.PlaybackSupportFragmentGlueHost(this));
		playbackGlue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
			@Override
			public void onPlayCompleted(PlaybackGlue glue) {
				super.onPlayCompleted(glue);
				finishActivity();
			}

			@Override
			public void onPreparedStateChanged(PlaybackGlue glue) {
				super.onPreparedStateChanged(glue);
				// Once prepared, the overlay is hidden with animation and playback starts
				// automatically.
				if (glue.isPrepared()) {
					hideControlsOverlay(true);
					glue.play();
				}
			}
		});
		// Controls start hidden without animation, and auto-hide is off, so once shown they stay
		// until hidden again.
		hideControlsOverlay(false);
		playbackGlue.setControlsOverlayAutoHideEnabled(false);
		// Build adapter
		setAdapter(this.createRowsAdapter());
		// If playback has ended, reset the player.
		if (exoPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
			// A player left in the ended state is moved to its default position so the bound media
			// does not stay stuck at the end.
			exoPlayer.seekToDefaultPosition();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackgroundType(1);
		// Paired with removeMediaChangeListener in onDestroy.
		PlayerManager.getInstance().addMediaChangeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The texture view is inserted at index 0, beneath the views the superclass already
		// created.
		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		videoView = (VideoTextureView) LayoutInflater.from(getActivity())
				.inflate(R.layout.tv_video_texture, rootView, false);
		rootView.addView(videoView, 0);
		this.rootView = rootView;
		return rootView;
	}

	@Override
	public void onDestroy() {
		// play-when-ready is turned off before teardown, and the media listener is removed only
		// after super.onDestroy.
		PlayerManager.getInstance().setPlayWhenReady(false);

		super.onDestroy();

		PlayerManager.getInstance().removeMediaChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pauses the shared player and clears this fragment's references; onResume rebuilds them
		// through bindMedia.
		PlayerManager.getInstance().pause();

		releasePlayer();
	}

	public void fastForward() {
		// Needs the glue built by initPlayer, which exists only from binding until the next
		// onPause; rewind has the same requirement.
		playbackGlue.seekForward();
	}

	@Override
	public void onPlaybackFinished() {
		this.playbackCallback.onPlaybackFinished();
	}

	@Override
	public void onResume() {
		// Order matters. The video view is handed to PlayerManager before binding, and the intent
		// extra is read after bindMedia because bindMedia resets nextScreenShown.
		super.onResume();

		// Register the video view with the player
		PlayerManager.getInstance().setVideoView(videoView);

		// Bind the current media
		this.bindMedia();

		if (this.isAdded() && this.requireActivity().getIntent().hasExtra(nextScreenShownExtra)) {
			this.nextScreenShown = this.requireActivity().getIntent().getBooleanExtra(LeanbackPlaybackFragment.nextScreenShownExtra, false);
		}
	}

	public void updatePlayWhenReady() {
		// play-when-ready follows the glue's current playing state; with no glue it becomes false.
		PlayerManager.getInstance().setPlayWhenReady(playbackGlue != null && playbackGlue.isPlaying());
	}

	@Override
	public void onStart() {
		// Any video view still held by the player is released on start, and onResume then
		// registers this fragment's own view.
		super.onStart();

		// Release views from the player
		PlayerManager.getInstance().releaseVideoView();
	}

	public void rewind() {
		playbackGlue.seekBack();
	}

	@Override
	protected void onError(int errorCode, CharSequence errorMessage) {
		// Only error code 0 is logged and closes the screen; other codes are ignored.
		if (errorCode == 0) {
			Timber.e("Source Error - %s", errorMessage);
			finishActivity();
		}
	}

	@Override
	protected void onVideoSizeChanged(int w, int h) {
		// The ratio is width divided by height; for example, 1920 by 1080 gives about 1.78.
		videoView.setVideoWidthHeightRatio((float) w / (float) h);
	}

	/**
	 * Passed to VideoPlaybackGlue so it can report the end of playback, ask for the next-item
	 * screen and show a message dialog.
	 */
	public interface PlaybackCallback {
		void onPlaybackFinished();

		void onNextScreenRequested();

		void showInfoDialog(String message);
	}
}

/*
 * Binds the mini player's controls to the application-wide PlaybackManager that manager() fetches,
 * forwarding taps, swipe-dismisses and seek-bar drags to it whenever it exists. The host screen
 * must call onHostResume and onHostPause. Video frames reach the surface only when three things
 * hold: the host is resumed, the surface has been created, and the current media is video.
 * attachSurface checks all three and is called from onHostResume, surfaceCreated and the playing
 * event, so whichever comes last does the attaching. Player events, delivered through
 * getMediaPlayerBroadcastListener, drive the spinner, play icon, seek bar, titles and button
 * states.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.databinding.MiniMediaPlayerBinding;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.model.entity.base.Media;

/**
 * The small player shown at the bottom of the screens while media plays: titles, progress,
 * play/pause, previous/next and close; video frames show in its surface. A tap opens the full
 * player; swiping it away stops playback.
 */
public class MiniMediaPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private final MiniMediaPlayerBinding binding;
    private final PlayerEventListener playerEventListener = new MiniPlayerEventListener();
    private OnOpenPlayerListener onOpenPlayerListener;
    /**
     * hostResumed and surfaceReady are the two flags attachSurface checks. surfaceReady follows
     * the SurfaceHolder callbacks.
     */
    private boolean hostResumed;
    private boolean surfaceReady;

    public MiniMediaPlayerView(Context context) {
        this(context, null);
    }

    public MiniMediaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_mini_media_player, this, true);
        // The layout's binding listener and the click listeners set below both call the same
        // public methods.
        binding.setListener(new Listener() {
            @Override
            public void onPlayClicked() {
                MiniMediaPlayerView.this.onPlayClicked();
            }

            @Override
            public void onNextClicked() {
                MiniMediaPlayerView.this.onNextClicked();
            }

            @Override
            public void onPreviousClicked() {
                MiniMediaPlayerView.this.onPreviousClicked();
            }

            @Override
            public void onCloseClicked() {
                MiniMediaPlayerView.this.onCloseClicked();
            }

            @Override
            public void onOpenPlayerClicked() {
                MiniMediaPlayerView.this.onOpenPlayerClicked();
            }
        });
        binding.playButton.setOnClickListener(view -> onPlayClicked());
        binding.nextButton.setOnClickListener(view -> onNextClicked());
        binding.previousButton.setOnClickListener(view -> onPreviousClicked());
        binding.closeButton.setOnClickListener(view -> onCloseClicked());
        binding.draggableRootView.setOnClickListener(view -> onOpenPlayerClicked());
        binding.playerContainer.setOnClickListener(view -> onOpenPlayerClicked());
        // Swiping either draggable view away is treated like the close button: playback stops and
        // the view hides.
        binding.draggableRootView.setOnDismissListener(view -> onCloseClicked());
        binding.draggableView.setOnDismissListener(view -> onCloseClicked());
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores the setProgress calls made by refresh and by position
                // updates. Without it, each progress report would seek the player back to where it
                // already is.
                if (fromUser && manager() != null && manager().isSeekable()) {
                    manager().seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.surfaceView.getHolder().addCallback(this);
    }

    public void setOnOpenPlayerListener(OnOpenPlayerListener onOpenPlayerListener) {
        this.onOpenPlayerListener = onOpenPlayerListener;
    }

    public PlayerEventListener getMediaPlayerBroadcastListener() {
        return playerEventListener;
    }

    /**
     * Puts both draggable views back through reset and redraws from the current media. It sets
     * hostResumed first, so the attachSurface call at the end can succeed.
     */
    public void onHostResume() {
        hostResumed = true;
        binding.draggableRootView.reset();
        binding.draggableView.reset();
        refresh();
        attachSurface();
    }

    /**
     * Clearing hostResumed blocks attachSurface until the next resume. The holder is only cleared
     * when a surface exists to detach.
     */
    public void onHostPause() {
        hostResumed = false;
        PlaybackManager manager = manager();
        if (manager != null && surfaceReady) {
            manager.setSurfaceHolder(null, true);
        }
    }

    public void onPlayClicked() {
        PlaybackManager manager = manager();
        if (manager != null) {
            manager.togglePlayback();
        }
    }

    public void onNextClicked() {
        PlaybackManager manager = manager();
        if (manager != null) {
            manager.playNext();
        }
    }

    public void onPreviousClicked() {
        PlaybackManager manager = manager();
        if (manager != null) {
            manager.playPrevious();
        }
    }

    /**
     * The view is hidden and reset even when there is no manager.
     */
    public void onCloseClicked() {
        PlaybackManager manager = manager();
        if (manager != null) {
            manager.stopAll();
        }
        setVisibility(View.GONE);
        binding.draggableRootView.reset();
        binding.draggableView.reset();
    }

    public void onOpenPlayerClicked() {
        if (onOpenPlayerListener != null) {
            onOpenPlayerListener.onOpenPlayer();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        attachSurface();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Clears the manager's holder regardless of host state, because the surface no longer exists.
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
        PlaybackManager manager = manager();
        if (manager != null) {
            manager.setSurfaceHolder(null, true);
        }
    }

    private void attachSurface() {
        PlaybackManager manager = manager();
        Media media = manager != null ? manager.getCurrentMedia() : null;
        // A non-null media implies a non-null manager, so the call below cannot hit a null
        // manager. Audio media or no media attaches nothing.
        if (hostResumed && surfaceReady && media != null && media.isVideo()) {
            manager.attachSurface(binding.surfaceView.getHolder(), true);
        }
    }

    /**
     * Returns early when nothing is current, leaving the previous texts on screen. Previous is
     * enabled unless the current item is first. Next also needs a playlist.
     */
    private void refresh() {
        PlaybackManager manager = manager();
        Media media = manager != null ? manager.getCurrentMedia() : null;
        if (media == null) {
            return;
        }
        binding.mainTitleText.setText(media.getTitle());
        binding.secondaryTitleText.setText(media.getShowTitle());
        binding.surfaceView.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
        binding.previousButton.setEnabled(!manager.isFirstItem());
        binding.nextButton.setEnabled(manager.hasPlaylist() && !manager.isLastItem());
        binding.seekBar.setEnabled(manager.isSeekable());
        // The seek bar is only set when duration is positive, so it never gets a max of 0.
        if (manager.getDuration() > 0) {
            binding.seekBar.setMax(manager.getDuration());
            binding.seekBar.setProgress(manager.getCurrentPosition());
        }
        showPlaying(manager.isPlaying());
    }

    private void showPlaying(boolean playing) {
        binding.playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Returns null when the application instance is absent, and every caller checks for that.
     */
    private static PlaybackManager manager() {
        return RfeApplication.getInstance() != null ? RfeApplication.getInstance().getMediaManager() : null;
    }

    public interface Listener {
        void onPlayClicked();

        void onNextClicked();

        void onPreviousClicked();

        void onCloseClicked();

        void onOpenPlayerClicked();
    }

    public interface OnOpenPlayerListener {
        void onOpenPlayer();
    }

    private class MiniPlayerEventListener implements PlayerEventListener {

        @Override
        public void onPlayerAspectRatioChanged(float aspectRatio) {
            binding.surfaceView.setVideoWidthHeightRatio(aspectRatio);
        }

        @Override
        public void onPlayerCompleted() {
            binding.progressBar.setVisibility(View.GONE);
            showPlaying(false);
        }

        @Override
        public void onPlayerCurrentPositionUpdated(int duration, int position, int bufferedPercentage) {
            if (duration > 0) {
                binding.seekBar.setMax(duration);
                binding.seekBar.setProgress(position);
                // Secondary progress is the buffered part of the bar. With duration 12345 and 40
                // percent buffered, integer division gives 12345 / 100 = 123, and 123 × 40 = 4920.
                binding.seekBar.setSecondaryProgress(duration / 100 * bufferedPercentage);
            }
        }

        @Override
        public void onPlayerFirstFrameRendered() {
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPlayerPaused() {
            binding.progressBar.setVisibility(View.GONE);
            showPlaying(false);
        }

        /**
         * Refreshes titles and buttons and calls attachSurface again, so a surface that was ready
         * before video became current is attached once playback starts.
         */
        @Override
        public void onPlayerPlaying() {
            binding.progressBar.setVisibility(View.GONE);
            refresh();
            attachSurface();
            showPlaying(true);
        }

        @Override
        public void onPlayerPreparing() {
            // The spinner shown here is hidden again by the first-frame, playing, paused and
            // completed events.
            binding.progressBar.setVisibility(View.VISIBLE);
            refresh();
        }

        @Override
        public void onPlayerSettingsUpdated() {
            refresh();
        }
    }
}

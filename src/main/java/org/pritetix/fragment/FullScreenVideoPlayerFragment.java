/*
 * Plays video full screen and keeps the device screen on while it does. A
 * MediaPlayerBroadcastReceiver built from the view model's listener passes player events to it
 * between onResume and onPause. The seek bar shows the controls and the time while the user drags,
 * and on release it seeks, if the stream allows it, to the dragged position capped at the
 * duration. The SurfaceHolder callbacks keep the live surface in surfaceHolder. It is handed to
 * the playback manager when created and on each resume, and cleared when destroyed. Completion or
 * closePlayer finishes the activity.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.core.content.res.ResourcesCompat;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.RfeApplication;
import org.pritetix.databinding.FullScreenVideoPlayerBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.utils.DateFormatter;
import org.pritetix.viewmodel.FullScreenVideoPlayerViewModel;

public class FullScreenVideoPlayerFragment extends BaseFragment<FullScreenVideoPlayerBinding, FullScreenVideoPlayerViewModel, FullScreenVideoPlayerViewModel.IFullScreenVideoPlayerView> implements FullScreenVideoPlayerViewModel.IFullScreenVideoPlayerView, SurfaceHolder.Callback
{
    private MediaPlayerBroadcastReceiver playerReceiver;
    private SurfaceHolder surfaceHolder;

    public static Bundle createArguments()
    {
        Bundle arguments = new Bundle();
        return arguments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The flag is set on the activity window, so it lasts as long as that window, not just
        // this fragment.
        getActivity()
                .getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created once here. It is registered in onResume and unregistered in onPause.
        playerReceiver = new MediaPlayerBroadcastReceiver(getViewModel().getMediaPlayerBroadcastListener());

        getBinding().progressBar.setPadding(0, 0, 0, 0);
        // The progress bar only displays position; its touches are swallowed so seeking goes
        // through the seek bar.
        getBinding().progressBar.setOnTouchListener((v, event) -> consumeTouch(v, event));

        getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress changes set by playback itself do not bring back the controls or
                // overwrite the time text.
                if (fromUser)
                {
                    getViewModel().showControlLayout();
                    getViewModel().formattedCurrentTime.set(DateFormatter.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Seeking stays marked for the whole drag and is cleared in onStopTrackingTouch
                // whether or not a seek happens.
                getViewModel().setIsSeeking(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // On a stream that cannot seek, the drag ends without moving playback.
                if (getViewModel().getPlaybackManager().isSeekable())
                {
                    int progress = seekBar.getProgress();
                    // Caps the target at the duration: with a duration of 60000 and a drop at
                    // 61000, 60000 is used.
                    progress = Math.min(getViewModel().duration.get(), progress);

                    // The binding may already be gone when the drag ends, so only the progress bar
                    // update is skipped; the seek still goes ahead.
                    if (getBinding() != null)
                    {
                        getBinding().progressBar.setProgress(progress);
                    }

                    getViewModel().getPlaybackManager().seekTo(progress);
                }

                getViewModel().setIsSeeking(false);
            }
        });

        // Makes this fragment receive the surface's created, changed and destroyed events.
        getBinding().surfaceView.getHolder().addCallback(this);

        getHostActivity().setTitle("");
    }

    // Swallows touches so the progress bar can't be dragged
    private static boolean consumeTouch(View v, MotionEvent event)
    {
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        RfeApplication.getInstance()
                .getMediaTools()
                .unregisterReceiver(playerReceiver);
    }

    @Override
    public void closePlayer()
    {
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        RfeApplication.getInstance()
                .getMediaTools()
                .registerReceiver(playerReceiver);
        // surfaceHolder is null when no surface is live; surfaceCreated then supplies it once one
        // exists.
        getViewModel().getPlaybackManager().setSurfaceHolder(surfaceHolder, false);
        getViewModel().updateNowPlaying();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig(R.layout.fragment_video_fullscreen_player, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.FULL_SCREEN_VIDEO_PLAYER;
    }

    @Override
    public void setupViews()
    {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Kept so onResume can hand the surface to the playback manager again.
        surfaceHolder = holder;
        getViewModel().getPlaybackManager().setSurfaceHolder(surfaceHolder, false);
    }

    @Override
    public void setPlayerImage(Media item)
    {
        if (getBinding() != null)
        {
            // With no item or no player image, a default header image and background colour are
            // shown instead.
            if (item != null && item.hasPlayerImage())
            {
                BindingUtils.loadImage(getBinding().playerImage, item.getImage());
            }
            else
            {
                getBinding().playerImage.setImageResource(R.drawable.img_audio_player_header);
                getBinding().playerImage.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.article_detail_audio_background, null));
            }
        }
    }

    @Override
    public void hideControlLayoutWithAnimation(Animation.AnimationListener animationListener)
    {
        if (getBinding() != null)
        {
            Animation animTopOut = AnimationUtils.loadAnimation(getContext(), R.anim.af_slide_out_top);
            Animation animFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.af_fade_out);
            // The listener is attached to the top animation only, so the caller gets one set of
            // callbacks even though two animations run.
            animTopOut.setAnimationListener(animationListener);
            getBinding().controlLayout.startAnimation(animFadeOut);
            getBinding().topControlLayout.startAnimation(animTopOut);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Cleared so onResume never passes a destroyed surface.
        surfaceHolder = null;
    }

    @Override
    public void onPlayerCompleted()
    {
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @Override
    public void onPlayerPreparing()
    {

    }

    @Override
    public void setAspectRation(float aspectRatio)
    {
        // Passes the video's width-to-height ratio to the surface view.
        getBinding().surfaceView.setVideoWidthHeightRatio(aspectRatio);
    }
}

package org.pritetix.fragment.mediaplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.databinding.VideoPlayerBinding;

public class VideoPlayerFragment extends BaseMediaPlayerFragment<VideoPlayerBinding> {

    @Override
    protected ImageView getArtworkView() {
        return p2().coverImage;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return p2().playlistView;
    }

    @Override
    protected void seekToProgress(int progress) {
        super.seekToProgress(progress);
        // Keeps videoSeekBar at the position just sought through the control seek bar.
        p2().videoSeekBar.setProgress(progress);
    }

    @Override
    protected void setupSeekBar() {
        super.setupSeekBar();
        p2().videoSeekBar.setPadding(0, 0, 0, 0);
        // videoSeekBar consumes every touch, so it only displays progress and can't be dragged.
        p2().videoSeekBar.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
    }

    @Override
    protected void setupSurface() {
        super.setupSurface();
        // Registers this fragment for surface callbacks; surfaceCreated in the base class draws
        // the black frame and attaches playback.
        p2().videoView.getHolder().addCallback(this);
    }

    private static boolean consumeTouch(View view, MotionEvent event) { return true; }


    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_media_player, getContext());
    }

    @Override
    public void hideControlLayoutWithAnimation(Animation.AnimationListener listener) {
        // Skipped while p2() is null, in which case the listener is never called.
        if (p2() != null) {
            Animation bottomDown = AnimationUtils.loadAnimation(getContext(), R.anim.af_slide_out_bottom);
            Animation topUp = AnimationUtils.loadAnimation(getContext(), R.anim.af_slide_out_top);
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.af_fade_out);

            // Only the toolbar animation carries the listener, so the end callback follows topUp
            // alone.
            topUp.setAnimationListener(listener);
            p2().controlsLayout.startAnimation(fadeOut);
            p2().toolbarLayout.startAnimation(topUp);
            p2().bottomLayout.startAnimation(bottomDown);
        }
    }

    @Override
    public void setAspectRation(float aspectRatio) {
        // Has no null check, so it needs p2() to be non-null.
        p2().videoView.setVideoWidthHeightRatio(aspectRatio);
    }

    @Override
    protected SeekBar getSeekBar() {
        return p2().controlSeekBar;
    }

    @Override
    protected LinearLayout getControlLayout() {
        return p2().controlLayout;
    }

    @Override
    protected SwitchCompat getAutoPlaySwitch() {
        return p2().autoPlaySwitch;
    }
}

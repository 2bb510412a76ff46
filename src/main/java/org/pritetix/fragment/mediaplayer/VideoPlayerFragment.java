/*
 * Video version of the media player screen, bound to the video player layout. Besides the getters
 * the base class needs, it registers the fragment as the video view's SurfaceHolder callback, so
 * surfaces reach the playback manager. It keeps a second, touch-blocking video seek bar in step
 * with user seeks. It also applies the video aspect ratio and slides the controls, toolbar and
 * bottom bar out when asked to hide them.
 */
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
        return getBinding().coverImage;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return getBinding().playlistView;
    }

    @Override
    protected void seekToProgress(int progress) {
        super.seekToProgress(progress);
        // Copies a committed seek onto the video seek bar, because the base listener only watches
        // controlSeekBar.
        getBinding().videoSeekBar.setProgress(progress);
    }

    @Override
    protected void setupSeekBar() {
        super.setupSeekBar();
        // Removes the default padding around the video seek bar's track.
        getBinding().videoSeekBar.setPadding(0, 0, 0, 0);
        // consumeTouch returns true for every event, so this bar shows progress but can never be
        // dragged.
        getBinding().videoSeekBar.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
    }

    @Override
    protected void setupSurface() {
        super.setupSurface();
        // Without this registration the base surfaceCreated never runs, so no black frame is drawn
        // and no surface is attached.
        getBinding().videoView.getHolder().addCallback(this);
    }

    private static boolean consumeTouch(View view, MotionEvent event) { return true; }


    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        // Tells the view model library which layout to inflate and bind for this fragment.
        return new ViewModelBindingConfig(R.layout.fragment_media_player, getContext());
    }

    @Override
    public void hideControlLayoutWithAnimation(Animation.AnimationListener listener) {
        // Skipped while getBinding() is null, in which case the listener is never called.
        if (getBinding() != null) {
            Animation bottomDown = AnimationUtils.loadAnimation(getContext(), R.anim.af_slide_out_bottom);
            Animation topUp = AnimationUtils.loadAnimation(getContext(), R.anim.af_slide_out_top);
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.af_fade_out);

            // Only the toolbar animation reports back, so the caller hears one start and one end
            // although three animations run.
            topUp.setAnimationListener(listener);
            getBinding().controlsLayout.startAnimation(fadeOut);
            getBinding().toolbarLayout.startAnimation(topUp);
            getBinding().bottomLayout.startAnimation(bottomDown);
        }
    }

    @Override
    public void setAspectRation(float aspectRatio) {
        // Has no null check, so it needs getBinding() to be non-null.
        getBinding().videoView.setVideoWidthHeightRatio(aspectRatio);
    }

    @Override
    protected SeekBar getSeekBar() {
        // The base class attaches its change listener to this bar.
        return getBinding().controlSeekBar;
    }

    @Override
    protected LinearLayout getControlLayout() {
        // The base scroll listener shows or hides this layout.
        return getBinding().controlLayout;
    }

    @Override
    protected SwitchCompat getAutoPlaySwitch() {
        return getBinding().autoPlaySwitch;
    }
}

/*
 * Audio version of the media player screen, bound to the audio player layout. It gives the base
 * class the playlist list, the speed layout and the autoplay switch. It takes the artwork and the
 * seek bar from the fixed layout views in tablet landscape or when there is no adapter, and
 * otherwise from the audio item inside the playlist adapter. controlsShown follows the base
 * class's show and hide callbacks, toggles the share layout, and narrows the artwork hit test.
 * Aspect ratio changes and hide animations are ignored.
 */
package org.pritetix.fragment.mediaplayer;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.databinding.MediaPlayerBinding;
import org.pritetix.viewmodel.MediaPlayerViewModel;

public class AudioPlayerFragment extends BaseMediaPlayerFragment<MediaPlayerBinding> {

	/**
	 * Set by onControlsShown and onControlsHidden, which the base class's playlist scroll listener
	 * calls on every scroll.
	 */
	private boolean controlsShown = false;

	@Override
	protected ImageView getArtworkView() {
		// In tablet landscape, or while getViewModel().adapter holds nothing, the fixed cover image is used;
		// otherwise the image inside the current playlist item.
		if (((MediaPlayerViewModel.IMediaPlayerView) getViewModel().getView()).isTabletLandscape()
                || getViewModel().adapter.get() == null) {
            return getBinding().coverImage;
        } else {
			// This branch needs getAudioHolder() to be non-null whenever an adapter is set.
			return (ImageView) getViewModel().adapter.get().getAudioHolder().itemView.findViewById(R.id.fragment_media_player_image);
        }
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return getBinding().playlistView;
	}

	@Override
	protected void onControlsHidden() {
		controlsShown = false;
		// shareLayout can be null in the binding when the inflated layout variant lacks that view,
		// so it is checked first.
		if (getBinding().shareLayout != null)
			getBinding().shareLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onControlsShown() {
		controlsShown = true;
		if (getBinding().shareLayout != null)
			getBinding().shareLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public ViewModelBindingConfig getViewModelBindingConfig() {
		// Tells the view model library which layout to inflate and bind for this fragment.
		return new ViewModelBindingConfig(R.layout.fragment_media_audio_player, getContext());
	}

	@Override
	public void hideControlLayoutWithAnimation(Animation.AnimationListener listener) {
		// the controls stay on screen, so no hide animation is started
	}

	@Override
	public void setAspectRation(float aspectRatio) {
		// do nothing
	}

	@Override
	public boolean isTouchOnArtwork(float x, float y) {
		// outside tablet landscape, touches don't count on the artwork while the controls are shown
		if (!((MediaPlayerViewModel.IMediaPlayerView) getViewModel().getView()).isTabletLandscape() && controlsShown)
            return false;
		// Otherwise the base hit test against the artwork's visible area applies.
		return super.isTouchOnArtwork(x, y);
	}

	@Override
	protected SeekBar getSeekBar() {
	    // Makes the same choice of source as getArtworkView: the layout's seek bar, or the one
	    // inside the audio item.
	    if (((MediaPlayerViewModel.IMediaPlayerView) getViewModel().getView()).isTabletLandscape() || getViewModel().adapter.get() == null)
            return getBinding().seekBar;
        else {
	        // Gives null while the audio item has no holder, and the base class then attaches no
	        // seek listener.
	        if (getViewModel().adapter.get().getAudioHolder() != null)
                return getViewModel().adapter.get().getAudioHolder().itemView.findViewById(R.id.fragment_media_player_control_seekbar);
	        else return null;
        }
	}

	@Override
	protected LinearLayout getControlLayout() {
		// This speed layout is the view that the base scroll listener shows or hides.
		return getBinding().speedLayout;
	}

	@Override
	protected SwitchCompat getAutoPlaySwitch() {
		return getBinding().autoplaySwitch;
	}
}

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

	private boolean controlsShown = false;

	@Override
	protected ImageView getArtworkView() {
		// In tablet landscape, or while l2().adapter holds nothing, the fixed cover image is used;
		// otherwise the image inside the current playlist item.
		if (((MediaPlayerViewModel.IMediaPlayerView) l2().getView()).isTabletLandscape()
                || l2().adapter.get() == null) {
            return p2().coverImage;
        } else {
			// Unlike getSeekBar, this assumes the current view holder exists.
			return (ImageView) l2().adapter.get().getAudioHolder().itemView.findViewById(R.id.fragment_media_player_image);
        }
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return p2().playlistView;
	}

	@Override
	protected void onControlsHidden() {
		// controlsShown follows the share layout's visibility and is read by isTouchOnArtwork.
		controlsShown = false;
		if (p2().shareLayout != null)
			p2().shareLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onControlsShown() {
		controlsShown = true;
		if (p2().shareLayout != null)
			p2().shareLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public ViewModelBindingConfig getViewModelBindingConfig() {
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
		if (!((MediaPlayerViewModel.IMediaPlayerView) l2().getView()).isTabletLandscape() && controlsShown)
            return false;
		return super.isTouchOnArtwork(x, y);
	}

	@Override
	protected SeekBar getSeekBar() {
	    // Can return null when there is no current view holder; the base class only attaches its
	    // listener when this is non-null.
	    if (((MediaPlayerViewModel.IMediaPlayerView) l2().getView()).isTabletLandscape() || l2().adapter.get() == null)
            return p2().seekBar;
        else {
	        if (l2().adapter.get().getAudioHolder() != null)
                return l2().adapter.get().getAudioHolder().itemView.findViewById(R.id.fragment_media_player_control_seekbar);
	        else return null;
        }
	}

	@Override
	protected LinearLayout getControlLayout() {
		return p2().speedLayout;
	}

	@Override
	protected SwitchCompat getAutoPlaySwitch() {
		return p2().autoplaySwitch;
	}
}

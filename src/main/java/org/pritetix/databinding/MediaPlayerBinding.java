/*
 * Abstract base holding typed references to every view of the media player screen, along with the
 * MediaPlayerViewModel it shows. The constructor only stores the views passed in by a subclass; it
 * reads no state and binds no data, so all view updates come from code outside this class. The
 * player controls, progress and seek rows, volume and speed controls, playlist, share and subtitle
 * areas, and a stateful layout around the content are each reachable through a public final field.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

public abstract class MediaPlayerBinding extends androidx.databinding.ViewDataBinding {

    public final LinearLayout controlsLayout;
    public final LinearLayout progressLayout;
    public final RelativeLayout playerLayout;
    public final CustomFontTextView headerText;
    public final LinearLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final CustomFontTextView currentTimeText;
    public final CustomFontTextView durationText;
    public final ImageButton playButton;
    public final LinearLayout seekLayout;
    public final SeekBar seekBar;
    /**
     * Unlike the other fields, this is a nested binding rather than a view, so the header's own
     * views are reached through it.
     */
    public final ItemMediaPlayerHeaderBinding headerBinding;
    public final LinearLayout speedLayout;
    public final SwitchCompat autoplaySwitch;
    public final ImageView coverImage;
    public final RecyclerView playlistView;
    public final LinearLayout episodesLayout;
    public final RelativeLayout shareLayout;
    public final CustomFontTextView shareText;
    public final LinearLayout subtitleLayout;
    public final ImageButton nextButton;
    public final Space spacer;
    public final CustomFontTextView speedText;
    public final ImageButton prevButton;
    public final ImageButton rewindButton;
    public final ImageButton forwardButton;
    public final ImageButton repeatButton;
    public final ImageButton shuffleButton;
    public final SeekBar volumeBar;
    public final CustomFontTextView trackTitleText;
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Not set by the constructor; it stays null until a subclass assigns it.
     */
    protected MediaPlayerViewModel viewModel;

    /**
     * The argument order must match the subclass call exactly. Many parameters share a type (seven
     * ImageButtons, seven LinearLayouts, six CustomFontTextViews and two SeekBars), so swapping
     * two of them would compile but wire the wrong view.
     */
    protected MediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout controlsLayout, LinearLayout progressLayout,
            RelativeLayout playerLayout, CustomFontTextView headerText, LinearLayout bottomLayout, ConstraintLayout contentLayout,
            CustomFontTextView currentTimeText, CustomFontTextView durationText, ImageButton playButton, LinearLayout seekLayout, SeekBar seekBar,
            ItemMediaPlayerHeaderBinding headerBinding, LinearLayout speedLayout, SwitchCompat autoplaySwitch, ImageView coverImage, RecyclerView playlistView,
            LinearLayout episodesLayout, RelativeLayout shareLayout, CustomFontTextView shareText, LinearLayout subtitleLayout, ImageButton nextButton,
            Space spacer, CustomFontTextView speedText, ImageButton prevButton, ImageButton rewindButton, ImageButton forwardButton, ImageButton repeatButton,
            ImageButton shuffleButton, SeekBar volumeBar, CustomFontTextView trackTitleText, SimpleStatefulLayout statefulLayout) {
        // _localFieldCount is handed to the base class unchanged; it sets how many observables the
        // subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.controlsLayout = controlsLayout;
        this.progressLayout = progressLayout;
        this.playerLayout = playerLayout;
        this.headerText = headerText;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.playButton = playButton;
        this.seekLayout = seekLayout;
        this.seekBar = seekBar;
        this.headerBinding = headerBinding;
        this.speedLayout = speedLayout;
        this.autoplaySwitch = autoplaySwitch;
        this.coverImage = coverImage;
        this.playlistView = playlistView;
        this.episodesLayout = episodesLayout;
        this.shareLayout = shareLayout;
        this.shareText = shareText;
        this.subtitleLayout = subtitleLayout;
        this.nextButton = nextButton;
        this.spacer = spacer;
        this.speedText = speedText;
        this.prevButton = prevButton;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.volumeBar = volumeBar;
        this.trackTitleText = trackTitleText;
        this.statefulLayout = statefulLayout;
    }
}

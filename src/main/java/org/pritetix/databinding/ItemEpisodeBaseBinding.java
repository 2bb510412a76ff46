/*
 * Base binding for an episode row of a video show. It exposes nine views of the episode video
 * layout as final fields, set once by the constructor, and holds the EpisodeItemViewHolder the row
 * is bound to. A subclass supplies setItem, and callers get an instance through inflate.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Episode row of a video show.
 */
public abstract class ItemEpisodeBaseBinding extends ViewDataBinding {

    /**
     * Each view field is non-null and is taken from the inflated layout; a subclass passes the
     * views in the order of the constructor's parameters.
     */
    @NonNull
    public final android.widget.ImageButton bookmark;

    @NonNull
    public final android.widget.ImageButton share;

    @NonNull
    public final android.widget.LinearLayout fragmentMediaPlayerTopBar;

    @NonNull
    public final android.widget.ImageView itemEpisodeCurrentVideo;

    @NonNull
    public final androidx.cardview.widget.CardView episode;

    @NonNull
    public final org.pritetix.view.CustomFontTextView itemTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemVideoImage;

    @NonNull
    public final android.widget.SeekBar playProgress;

    @NonNull
    public final android.widget.LinearLayout videoInfoField;

    /**
     * Nothing in this class assigns it, so it stays null until a subclass stores a value.
     */
    @Nullable
    protected org.pritetix.viewmodel.item.EpisodeItemViewHolder item;

    protected ItemEpisodeBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageButton bookmark, android.widget.ImageButton share, android.widget.LinearLayout fragmentMediaPlayerTopBar, android.widget.ImageView itemEpisodeCurrentVideo, androidx.cardview.widget.CardView episode, org.pritetix.view.CustomFontTextView itemTitle, androidx.constraintlayout.widget.ConstraintLayout itemVideoImage, android.widget.SeekBar playProgress, android.widget.LinearLayout videoInfoField) {
        // localFieldCount is the number of observables the subclass registers; it is passed
        // through unchanged.
        super(bindingComponent, root, localFieldCount);
        this.bookmark = bookmark;
        this.share = share;
        this.fragmentMediaPlayerTopBar = fragmentMediaPlayerTopBar;
        this.itemEpisodeCurrentVideo = itemEpisodeCurrentVideo;
        this.episode = episode;
        this.itemTitle = itemTitle;
        this.itemVideoImage = itemVideoImage;
        this.playProgress = playProgress;
        this.videoInfoField = videoInfoField;
    }

    public abstract void setItem(@Nullable org.pritetix.viewmodel.item.EpisodeItemViewHolder value);

    @NonNull
    public static ItemEpisodeBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads share one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEpisodeBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated row is added to root; with false root only lends
        // layout parameters.
        return ViewDataBinding.<ItemEpisodeBaseBinding>inflateInternal(inflater, R.layout.item_episode_video, root, attachToRoot, component);
    }
}

/*
 * Leanback presenter holder for one episode row, created through create, which inflates the
 * binding and sets the minimum width and vertical padding once. bindTo fills the title, shows the
 * playing marker and loads the image with Glide, then wires the row's click. unbind removes the
 * click listener, clears the image load and drops the episode, so a late click does nothing. A
 * click forwards the bound wrapper to the listener.
 */
package org.pritetix.leanback.viewmodel.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.voanews.voaru.R;

import org.pritetix.databinding.TvItemEpisodeBinding;
import org.pritetix.model.entity.base.Media;

/**
 * One episode row of the TV audio show screen: image, title and a marker on the episode that is
 * playing. The first row has no top spacing and the last no bottom spacing.
 */
public class EpisodeItemViewHolder extends Presenter.ViewHolder {
    private final TvItemEpisodeBinding binding;
    private final EpisodeItemListener listener;
    private EpisodeWrapper episode;

    private EpisodeItemViewHolder(TvItemEpisodeBinding binding, int width, EpisodeItemListener listener,
                                  boolean isFirst, boolean isLast) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        // A width of zero or less keeps the width the layout gives.
        if (width > 0) {
            binding.getRoot().setMinimumWidth(width);
        }
        // Only top and bottom padding change, and left and right stay as the layout sets them. A
        // row that is both first and last gets no vertical padding at all.
        int spacing = binding.getRoot().getResources().getDimensionPixelOffset(R.dimen.global_spacing_xs);
        binding.getRoot().setPadding(binding.getRoot().getPaddingLeft(), isFirst ? 0 : spacing,
                binding.getRoot().getPaddingRight(), isLast ? 0 : spacing);
        binding.setItem(this);
    }

    public static EpisodeItemViewHolder create(LayoutInflater inflater, ViewGroup parent, int width,
                                               EpisodeItemListener listener, boolean isFirst, boolean isLast) {
        return new EpisodeItemViewHolder(TvItemEpisodeBinding.inflate(inflater, parent, false), width, listener,
                isFirst, isLast);
    }

    public void bindTo(EpisodeWrapper episode) {
        this.episode = episode;
        Media media = episode.getMedia();
        binding.title.setText(media.getTitle());
        binding.icon.setVisibility(episode.isPlaying() ? View.VISIBLE : View.GONE);
        // The load targets the image view, and unbind clears it so a recycled row does not keep a
        // previous episode's image.
        Glide.with(binding.image).load(media.getImage()).into(binding.image);
        binding.container.setOnClickListener(v -> onEpisodeClick());
    }

    public void unbind() {
        binding.container.setOnClickListener(null);
        Glide.with(binding.image).clear(binding.image);
        episode = null;
    }

    public void onEpisodeClick() {
        // The episode is null after unbind, and the listener may be null when created without one.
        // Either case makes the click a no-op.
        if (episode != null && listener != null) {
            listener.onEpisodeClicked(episode);
        }
    }

    public interface EpisodeItemListener {
        void onEpisodeClicked(EpisodeWrapper episode);
    }

    /**
     * An episode and whether it is the one the player holds.
     */
    public static class EpisodeWrapper {
        private final Media media;
        private final boolean playing;

        public EpisodeWrapper(Media media, boolean playing) {
            this.media = media;
            this.playing = playing;
        }

        public Media getMedia() {
            return media;
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}

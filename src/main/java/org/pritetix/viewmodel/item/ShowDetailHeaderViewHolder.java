/*
 * Holds a show detail header row as observable fields for the layout: the show, whether it has
 * episodes, whether it is audio and whether its media is playing now. The constructor sets the
 * audio flag and checks now-playing straight away. bindTo later sets the show and the episode
 * flag, rechecks now-playing and flushes the binding. setTabletPortraitViewModel puts the listener
 * into the layout as a second model, and taps on listen go straight to the listener.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.adapter.ShowDetailAdapter;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

/**
 * Header row of a show detail list. Its layout binds the screen's view model (the header data of
 * the show); the holder tells whether the header's episode is the one playing.
 */
public class ShowDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Id passed to setVariable; if the inflated layout declares no variable with this id,
     * setVariable returns false and binds nothing.
     */
    private static final int BINDING_VARIABLE_VIEW_MODEL = 6;

    public final ObservableField<Category> show = new ObservableField<>();
    public final ObservableBoolean hasEpisodes = new ObservableBoolean(false);
    public final ObservableBoolean isNowPlaying = new ObservableBoolean(false);
    public final ObservableBoolean isAudio = new ObservableBoolean(false);

    private final ViewDataBinding binding;
    private final ShowDetailAdapter.ShowDetailListener listener;
    private final Media currentMedia;

    protected ShowDetailHeaderViewHolder(ViewDataBinding binding, boolean audioMode, ShowDetailAdapter.ShowDetailListener listener, Media currentMedia) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        this.currentMedia = currentMedia;
        isAudio.set(audioMode);
        updateNowPlaying();
    }

    protected static ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layout) {
        return DataBindingUtil.inflate(inflater, layout, parent, false);
    }

    public static ShowDetailHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean audioMode, ShowDetailAdapter.ShowDetailListener listener, Media currentMedia) {
        return new ShowDetailHeaderViewHolder(inflate(inflater, parent, R.layout.item_show_detail_header), audioMode, listener, currentMedia);
    }

    /**
     * Binds the screen's header data to this row.
     */
    public void setTabletPortraitViewModel() {
        // Only a listener that is also an IShowDetailHeader is bound; any other listener leaves
        // the variable unset.
        if (listener instanceof IShowDetailHeader) {
            binding.setVariable(BINDING_VARIABLE_VIEW_MODEL, listener);
        }
    }

    public void bindTo(Category category, boolean episodesAvailable) {
        show.set(category);
        hasEpisodes.set(episodesAvailable);
        updateNowPlaying();
        // Applies the new values to the views right away instead of waiting for the next frame.
        binding.executePendingBindings();
    }

    public void updateNowPlaying() {
        // False when the header has no media or no media manager exists yet; otherwise true only
        // while the manager reports this media as current. The flag does not update by itself, so
        // this must be called again when playback changes.
        isNowPlaying.set(currentMedia != null
                && RfeApplication.getInstance().getMediaManager() != null
                && RfeApplication.getInstance().getMediaManager().isCurrentMedia(currentMedia));
    }

    public boolean isLatestEpisode() {
        return isNowPlaying.get();
    }

    public void onListenClick() {
        listener.onListenClick();
    }
}

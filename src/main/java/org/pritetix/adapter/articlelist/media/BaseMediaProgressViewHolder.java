/*
 * Copies a progress-wrapped media item into observable fields that the data-bound layout reads,
 * and forwards play and bookmark taps to the listener. Both click handlers pass on the media
 * stored by bind, so bind must run before any click.
 */
package org.pritetix.adapter.articlelist.media;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;

public abstract class BaseMediaProgressViewHolder extends RecyclerView.ViewHolder {
	public final ObservableField image = new ObservableField();
	public final ObservableField title = new ObservableField();
	public final ObservableField showTitle = new ObservableField();
	public final ObservableField media = new ObservableField();
	public final ObservableBoolean isPlayable = new ObservableBoolean();
	public final ObservableField progress = new ObservableField();
	private MediaItemListener listener;

	public BaseMediaProgressViewHolder(View root, MediaItemListener listener) {
		super(root);
		this.listener = listener;
	}

	public void bind(MediaProgressWrapper wrapper) {
		image.set(wrapper.getMedia().getImage());
		title.set(wrapper.getMedia().getTitle());
		showTitle.set(wrapper.getMedia().getShowTitle());
		media.set(wrapper.getMedia());
		isPlayable.set(BookmarkModel.isMediaSaved(wrapper.getMedia()));
		// Multiplies the wrapper's progress by 100 and rounds it. Results of 1 to 4 are raised to
		// 5, so any small nonzero progress shows at least 5, and 0 stays 0; e.g. 0.02 gives 2,
		// which becomes 5.
		int p = Math.round(wrapper.getProgress() * 100);
		progress.set(p > 0 && p < 5 ? 5 : p);
	}

	public void onPlayClick() {
		listener.playMedia((Media) media.get());
	}

	public void onBookmarkClick() {
		listener.onBookmarkMedia((Media) media.get());
		// Flips the local flag at once instead of re-reading the saved state, so the icon toggles
		// with the tap.
		isPlayable.set(!isPlayable.get());
	}
}

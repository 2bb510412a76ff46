/*
 * Hosts a nested pager of shows inside a feed row and exposes its adapter through an observable
 * field that the bound layout reads.
 */
package org.pritetix.adapter.articlelist.media;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.adapter.MediaPagerAdapter;
import org.pritetix.databinding.ItemShowPagerBinding;

public class ChildGridViewHolder extends RecyclerView.ViewHolder {
	public final ObservableField adapter = new ObservableField();
	private MediaItemListener listener;
	private boolean isAudio;

	public ChildGridViewHolder(ItemShowPagerBinding binding, MediaItemListener listener, boolean isAudio) {
		super(binding.getRoot());
		binding.setAdapter(this);
		this.listener = listener;
		this.isAudio = isAudio;
	}

	public void bind(CategoryFeedAdapter.FeedItem item) {
		// The pager adapter is created once, on the first bind, with the audio flag fixed at
		// construction. Later binds of a recycled holder only swap in the new list of shows.
		if (adapter.get() == null) {
			adapter.set(new MediaPagerAdapter(isAudio, item.getShows(), listener));
		} else {
			((MediaPagerAdapter) adapter.get()).setItems(item.getShows());
		}
	}
}

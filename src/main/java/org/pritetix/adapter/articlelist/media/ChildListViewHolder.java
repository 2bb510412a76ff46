/*
 * Hosts a nested pager of continue-watching items in a feed row; the bound layout reads the pager
 * adapter from an observable field.
 */
package org.pritetix.adapter.articlelist.media;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.CategoryFeedAdapter;
import org.pritetix.adapter.ContinueWatchingPagerAdapter;
import org.pritetix.databinding.ItemMediaPlaylistBinding;

public class ChildListViewHolder extends RecyclerView.ViewHolder {
	public final ObservableField adapter = new ObservableField();
	private MediaItemListener listener;
	private boolean isAudio;

	public ChildListViewHolder(ItemMediaPlaylistBinding binding, MediaItemListener listener, boolean isAudio) {
		super(binding.getRoot());
		this.listener = listener;
		this.isAudio = isAudio;
		binding.setViewModel(this);
	}

	public void bind(CategoryFeedAdapter.FeedItem item) {
		// The first bind builds the adapter with the audio flag and the listener. On reuse the
		// same adapter is kept and only its items are replaced, so the view holds one adapter
		// instance for its whole life.
		if (adapter.get() == null) {
			adapter.set(new ContinueWatchingPagerAdapter(isAudio, item.getContinueWatchingItems(), listener));
		} else {
			((ContinueWatchingPagerAdapter) adapter.get()).setItems(item.getContinueWatchingItems());
		}
	}
}

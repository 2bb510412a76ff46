/*
 * Supplies a leanback row adapter for saved items that holds either real bookmark items or one
 * placeholder card. Its presenter selector sends EmptyStateItem objects to a text card presenter
 * and everything else to the presenter given by the caller. Callers either fill it with bookmarks
 * or call resetToEmptyItem, and can use containsEmptyItem to learn whether the placeholder is
 * showing before adding real items.
 */
package org.pritetix.leanback.adapter;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.voanews.voaru.R;

import org.pritetix.leanback.model.EmptyStateItem;
import org.pritetix.leanback.presenter.TextCardPresenter;

public class EmptyBookmarksAdapter extends ArrayObjectAdapter {
	private final Presenter itemPresenter;
	private final TextCardPresenter emptyPresenter;
	// The same instance is always added, so containsEmptyItem can find it.
	private final EmptyStateItem emptyItem;

	public EmptyBookmarksAdapter(Context context, Presenter itemPresenter, boolean isVideoStringsForEmptyState) {
		this.itemPresenter = itemPresenter;
		emptyPresenter = new TextCardPresenter(context);
		// The flag picks both the title and the description from either the video strings or the
		// audio strings; the bookmark icon is the same in both cases.
		emptyItem = new EmptyStateItem(context.getString(isVideoStringsForEmptyState ? R.string.tv_saved_empty_bookmarks_videos : R.string.tv_saved_empty_bookmarks_audios), context.getString(isVideoStringsForEmptyState ? R.string.tv_saved_empty_bookmarks_videos_desc : R.string.tv_saved_empty_bookmarks_audios_desc), R.drawable.ic_bookmark_border_white_24dp);
		setPresenterSelector(new PresenterSelector() {
			@Override
			public Presenter getPresenter(Object item) {
				if (item instanceof EmptyStateItem) {
					return emptyPresenter;
				}
				return itemPresenter;
			}
		});
	}

	public boolean containsEmptyItem() {
		return unmodifiableList().contains(emptyItem);
	}

	public void resetToEmptyItem() {
		// Clearing first makes the placeholder the only entry, so stale bookmarks never sit beside
		// it.
		clear();
		add(emptyItem);
	}
}

package org.pritetix.adapter.articlelist.media;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

/**
 * Actions on the media rows of a media list (episodes, bookmarks, shows).
 */
public interface MediaItemListener {

    void playMedia(Media media);

    void onShare(Media media);

    void downloadBookmark(Bookmark bookmark);

    void onBookmarkMedia(Media media);

    void onUpdatedOngoing();

    void openShowDetail(Category show);

    void onShowCheckStatusChanged(Category category, boolean isChecked);
}

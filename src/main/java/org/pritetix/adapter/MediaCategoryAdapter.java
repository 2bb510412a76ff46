/*
 * Turns a CategoriesDataWrapper into the flat FeedItem list that a RecyclerView shows on a media
 * category screen, and keeps that list in step with later changes. buildItems lays rows out in a
 * fixed order: the live block, the my-shows header and row, the all-shows header and row, the
 * subclass category rows, then a bookmarked header with up to five bookmark rows. The public
 * mutators edit the items list in place and send matching insert, remove or change notifications.
 * Rows are found by their layout type plus a tag compared against localized strings, so headers
 * must carry exactly those strings.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.adapter.articlelist.media.ChildGridViewHolder;
import org.pritetix.adapter.articlelist.media.ChildListViewHolder;
import org.pritetix.adapter.articlelist.media.MediaItemListener;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

/**
 * Subclasses choose the bookmark row layout, whether pagers page, how live rows are built and
 * which extra category rows follow the show sections.
 */
public abstract class MediaCategoryAdapter extends CategoryFeedAdapter {

    /**
     * Handed to the continue-watching playlist and show carousel holders.
     */
    protected MediaItemListener mediaListener;

    /**
     * Latest live data, assigned before every addLiveItem call in buildItems and updateLiveData.
     */
    protected LiveDataWrapper liveData;

    /**
     * Holds the list object the source returned. addBookmark and removeBookmark change it, while
     * only its first five entries are shown as rows.
     */
    private List<Bookmark> bookmarks;
    /**
     * Given to dark section headers when they are created.
     */
    protected SectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener2;

    public MediaCategoryAdapter(CategoriesDataWrapper raw, LiveWidgetAdapter.Listener liveWidgetListener, MediaItemListener mediaItemListener, SectionHeaderItemViewModel.CategorySelectedListener listener) {
        super(raw, null, liveWidgetListener, null);
        mediaListener = mediaItemListener;
        categorySelectedListener2 = listener;
    }

    /**
     * Layout id used as the view type of bookmark rows. removeBookmark also finds rows by it, so
     * no other row kind in the list may share it.
     */
    abstract int getBookmarkItemType();

    /**
     * Forwarded to the playlist and carousel factories.
     */
    abstract boolean isPagerEnabled();
    abstract void addLiveItem(List<FeedItem> items);
    abstract void addCategoryItems(List<FeedItem> items, CategoriesDataWrapper data);

    /**
     * Layout ids double as view types. The five handled here are this adapter's own row kinds, and
     * any other type is created by the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case R.layout.item_live_feed_pager:
                return ItemViewHolderFactory.createLiveFeedPhotos(inflater, parent, liveWidgetListener);
            case R.layout.item_continue_watching_pager:
                return ItemViewHolderFactory.createMediaPlaylist(inflater, parent, mediaListener, isPagerEnabled());
            case R.layout.item_show_pager:
                return ItemViewHolderFactory.createMediaCarousel(inflater, parent, mediaListener, isPagerEnabled());
            case R.layout.item_section_header_live:
                return SectionHeaderItemViewModel.createLive(inflater, parent);
            case R.layout.item_section_header_dark:
                return SectionHeaderItemViewModel.createDark(inflater, parent, categorySelectedListener2);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Each show section is a pair: a dark header tagged with the localized section name, then one
     * row holding the whole show list. A header at position p therefore always has its shows row
     * at p+1, which removeCategory and addMyShowCategory rely on. An empty section adds neither
     * row.
     */
    @Override
    List<FeedItem> buildItems(CategoriesDataWrapper source) {
        List<FeedItem> items = new ArrayList<>();

        // Set before addLiveItem so that call sees this source's live data rather than the
        // previous one.
        liveData = source.getLiveData();
        addLiveItem(items);

        if (!source.getMyPrograms().isEmpty()) {
            items.add(new FeedItem(
                    R.layout.item_section_header_dark,
                    ResourceUtils.getString(R.string.media_category_my_shows))
            );
            items.add(new FeedItem(source.getMyPrograms(), ResourceUtils.getString(R.string.media_category_my_shows)));
        }

        if (!source.getAllPrograms().isEmpty()) {
            items.add(new FeedItem(
                    R.layout.item_section_header_dark,
                    ResourceUtils.getString(R.string.media_category_all_shows))
            );
            items.add(new FeedItem(source.getAllPrograms(), ResourceUtils.getString(R.string.media_category_all_shows)));
        }

        addCategoryItems(items, source);

        // Stored even when empty, because addBookmark and removeBookmark update this list later.
        bookmarks = source.getBookmarks();
        if (!source.getBookmarks().isEmpty()) {
            addBookmarkItems(items, source.getBookmarks());
        }

        return items;
    }

    /**
     * Linear scan that returns true at the first dark header tagged with the all-shows string.
     */
    public boolean hasAllShowsHeader() {
        for (FeedItem item : items) {
            if (item.getType() == R.layout.item_section_header_dark && Objects.equals(item.getTag(), ResourceUtils.getString(R.string.media_category_all_shows))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works only on the my-shows section at getMyShowsPosition(). If the category is the only
     * show, both the shows row and its header go. Otherwise the category is taken out of the row's
     * show list and that row is rebound. If the header there is not the my-shows header, or the
     * category is absent, the section is left alone, but the all-shows row is still refreshed at
     * the end.
     */
    public void removeCategory(Category category) {
        // Check if the header of my shows was the right one
        if (items.size() >= getMyShowsPosition() && !items.isEmpty()) {
            FeedItem header = items.get(getMyShowsPosition());
            if (header.getType() == R.layout.item_section_header_dark && Objects.equals(ResourceUtils.getString(R.string.media_category_my_shows), header.getTag())) {
                FeedItem myShowsFeedItem = items.get(getMyShowsPosition() + 1);
                List<Category> myShows = myShowsFeedItem.getShows();

                if (myShows.contains(category)) {
                    if (myShows.size() == 1) {
                        // The row at position+1 is removed before the header so the header's index
                        // stays valid for the second removal.
                        items.remove(getMyShowsPosition() + 1);
                        items.remove(getMyShowsPosition());
                        notifyItemRangeRemoved(getMyShowsPosition(), 2);
                    } else {
                        // Changes the list returned by getShows, then rebinds that row so it shows
                        // the shorter list.
                        myShows.remove(category);
                        notifyItemChanged(getMyShowsPosition() + 1);
                    }
                }

            }
        }
        // Runs whether or not anything was removed.
        refreshAllShows();
    }

    /**
     * If the my-shows pair already exists at getMyShowsPosition(), the category goes to the front
     * of its show list. Otherwise a new header and a one-show row are inserted there. With an
     * empty items list nothing is added.
     */
    public void addMyShowCategory(Category category) {
        // Check if the header of my shows was the right one
        if (items.size() >= getMyShowsPosition() && !items.isEmpty()) {
            FeedItem header = items.get(getMyShowsPosition());
            if (header.getType() == R.layout.item_section_header_dark && Objects.equals(ResourceUtils.getString(R.string.media_category_my_shows), header.getTag())) {
                FeedItem myShowsRow = items.get(getMyShowsPosition() + 1);
                myShowsRow.getShows().add(0, category);
                notifyItemChanged(getMyShowsPosition() + 1);
            } else {
                List<Category> myShows = new ArrayList<>();
                myShows.add(category);
                // Header first, then the row at the next index, keeping the header-then-row
                // pairing. With position 0 the header lands at 0, the row at 1, and every existing
                // row shifts down by two.
                items.add(getMyShowsPosition(), new FeedItem(R.layout.item_section_header_dark, ResourceUtils.getString(R.string.media_category_my_shows)));
                items.add(getMyShowsPosition() + 1, new FeedItem(myShows, ResourceUtils.getString(R.string.media_category_my_shows)));
                notifyItemRangeInserted(getMyShowsPosition(), 2);
            }
        }
    }

    /**
     * The default 0 places the section at the top. Subclasses that put rows ahead of my shows
     * return their offset here.
     */
    protected int getMyShowsPosition() {
        return 0;
    }


    /**
     * Rebinds every continue-watching pager row. removeBookmark calls this after each removal
     * attempt.
     */
    private void refreshContinueWatching() {
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item.getType() == R.layout.item_continue_watching_pager) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * For each item tagged with the all-shows string, the row right after it is rebound. With that
     * header at index 3, the shows row at 4 is notified.
     */
    private void refreshAllShows() {
        for (int i = 0; i < items.size(); i++) {
            FeedItem feedItem = items.get(i);
            if (Objects.equals(ResourceUtils.getString(R.string.media_category_all_shows), feedItem.getTag())) {
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * There are three cases. If the live block is present and data is still live, row 1 gets the
     * new data and is rebound. If it is present but no longer live, both rows go. If it is absent
     * but now live, addLiveItem builds rows that are inserted at the top. If it is absent and not
     * live, only the field changes.
     */
    public void updateLiveData(LiveDataWrapper data) {
        this.liveData = data;

        // The live block is recognised only at the top: a live header at index 0 with its LiveItem
        // at index 1.
        if (!items.isEmpty() && items.get(0).getType() == R.layout.item_section_header_live) {
            if (data.hasLive()) {
                ((LiveItem) items.get(1)).setLiveData(data);
                notifyItemChanged(1);
            } else {
                // Index 1 is removed before index 0 so the second removal still hits the header.
                items.remove(1);
                items.remove(0);
                notifyItemRangeRemoved(0, 2);
            }
        } else if (data.hasLive()) {
            // Rows are built in a separate list so they can be inserted at position 0. The
            // notification counts two rows, so addLiveItem must add exactly a header and one live
            // row here.
            ArrayList<FeedItem> items = new ArrayList<>();
            addLiveItem(items);

            this.items.addAll(0, items);
            notifyItemRangeInserted(0, 2);
        }
    }

    /**
     * Feed row for one kind of live content, picked by liveType: 0 videos, 1 audios, 2 blogs. Both
     * its view type and its stable id depend on whether that kind has exactly one entry.
     */
    class LiveItem extends FeedItem {

        int liveType;

        public void setLiveData(LiveDataWrapper data) {
            this.liveData = data;
        }

        public LiveItem(LiveDataWrapper data, int liveType) {
            super(data);
            this.liveType = liveType;
        }

        @Override
        public int getType() {
            // Example: liveType 1 with one live audio gives the single-audio layout, and with
            // three gives the shared pager layout. An unknown liveType maps to the empty layout.
            switch (liveType) {
                case 0:
                    if (getLiveData().getLiveVideos().size() == 1) {
                        return R.layout.item_live_feed_video_single;
                    } else {
                        return R.layout.item_live_feed_pager;
                    }
                case 1:
                    if (getLiveData().getLiveAudios().size() == 1) {
                        return R.layout.item_live_feed_audio_single;
                    } else {
                        return R.layout.item_live_feed_pager;
                    }
                case 2:
                    if (getLiveData().getLiveBlogs().size() == 1) {
                        return R.layout.item_live_feed_blog_single;
                    } else {
                        return R.layout.item_live_feed_pager;
                    }
                default:
                    return R.layout.item_empty;
            }
        }

        public long getStableId() {
            // Gives a different fixed id for each liveType and each single-or-pager case, so going
            // from one entry to several changes the row's id. Unknown types get 0.
            switch (liveType) {
                case 0:
                    if (getLiveData().getLiveVideos().size() == 1) {
                        return 10;
                    } else {
                        return 13;
                    }
                case 1:
                    if (getLiveData().getLiveAudios().size() == 1) {
                        return 11;
                    } else {
                        return 14;
                    }
                case 2:
                    if (getLiveData().getLiveBlogs().size() == 1) {
                        return 12;
                    } else {
                        return 15;
                    }
                default:
                    return 0;
            }
        }
    }

    /**
     * Adds the bookmarked header and at most five bookmark rows, and only the last row added gets
     * the action flag. With eight bookmarks, entries 0–4 become rows and the fifth has the action.
     * With three bookmarks, the third has it.
     */
    protected void addBookmarkItems(List<FeedItem> items, List<Bookmark> bookmarks) {
        items.add(new FeedItem(R.layout.item_section_header_dark, ResourceUtils.getString(R.string.bookmarked)));
        for (Bookmark bookmark : bookmarks) {
            int i = bookmarks.indexOf(bookmark);
            boolean showAction = i == 4 || i==bookmarks.size()-1;
            items.add(new FeedItem(getBookmarkItemType(), bookmark, false, showAction));
            if (showAction) {
                break;
            }
        }
    }

    /**
     * If a bookmarked header exists, the new row goes directly under it and the bookmark goes to
     * the front of bookmarks. Once bookmarks holds more than five, the final item of the whole
     * list is dropped, which relies on the bookmark block being last, as buildItems and the
     * fallback below place it. Example: five rows shown, one added makes six rows, and bookmarks
     * size 6 removes the last, leaving five. With no header, a header and one action-flagged row
     * are appended.
     */
    public void addBookmark(Bookmark bookmark) {
        int i = items.size();
        for (int j = 0; j < i; j++) {
            FeedItem item = items.get(j);
            if (item.getType() == R.layout.item_section_header_dark && Objects.equals(ResourceUtils.getString(R.string.bookmarked), item.getTag())) {
                items.add(j+1, new FeedItem(getBookmarkItemType(), bookmark, false, false));
                notifyItemInserted(j+1);

                bookmarks.add(0, bookmark);

                if (bookmarks.size() > 5) {
                    items.remove(items.size()-1);
                    // After the removal, items.size() equals the removed row's old index.
                    notifyItemRemoved(items.size());
                }
                return;
            }
        }
        items.add(new FeedItem(R.layout.item_section_header_dark, ResourceUtils.getString(R.string.bookmarked)));
        items.add(new FeedItem(getBookmarkItemType(), bookmark, false, true));
        // i is the size before the two appends, so it is the new header's index.
        notifyItemRangeInserted(i, 2);
    }

    /**
     * Matches rows by bookmark id. bookmarkIndex holds the last bookmarked header seen before the
     * match. If the matched row is the final item and sits right under that header, it was the
     * only bookmark row, so the header goes too. Otherwise only the row goes, and while five or
     * more bookmarks remain, the entry now fifth is appended with the action flag. Example: seven
     * bookmarks, five shown; removing one leaves six, and the former sixth is appended.
     */
    public void removeBookmark(Bookmark bookmark) {
        int bookmarkIndex = 0;
        int i = items.size();
        for (int j = 0; j < i; j++) {
            FeedItem item = items.get(j);
            if (item.getType() == R.layout.item_section_header_dark && Objects.equals(ResourceUtils.getString(R.string.bookmarked), item.getTag())) {
                bookmarkIndex = j;
            }
            if (item.getType() == getBookmarkItemType() && Objects.equals(item.getBookmark().getId(), bookmark.getId())) {
                // remove bookmark item and header
                if (j == items.size() - 1 && bookmarkIndex == j - 1) {
                    items.remove(j);
                    bookmarks.remove(bookmark);
                    notifyItemRemoved(j);

                    // The header sits before j, so removing the row first does not shift it.
                    items.remove(bookmarkIndex);
                    notifyItemRemoved(bookmarkIndex);
                } else {
                    // remove bookmark item
                    items.remove(j);
                    bookmarks.remove(bookmark);
                    notifyItemRemoved(j);

                    // add new bookmark item so we have at most 5 items in the block
                    if (bookmarks.size() >= 5) {
                        items.add(new FeedItem(getBookmarkItemType(), bookmarks.get(4), false, true));
                        notifyItemInserted(items.size() - 1);
                    }
                }
                // Only the first matching row is handled.
                break;
            }
        }

        refreshContinueWatching();
    }


    /**
     * Gives fixed ids by row kind and section tag, so a section keeps its id when rows above it
     * are inserted or removed. LiveItem rows use their own ids, and unlisted types fall back to
     * the base adapter. A dark header with none of the known tags gets its id from its title, in
     * the same way as a show pager.
     */
    @Override
    public long getItemId(int position) {
        FeedItem item = items.get(position);

        if (item instanceof LiveItem) {
            return ((LiveItem) item).getStableId();
        }

        switch (item.getType()) {
            case R.layout.item_show_pager:
                if (ResourceUtils.getString(R.string.media_category_my_shows).equals(item.getTitle())) {
                    return 17;
                } else {
                    return 19;
                }
            case R.layout.item_continue_watching_pager:
                return 21;
            case R.layout.item_section_header_dark:
                String tag = item.getTag();
                if (ResourceUtils.getString(R.string.bookmarked).equals(tag)) {
                    return 22;
                }
                if (ResourceUtils.getString(R.string.continue_watching).equals(tag)
                        || ResourceUtils.getString(R.string.continue_listening).equals(tag)) {
                    return 20;
                }
                if (ResourceUtils.getString(R.string.media_category_my_shows).equals(tag)) {
                    return 16;
                }
                if (ResourceUtils.getString(R.string.media_category_all_shows).equals(tag)) {
                    return 18;
                }
                if (ResourceUtils.getString(R.string.media_category_my_shows).equals(item.getTitle())) {
                    return 17;
                }
                return 19;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Dark headers are bound with the extra true flag and live headers with the tag alone. Pager
     * rows bind the whole FeedItem, and anything else goes to the base adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);

        switch (item.getType()) {
            case R.layout.item_section_header_dark:
                ((SectionHeaderItemViewModel) holder).bindTo(item.getTag(), true);
                break;
            case R.layout.item_section_header_live:
                ((SectionHeaderItemViewModel) holder).bindTo(item.getTag());
                break;
            case R.layout.item_continue_watching_pager:
                ((ChildListViewHolder) holder).bind(item);
                break;
            case R.layout.item_show_pager:
                ((ChildGridViewHolder) holder).bind(item);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }
}

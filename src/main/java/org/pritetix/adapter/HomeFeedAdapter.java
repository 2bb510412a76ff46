/*
 * Builds the home feed list on top of MediaCategoryAdapter by filling in its hooks.
 * addCategoryItems adds a continue-watching header and pager when there is something to continue,
 * and addLiveItem adds a live header and live item when live videos exist. onCreateViewHolder,
 * getItemId and onBindViewHolder handle the dark bookmark-video rows and the single live-video row
 * here and pass every other type to the superclass. The liveData, items and listener fields come
 * from the superclass.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.adapter.articlelist.live.feed.FeedLiveHolder;
import org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.adapter.articlelist.media.MediaItemListener;
import org.pritetix.adapter.articlelist.media.VideoBookmarkViewHolder;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class HomeFeedAdapter extends MediaCategoryAdapter {

    public HomeFeedAdapter(CategoriesDataWrapper data,
                           LiveWidgetAdapter.Listener liveWidgetListener,
                           MediaItemListener mediaListener,
                           SectionHeaderItemViewModel.CategorySelectedListener listener) {
        super(data, liveWidgetListener, mediaListener, listener);
    }

    private void addLiveSection(List<FeedItem> itemList, LiveDataWrapper liveData) {
        // Adds two rows: a live-styled section header, then the live item that holds the whole
        // LiveDataWrapper.
        itemList.add(new FeedItem(R.layout.item_section_header_live, ResourceUtils.getString(R.string.live_feed_watch_live)));
        // section type 0: live videos
        itemList.add(new LiveItem(liveData, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View types are layout resource ids, so each case matches the layout that the feed item
        // reported.
        switch (viewType) {
            case R.layout.item_bookmark_video_dark:
                return ItemViewHolderFactory.createMediaVideo(inflater, parent, mediaListener);
            case R.layout.item_live_feed_video_single:
                return ItemViewHolderFactory.createLiveFeedLarge(inflater, parent, liveWidgetListener);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    void addCategoryItems(List<FeedItem> itemList, CategoriesDataWrapper data) {
        // Both rows are skipped when the continue-watching list is empty, so no header appears on
        // its own.
        if (!data.getContinueWatching().isEmpty()) {
            itemList.add(new FeedItem(R.layout.item_section_header_dark, ResourceUtils.getString(R.string.continue_watching)));
            itemList.add(new FeedItem(R.layout.item_continue_watching_pager, data.getContinueWatching(), ResourceUtils.getString(R.string.continue_watching)));
        }
    }

    @Override
    void addLiveItem(List<FeedItem> itemList) {
        // Needs both liveData and at least one live video; otherwise no live rows are added.
        if (liveData != null && !liveData.getLiveVideos().isEmpty()) {
            addLiveSection(itemList, liveData);
        }
    }

    @Override
    int getBookmarkItemType() {
        // Bookmark rows use the dark video layout, the type that onCreateViewHolder, getItemId and
        // onBindViewHolder check for.
        return R.layout.item_bookmark_video_dark;
    }

    @Override
    boolean isPagerEnabled() {
        return false;
    }

    @Override
    protected int getMyShowsPosition() {
        // With no live videos the superclass position is kept; otherwise the value 2 matches the
        // two rows that addLiveSection adds.
        if (liveData == null || liveData.getLiveVideos().isEmpty()) {
            return super.getMyShowsPosition();
        }

        return 2;
    }

    @Override
    public long getItemId(int position) {
        FeedItem item = items.get(position);

        if (item.getType() == R.layout.item_bookmark_video_dark) {
            // Bookmark rows take the video id as their stable id, so a row keeps its id when it
            // moves in the list.
            return item.getBookmark().getVideo().getId();
        }

        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);

        switch (item.getType()) {
            case R.layout.item_live_feed_video_single:
                // The single-video layout binds only the first live video and passes whether its
                // stream runs 24 hours.
                LiveVideo video = item.getLiveData().getLiveVideos().get(0);
                ((FeedLiveHolder) holder).bindMedia(video, video.getLiveStream().is24());
                break;
            case R.layout.item_live_feed_pager:
                ((LiveFeedListHolder) holder).setVideos(item.getLiveData().getLiveVideos());
                break;
            case R.layout.item_bookmark_video_dark:
                ((VideoBookmarkViewHolder) holder).bind(item);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }
}

/*
 * Builds the live feed as up to three sections, for watch, listen and blog. Each section is a
 * header row followed by one LiveSectionItem that is added only when its list in LiveDataWrapper
 * is non-empty. A LiveSectionItem chooses its layout from its list size: exactly one entry gives a
 * single-card layout, and more than one gives the shared pager layout. onBindViewHolder then uses
 * sectionType to decide which list feeds the pager. The live data is wrapped in a
 * CategoriesDataWrapper for the superclass, and null is passed for the other two listeners.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder;
import org.pritetix.adapter.articlelist.live.feed.FeedLiveHolder;
import org.pritetix.adapter.articlelist.live.feed.FeedPrimaryHolder;
import org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class LiveFeedAdapter extends CategoryFeedAdapter {

    /**
     * Once set through setLiveData, this value is used by buildItems in place of the wrapper
     * passed to it.
     */
    private LiveDataWrapper liveData;

    public LiveFeedAdapter(LiveDataWrapper liveData, LiveWidgetAdapter.Listener liveWidgetListener) {
        super(new CategoriesDataWrapper(liveData), null, liveWidgetListener, null);
    }

    private void addWatchSection(List<FeedItem> itemList, LiveDataWrapper liveData) {
        itemList.add(new FeedItem(R.layout.item_section_header_live, ResourceUtils.getString(R.string.live_feed_watch_live)));
        // Section type 0 stands for live videos, which must match the cases in getType,
        // getStableId and the pager binding.
        itemList.add(new LiveSectionItem(liveData, 0));
    }

    private void addListenSection(List<FeedItem> itemList, LiveDataWrapper liveData) {
        itemList.add(new FeedItem(R.layout.item_section_header_live, ResourceUtils.getString(R.string.live_feed_listen_live)));
        // Section type 1 stands for live audios.
        itemList.add(new LiveSectionItem(liveData, 1));
    }

    private void addLiveBlogSection(List<FeedItem> itemList, LiveDataWrapper liveData) {
        itemList.add(new FeedItem(R.layout.item_section_header_live, ResourceUtils.getString(R.string.live_feed_live_blog)));
        // Section type 2 stands for live blogs.
        itemList.add(new LiveSectionItem(liveData, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case R.layout.item_section_header_live:
                holder = SectionHeaderItemViewModel.createLive(inflater, parent);
                break;

            case R.layout.item_live_feed_video_single:
                holder = ItemViewHolderFactory.createLiveFeedLarge(inflater, parent, liveWidgetListener);
                break;

            case R.layout.item_live_feed_audio_single:
                holder = ItemViewHolderFactory.createLiveFeedBanner(inflater, parent, liveWidgetListener);
                break;

            case R.layout.item_live_feed_blog_single:
                holder = ItemViewHolderFactory.createLiveFeedCompact(inflater, parent, liveWidgetListener);
                break;

            case R.layout.item_live_feed_pager:
                holder = ItemViewHolderFactory.createLiveFeedPhotos(inflater, parent, liveWidgetListener);
                break;

            default:
                // Types not listed here, such as rows built by the superclass, get their holders
                // from the superclass.
                return super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    List<FeedItem> buildItems(CategoriesDataWrapper data) {
        List<FeedItem> itemList = new ArrayList<>();

        // While the field is still null, the live data carried inside the CategoriesDataWrapper is
        // used and kept in the field.
        if (liveData == null) {
            liveData = data.getLiveData();
        }

        // Sections come in a fixed order (watch, listen, blog), and an empty list drops both the
        // header and the section row.
        if (!liveData.getLiveVideos().isEmpty()) {
            addWatchSection(itemList, liveData);
        }
        if (!liveData.getLiveAudios().isEmpty()) {
            addListenSection(itemList, liveData);
        }
        if (!liveData.getLiveBlogs().isEmpty()) {
            addLiveBlogSection(itemList, liveData);
        }

        return itemList;
    }

    public void setLiveData(LiveDataWrapper liveData) {
        this.liveData = liveData;
        // Stores the data for the next buildItems call and redraws the list.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        FeedItem item = items.get(position);
        if (item instanceof LiveSectionItem) {
            // Section rows use the fixed ids from getStableId rather than the superclass id.
            return ((LiveSectionItem) item).getStableId();
        }
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);

        switch (item.getType()) {
            case R.layout.item_live_feed_video_single:
                // The single layout appears only when the list has exactly one entry, so index 0
                // is that entry.
                LiveVideo video = item.getLiveData().getLiveVideos().get(0);
                ((FeedLiveHolder) holder).bindMedia(video, video.getLiveStream().is24());
                break;

            case R.layout.item_live_feed_audio_single:
                LiveAudio audio = item.getLiveData().getLiveAudios().get(0);
                ((FeedPrimaryHolder) holder).bindTo(audio, false, audio.getLiveStream().is24());
                break;

            case R.layout.item_live_feed_blog_single:
                Article blog = item.getLiveData().getLiveBlogs().get(0);
                ((FeedArticleHolder) holder).bindArticle(blog);
                break;

            case R.layout.item_live_feed_pager:
                LiveFeedListHolder pagerHolder = (LiveFeedListHolder) holder;

                LiveSectionItem liveSectionItem = (LiveSectionItem) item;
                // The pager layout is shared by all three sections, so sectionType decides which
                // list it shows.
                switch (liveSectionItem.sectionType) {
                    case 1:
                        pagerHolder.setAudios(item.getLiveData().getLiveAudios());
                        break;

                    case 0:
                        pagerHolder.setVideos(item.getLiveData().getLiveVideos());
                        break;

                    case 2:
                        pagerHolder.setArticles(item.getLiveData().getLiveBlogs());
                        break;
                }
                break;

            case R.layout.item_section_header_live:
                ((SectionHeaderItemViewModel) holder).bindTo(item.getTag());
                break;

            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    /**
     * A section row that reads its entries from the LiveDataWrapper it holds, so its type and id
     * follow the current list sizes.
     */
    class LiveSectionItem extends FeedItem {
        // 0 = live videos, 1 = live audios, 2 = live blogs
        int sectionType;

        public LiveSectionItem(LiveDataWrapper liveData, int sectionType) {
            super(liveData);
            this.sectionType = sectionType;
        }

        @Override
        public int getType() {
            // For example, two audios give item_live_feed_pager and one audio gives
            // item_live_feed_audio_single.
            switch (sectionType) {
                case 1:
                    if (getLiveData().getLiveAudios().size() == 1) {
                        return R.layout.item_live_feed_audio_single;
                    } else {
                        return R.layout.item_live_feed_pager;
                    }
                case 0:
                    if (getLiveData().getLiveVideos().size() == 1) {
                        return R.layout.item_live_feed_video_single;
                    } else {
                        return R.layout.item_live_feed_pager;
                    }
                case 2:
                    if (getLiveData().getLiveBlogs().size() == 1) {
                        return R.layout.item_live_feed_blog_single;
                    } else {
                        return R.layout.item_live_feed_pager;
                    }
            }

            // A sectionType other than 0, 1 or 2 falls through to the empty layout.
            return R.layout.item_empty;
        }

        public long getStableId() {
            // Each section and layout pair has its own id: a single audio gets 11, and a list of
            // audios shown in the pager gets 14. When a section switches between single and pager,
            // its id changes along with its layout, and an unknown section gets 0.
            switch (sectionType) {
                case 1:
                    if (getLiveData().getLiveAudios().size() == 1) {
                        return 11;
                    } else {
                        return 14;
                    }
                case 0:
                    if (getLiveData().getLiveVideos().size() == 1) {
                        return 10;
                    } else {
                        return 13;
                    }
                case 2:
                    if (getLiveData().getLiveBlogs().size() == 1) {
                        return 12;
                    } else {
                        return 15;
                    }
            }

            return 0;
        }
    }
}

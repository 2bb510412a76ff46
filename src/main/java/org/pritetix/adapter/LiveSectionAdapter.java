/*
 * Extends the media category feed with audio-only rows: a live section, a continue-listening
 * section and dark audio bookmark rows. Each method handles its own layout ids and hands every
 * other id to MediaCategoryAdapter, so row building, holder creation, id lookup and binding stay
 * paired per layout. A layout added here needs a holder in onCreateViewHolder, a case in
 * onBindViewHolder and, for stable ids, a branch in getItemId. The live section appears only when
 * liveData has audios, and getMyShowsPosition moves with it.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.adapter.articlelist.live.feed.FeedPrimaryHolder;
import org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.adapter.articlelist.media.AudioBookmarkViewHolder;
import org.pritetix.adapter.articlelist.media.MediaItemListener;
import org.pritetix.adapter.articlelist.media.MediaProgressViewHolder;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class LiveSectionAdapter extends MediaCategoryAdapter {

    public LiveSectionAdapter(CategoriesDataWrapper categoryList, LiveWidgetAdapter.Listener liveWidgetListener, MediaItemListener mediaListener,
                                 SectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener) {
        super(categoryList, liveWidgetListener, mediaListener, categorySelectedListener);
    }

    /**
     * Adds exactly two rows: a header with the listen-live text and a LiveItem wrapping the live
     * data.
     */
    private void addLiveSection(List items, LiveDataWrapper liveData) {
        items.add(new CategoryFeedAdapter.FeedItem(R.layout.item_section_header_live, ResourceUtils.getString(R.string.live_feed_listen_live)));
        items.add(new LiveItem(liveData, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder result;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the three audio layouts are built here; item_live_feed_pager and all other ids fall
        // through to the superclass.
        switch (viewType) {
            case R.layout.item_live_feed_audio_single: {
                result = ItemViewHolderFactory.createLiveFeedBanner(inflater, parent, liveWidgetListener);
                break;
            }
            case R.layout.item_continue_watching_audio: {
                result = ItemViewHolderFactory.createMediaAudio(inflater, parent, mediaListener);
                break;
            }
            case R.layout.item_bookmark_audio_dark: {
                result = ItemViewHolderFactory.createMediaSummary(inflater, parent, mediaListener);
                break;
            }
            default:
                result = super.onCreateViewHolder(parent, viewType);
        }
        return result;

    }

    @Override
    void addCategoryItems(List items, CategoriesDataWrapper categoryList) {
        // Replaces the inherited section with a continue-listening header and one row per progress
        // entry. With three entries the header comes first and only the third row gets isLastItem
        // true. Nothing is added when the list is empty.
        if (!categoryList.getContinueWatching().isEmpty()) {
            items.add(new CategoryFeedAdapter.FeedItem(R.layout.item_section_header_dark, ResourceUtils.getString(R.string.continue_listening)));
            for (int i = 0; i < categoryList.getContinueWatching().size(); i++) {
                MediaProgressWrapper progress = (MediaProgressWrapper) categoryList.getContinueWatching().get(i);
                boolean isLastItem = i == categoryList.getContinueWatching().size() - 1;
                items.add(new CategoryFeedAdapter.FeedItem(R.layout.item_continue_watching_audio, progress, isLastItem));
            }
        }
    }

    @Override
    void addLiveItem(List items) {
        // The same condition guards getMyShowsPosition, so the two must stay in step.
        if (liveData != null && !liveData.getLiveAudios().isEmpty()) {
            addLiveSection(items, liveData);
        }
    }

    @Override
    int getBookmarkItemType() {
        return R.layout.item_bookmark_audio_dark;
    }

    @Override
    protected int getMyShowsPosition() {
        if (liveData != null && !liveData.getLiveAudios().isEmpty()) {
            // Two is the number of rows addLiveSection adds.
            return 2;
        }
        return super.getMyShowsPosition();
    }

    @Override
    public long getItemId(int position) {
        // Every item in this adapter's list is cast to CategoryFeedAdapter.FeedItem, here and in
        // onBindViewHolder.
        CategoryFeedAdapter.FeedItem result = (CategoryFeedAdapter.FeedItem) items.get(position);
        if (result.getType() == R.layout.item_bookmark_audio_dark) {
            // Bookmark rows take the bookmarked audio's id.
            return result.getBookmark().getAudio().getId();
        } else if (result.getType() == R.layout.item_continue_watching_audio) {
            // media id shifted by a fixed offset
            return result.getMediaProgress().getMedia().getId() + 2131624093;
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryFeedAdapter.FeedItem item = (CategoryFeedAdapter.FeedItem) items.get(position);
        switch (item.getType()) {
            // Pager rows get the whole live audio list.
            case R.layout.item_live_feed_pager: {
                ((LiveFeedListHolder) holder).setAudios(item.getLiveData().getLiveAudios());
                break;
            }
            case R.layout.item_bookmark_audio_dark: {
                ((AudioBookmarkViewHolder) holder).bind(item);
                break;
            }
            case R.layout.item_continue_watching_audio: {
                ((MediaProgressViewHolder) holder).bind(item);
                break;
            }
            case R.layout.item_live_feed_audio_single: {
                // Binds only the first live audio, so this row needs a non-empty list. The flag
                // passed with it comes from is24() on that audio's stream.
                LiveAudio liveAudio = (LiveAudio) item.getLiveData().getLiveAudios().get(0);
                ((FeedPrimaryHolder) holder).bindMedia(liveAudio, liveAudio.getLiveStream().is24());
                break;
            }
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    boolean isPagerEnabled() {
        return true;
    }
}

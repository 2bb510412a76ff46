/*
 * Builds the view holders that the article-list and live adapters use, one static method per
 * holder type. Each method inflates one generated data binding (or, for the divider, a plain
 * layout) against the given parent without attaching it, then wraps it with the listener the
 * holder reports to. Media holders take a MediaItemListener, and live-feed and live-widget holders
 * take a LiveWidgetAdapter.Listener; the playlist and carousel methods also pass a large flag
 * through. The binding class in each method, not the method's name, decides which layout a holder
 * gets.
 */
package org.pritetix.adapter.articlelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.feed.FeedArticleClickHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveAudioWidgetItem;
import org.pritetix.adapter.articlelist.live.widget.LiveDividerViewHolder;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledAudioItem;
import org.pritetix.adapter.articlelist.live.widget.ArticleListItemViewModel;
import org.pritetix.adapter.articlelist.media.AudioBookmarkViewHolder;
import org.pritetix.adapter.articlelist.media.VideoBookmarkViewHolder;
import org.pritetix.adapter.articlelist.media.MediaProgressViewHolder;
import org.pritetix.adapter.articlelist.media.MediaProgressItemViewHolder;
import org.pritetix.adapter.articlelist.media.ContinueWatchingPagerViewHolder;
import org.pritetix.adapter.articlelist.media.ChildListViewHolder;
import org.pritetix.adapter.articlelist.media.MediaItemListener;
import org.pritetix.adapter.articlelist.media.VideoOnlyBookmarkViewHolder;
import org.pritetix.databinding.ArticleFeedBindingBase;
import org.pritetix.databinding.ArticleListWidgetBindingBase;
import org.pritetix.databinding.BaseMediaItemBinding;
import org.pritetix.databinding.BookmarkAudioItemBinding;
import org.pritetix.databinding.ItemContinueWatchingPagerVideoBinding;
import org.pritetix.databinding.ItemLiveFeedAudioBinding;
import org.pritetix.databinding.ItemLiveFeedCardBinding;
import org.pritetix.databinding.ItemLiveFeedPhotosBinding;
import org.pritetix.databinding.ItemLiveFeedVideoBinding;
import org.pritetix.databinding.ItemLiveFeedVideoSingleBinding;
import org.pritetix.databinding.ItemLiveHeaderBinding;
import org.pritetix.databinding.ItemLiveWidgetBannerBinding;
import org.pritetix.databinding.ItemLiveWidgetEmbedBinding;
import org.pritetix.databinding.ItemLiveWidgetLiveVideoSingleBinding;
import org.pritetix.databinding.ItemLiveWidgetScheduledAudioBinding;
import org.pritetix.databinding.ItemMediaBannerBinding;
import org.pritetix.databinding.ItemMediaGalleryBinding;
import org.pritetix.databinding.ItemMediaPlaylistBinding;
import org.pritetix.databinding.ItemMediaVideoBinding;
import org.pritetix.databinding.ItemShowPagerBinding;
import org.pritetix.databinding.LiveFeedAudioSingleBinding;
import org.pritetix.databinding.LiveWidgetScheduledVideoBinding;
import org.pritetix.databinding.VideoItemBinding;

/**
 * Abstract with only static members, so it is called through the class name and cannot be
 * instantiated itself.
 */
public abstract class ItemViewHolderFactory {

    public static AudioBookmarkViewHolder createMediaSummary(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener) {
        // Passing false for attachToParent leaves attaching to the RecyclerView, which adds the
        // view itself; the parent is still passed so the layout's params are resolved against it.
        final BookmarkAudioItemBinding binding = BookmarkAudioItemBinding.inflate(inflater, parent, false);
        return new AudioBookmarkViewHolder(binding, listener);
    }

    /**
     * Gets its holder by inflating ItemMediaVideoBinding and handing it, with the media listener,
     * to VideoBookmarkViewHolder.
     */
    public static VideoBookmarkViewHolder createMediaVideo(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener) {
        final ItemMediaVideoBinding binding = ItemMediaVideoBinding.inflate(inflater, parent, false);
        return new VideoBookmarkViewHolder(binding, listener);
    }

    /**
     * Uses the shared BaseMediaItemBinding layout, wrapped in MediaProgressViewHolder, rather than
     * a layout of its own.
     */
    public static MediaProgressViewHolder createMediaAudio(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener) {
        final BaseMediaItemBinding binding = BaseMediaItemBinding.inflate(inflater, parent, false);
        return new MediaProgressViewHolder(binding, listener);
    }

    /**
     * The large flag is not read here; it goes unchanged to ChildListViewHolder along with the
     * playlist binding and the listener.
     */
    public static ChildListViewHolder createMediaPlaylist(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener, final boolean large) {
        final ItemMediaPlaylistBinding binding = ItemMediaPlaylistBinding.inflate(inflater, parent, false);
        return new ChildListViewHolder(binding, listener, large);
    }

    /**
     * Builds a MediaProgressItemViewHolder on the gallery layout, reporting to the media listener.
     */
    public static MediaProgressItemViewHolder createMediaGallery(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener) {
        final ItemMediaGalleryBinding binding = ItemMediaGalleryBinding.inflate(inflater, parent, false);
        return new MediaProgressItemViewHolder(binding, listener);
    }

    /**
     * Builds a ContinueWatchingPagerViewHolder on the continue-watching pager video layout.
     */
    public static ContinueWatchingPagerViewHolder createMediaLinks(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener) {
        final ItemContinueWatchingPagerVideoBinding binding = ItemContinueWatchingPagerVideoBinding.inflate(inflater, parent, false);
        return new ContinueWatchingPagerViewHolder(binding, listener);
    }

    /**
     * Live builders such as this one take a LiveWidgetAdapter.Listener instead of a
     * MediaItemListener; this one wraps the live header layout in LiveAudioWidgetItem.
     */
    public static LiveAudioWidgetItem createLiveHeader(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveHeaderBinding binding = ItemLiveHeaderBinding.inflate(inflater, parent, false);
        return new LiveAudioWidgetItem(binding, listener);
    }

    /**
     * Wraps the live feed audio layout in FeedSecondaryHolder, written with its full package name
     * because it is not imported.
     */
    public static org.pritetix.adapter.articlelist.live.feed.FeedSecondaryHolder createLiveFeedItem(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveFeedAudioBinding binding = ItemLiveFeedAudioBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.feed.FeedSecondaryHolder(binding, listener);
    }

    /**
     * Wraps the live feed card layout in FeedArticleClickHolder.
     */
    public static FeedArticleClickHolder createLiveFeedCard(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveFeedCardBinding binding = ItemLiveFeedCardBinding.inflate(inflater, parent, false);
        return new FeedArticleClickHolder(binding, listener);
    }

    /**
     * Wraps the live feed photos layout in LiveFeedListHolder.
     */
    public static org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder createLiveFeedPhotos(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveFeedPhotosBinding binding = ItemLiveFeedPhotosBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.feed.LiveFeedListHolder(binding, listener);
    }

    /**
     * Wraps the live feed video layout in FeedMediaHolder.
     */
    public static org.pritetix.adapter.articlelist.live.feed.FeedMediaHolder createLiveFeedVideo(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveFeedVideoBinding binding = ItemLiveFeedVideoBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.feed.FeedMediaHolder(binding, listener);
    }

    /**
     * Wraps the live widget embed layout in LiveWidgetEmbedViewHolder.
     */
    public static org.pritetix.adapter.articlelist.live.widget.LiveWidgetEmbedViewHolder createLiveWidgetEmbed(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveWidgetEmbedBinding binding = ItemLiveWidgetEmbedBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.widget.LiveWidgetEmbedViewHolder(binding, listener);
    }

    /**
     * Builds ArticleListItemViewModel on the layout from ArticleListWidgetBindingBase, with the
     * live listener.
     */
    public static ArticleListItemViewModel createLiveWidgetTicker(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ArticleListWidgetBindingBase binding = ArticleListWidgetBindingBase.inflate(inflater, parent, false);
        return new ArticleListItemViewModel(binding, listener);
    }

    /**
     * The only builder with no listener and no binding class: it inflates item_live_widget_divider
     * by resource id and returns it typed as a plain RecyclerView.ViewHolder, so callers get no
     * divider-specific type.
     */
    public static RecyclerView.ViewHolder createLiveDivider(final LayoutInflater inflater, final ViewGroup parent) {
        View layout = inflater.inflate(R.layout.item_live_widget_divider, parent, false);
        return new LiveDividerViewHolder(layout);
    }

    /**
     * Wraps the scheduled-audio widget layout in LiveWidgetScheduledAudioItem.
     */
    public static LiveWidgetScheduledAudioItem createLiveWidgetStory(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveWidgetScheduledAudioBinding binding = ItemLiveWidgetScheduledAudioBinding.inflate(inflater, parent, false);
        return new LiveWidgetScheduledAudioItem(binding, listener);
    }

    /**
     * Wraps the scheduled-video widget layout in LiveWidgetScheduledVideoItem.
     */
    public static org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledVideoItem createLiveWidgetHeadline(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final LiveWidgetScheduledVideoBinding binding = LiveWidgetScheduledVideoBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledVideoItem(binding, listener);
    }

    /**
     * Media builder again: wraps the media banner layout in MediaBannerViewHolder with a
     * MediaItemListener.
     */
    public static org.pritetix.adapter.articlelist.media.MediaBannerViewHolder createMediaBanner(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener) {
        final ItemMediaBannerBinding binding = ItemMediaBannerBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.media.MediaBannerViewHolder(binding, listener);
    }

    /**
     * Like createMediaPlaylist, passes large through untouched, here to ChildGridViewHolder on the
     * show pager layout.
     */
    public static org.pritetix.adapter.articlelist.media.ChildGridViewHolder createMediaCarousel(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener, final boolean large) {
        final ItemShowPagerBinding binding = ItemShowPagerBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.media.ChildGridViewHolder(binding, listener, large);
    }

    /**
     * Builds VideoOnlyBookmarkViewHolder on the VideoItemBinding layout, reporting to the media
     * listener.
     */
    public static VideoOnlyBookmarkViewHolder createMediaFooter(final LayoutInflater inflater, final ViewGroup parent, final MediaItemListener listener) {
        final VideoItemBinding binding = VideoItemBinding.inflate(inflater, parent, false);
        return new VideoOnlyBookmarkViewHolder(binding, listener);
    }

    /**
     * Wraps the live widget banner layout in LiveWidgetBannerItem.
     */
    public static org.pritetix.adapter.articlelist.live.widget.LiveWidgetBannerItem createLiveWidgetBanner(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveWidgetBannerBinding binding = ItemLiveWidgetBannerBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.widget.LiveWidgetBannerItem(binding, listener);
    }

    /**
     * Wraps the single-audio live feed layout in FeedAudioSingleHolder.
     */
    public static org.pritetix.adapter.articlelist.live.feed.FeedAudioSingleHolder createLiveFeedBanner(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final LiveFeedAudioSingleBinding binding = LiveFeedAudioSingleBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.feed.FeedAudioSingleHolder(binding, listener);
    }

    /**
     * Wraps the ArticleFeedBindingBase layout in FeedArticleHolder.
     */
    public static org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder createLiveFeedCompact(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ArticleFeedBindingBase binding = ArticleFeedBindingBase.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.feed.FeedArticleHolder(binding, listener);
    }

    /**
     * Wraps the single live-video feed layout in FeedLiveHolder.
     */
    public static org.pritetix.adapter.articlelist.live.feed.FeedLiveHolder createLiveFeedLarge(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveFeedVideoSingleBinding binding = ItemLiveFeedVideoSingleBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.feed.FeedLiveHolder(binding, listener);
    }

    /**
     * Wraps the single live-video widget layout in LiveWidgetItem.
     */
    public static org.pritetix.adapter.articlelist.live.widget.LiveWidgetItem createLiveWidgetSmall(final LayoutInflater inflater, final ViewGroup parent, final LiveWidgetAdapter.Listener listener) {
        final ItemLiveWidgetLiveVideoSingleBinding binding = ItemLiveWidgetLiveVideoSingleBinding.inflate(inflater, parent, false);
        return new org.pritetix.adapter.articlelist.live.widget.LiveWidgetItem(binding, listener);
    }

}

/*
 * Turns a CategoriesDataWrapper into a flat list of FeedItem rows and shows them in a
 * RecyclerView. Each row's type is a layout resource id, and that id is also its view type.
 * Subclasses choose the row order in buildItems. refreshItems swaps in the result and notifies the
 * view, both at construction and from setCategories. The same items list drives the sticky-header
 * callbacks: isHeader, getHeaderPositionForItem and bindHeaderData read row types to decide which
 * row pins at the top. The holders send taps back through the shared ArticleActionListener or the
 * CategorySelectedListener.
 */
package org.pritetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.adapter.articlelist.live.widget.ArticleListItemViewModel;
import org.pritetix.adapter.articlelist.live.widget.LiveAudioItem;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetItem;
import org.pritetix.databinding.ItemAddCategoryBinding;
import org.pritetix.databinding.ItemArticleBinding;
import org.pritetix.databinding.ArticleItemLayoutBinding;
import org.pritetix.databinding.SectionHeaderLayoutBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.BookmarkModel;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.viewmodel.item.ArticleItem;
import org.pritetix.viewmodel.item.HeaderItemDecoration;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

/**
 * Every callback here indexes straight into items. Positions passed in must lie in
 * 0..items.size()-1, except isHeader, which also accepts -1.
 */
public abstract class CategoryFeedAdapter extends RecyclerView.Adapter
        implements HeaderItemDecoration.StickyHeaderInterface {

    protected ArticleActionListener listener;
    protected LiveWidgetAdapter.Listener liveWidgetListener;
    /**
     * Both spanCount and pageSize are set in the constructor before refreshItems runs, so
     * buildItems can already read them.
     */
    protected int spanCount;
    protected int pageSize;

    private SectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener;
    /**
     * Holds FeedItem rows. refreshItems refills this same list object rather than replacing it.
     */
    protected List<FeedItem> items;
    private CategoriesDataWrapper categories;
    /**
     * Keeps the ticker holder created most recently; each new item_live_widget holder overwrites
     * it.
     */
    private ArticleListItemViewModel liveWidgetHolder;

    public CategoryFeedAdapter(
            final CategoriesDataWrapper categories,
            ArticleActionListener articleActionListener,
            LiveWidgetAdapter.Listener liveWidgetListener,
            SectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener
    ) {
        // With the default gridSpan of 99999999, spanCount keeps that value and pageSize becomes
        // 299999997, which still fits in an int.
        this(categories, articleActionListener, liveWidgetListener, categorySelectedListener, 99999999);
    }

    public CategoryFeedAdapter(
            final CategoriesDataWrapper categories,
            ArticleActionListener articleActionListener,
            LiveWidgetAdapter.Listener liveWidgetListener,
            SectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener,
            int gridSpan
    ) {
        this.listener = articleActionListener;
        this.liveWidgetListener = liveWidgetListener;
        this.categorySelectedListener = categorySelectedListener;
        this.categories = categories;
        // Example: gridSpan 3 gives spanCount 3 and pageSize 9. A gridSpan of 1 or 0 is raised to
        // 2, which gives pageSize 6.
        this.spanCount = Math.max(gridSpan, 2);
        this.pageSize = spanCount * 3;

        this.items = new ArrayList<>();
        // items must exist before this call. buildItems runs from this constructor, so a subclass
        // implementation runs before the subclass's own field initializers and cannot rely on
        // them.
        refreshItems(categories);

        // The ids come from getItemId. Article rows use the article id, so RecyclerView can match
        // those rows across a full refresh.
        setHasStableIds(true);
    }

    private void refreshItems(final CategoriesDataWrapper categories) {
        items.clear();
        items.addAll(buildItems(categories));
        // The whole list is replaced without a diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // View types are layout ids, so each case pairs one layout with the holder that binds it.
        switch (viewType) {
            case R.layout.item_article:
                viewHolder = ArticleViewHolder.create(layoutInflater, parent, listener);
                break;
            case R.layout.item_main_article:
                viewHolder = LatestArticleViewHolder.create(layoutInflater, parent, listener);
                break;
            case R.layout.item_add_category:
                viewHolder = AddCategoryViewHolder.create(layoutInflater, parent, listener);
                break;
            case R.layout.item_section_header:
                viewHolder = SectionHeaderItemViewModel.createNormal(layoutInflater, parent, categorySelectedListener);
                break;
            case R.layout.item_empty:
                viewHolder = new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_live_widget:
                // The ticker holder is stored in liveWidgetHolder as well as returned.
                liveWidgetHolder = ItemViewHolderFactory.createLiveWidgetTicker(layoutInflater, parent, liveWidgetListener);
                viewHolder = liveWidgetHolder;
                break;
            case R.layout.item_live_widget_live_video_single:
                viewHolder = ItemViewHolderFactory.createLiveWidgetSmall(layoutInflater, parent, liveWidgetListener);
                break;
            case R.layout.item_live_widget_live_audio_single:
                viewHolder = ItemViewHolderFactory.createLiveWidgetBanner(layoutInflater, parent, liveWidgetListener);
                break;
            default:
                // Any type without its own case still gets a view: viewType is inflated as a
                // layout. onBindViewHolder has no case for such types, so the view stays as
                // inflated.
                viewHolder = new EmptyViewHolder(layoutInflater.inflate(viewType, parent, false));
                break;
        }
        return viewHolder;
    }

    abstract List buildItems(CategoriesDataWrapper categories);

    /**
     * Replaces the stored wrapper and rebuilds all rows through buildItems.
     */
    public void setCategories(final CategoriesDataWrapper categories) {
        this.categories = categories;
        refreshItems(categories);
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // Position 0 is skipped because getHeaderLayout gives it item_empty, which has nothing to
        // fill.
        if (headerPosition > 0) {
            final FeedItem feedItem = (FeedItem) items.get(headerPosition);

            if (feedItem != null) {
                final SectionHeaderLayoutBinding binding = DataBindingUtil.bind(header);

                // live widget headers keep their own appearance
                if (R.layout.item_live_widget == feedItem.getType() || R.layout.item_live_widget_live_audio_single == feedItem.getType() || R.layout.item_live_widget_live_video_single == feedItem.getType()) {
                    return;
                }

                // Every other pinned header gets the same latest-stories title, colours and
                // chevron, whichever header row it stands for.
                int secondaryTextColor = ResourcesCompat.getColor(header.getResources(), R.color.secondaryTextColor, null);

                binding.titleText.setText(ResourceUtils.getString(R.string.category_feed_latest_stories));
                binding.divider.setBackgroundResource(R.color.windowBackground);
                binding.titleText.setTextColor(secondaryTextColor);
                binding.chevronIcon.setImageResource(R.drawable.ic_chevron_right_black_24dp);

                // The direction is only ever set to RTL here; a pinned view is not switched back
                // to LTR by this method.
                if (BundleUtils.isRtl()) {
                    binding.container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
        }
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // Position 0 is the fallback getHeaderPositionForItem returns when no header sits above,
        // so it gets an empty layout.
        if (headerPosition == 0) {
            return R.layout.item_empty;
        }
        return R.layout.item_section_header_view;
    }

    @Override
    public int getHeaderNextViewId() {
        return R.id.sticky_header_layout;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks upward to the nearest header. Example with rows [header, article, article, header,
        // article]: item 4 stops at 3. Item 2 finds no header at 1 or 0-less positions once it
        // passes below 0, so it returns 0. A row that is itself a header returns its own position.
        if (!isHeader(itemPosition)) {
            itemPosition--;
            while (!isHeader(itemPosition)) {
                itemPosition--;
                if (itemPosition < 0) {
                    return 0;
                }
            }
        }
        return itemPosition;
    }

    @Override
    public boolean isHeader(int position) {
        // -1 is reached when the upward walk passes row 0. Live widget rows count as headers here
        // as well as section headers.
        return position != -1 && Arrays.asList(R.layout.item_section_header, R.layout.item_section_header_dark, R.layout.item_live_widget, R.layout.item_live_widget_live_audio_single, R.layout.item_live_widget_live_video_single)
                .contains(((FeedItem) items.get(position)).getType());
    }

    @Override
    public boolean isHeaderClickAllowed(int position) {
        // Position 0 never reacts to a click on the pinned header.
        return position > 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Article rows report their article id. Every other listed type reports a fixed constant,
        // and unlisted types report 0.
        final FeedItem feedItem = (FeedItem) items.get(position);
        switch (feedItem.getType()) {
            case R.layout.item_section_header:
                return 2;
            case R.layout.item_main_article:
                return feedItem.getArticle().getId();
            case R.layout.item_article:
                return feedItem.getArticle().getId();
            case R.layout.item_live_widget:
                return 7;
            case R.layout.item_live_widget_live_video_single:
                return 9;
            case R.layout.item_live_widget_live_audio_single:
                return 8;
            case R.layout.item_add_category:
                return 4;
            case R.layout.item_empty:
                return 5;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return ((FeedItem) items.get(position)).getType();
    }

    @Override
    public void onHeaderClicked(int position) {
        // Only rows built with a Category can trigger onCategorySelected. Both the category and
        // the listener must be non-null.
        final Category category = ((FeedItem) items.get(position)).getCategory();

        if (category != null && listener != null) {
            listener.onCategorySelected(category);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FeedItem feedItem = (FeedItem) items.get(position);

        switch (feedItem.getType()) {
            case R.layout.item_main_article:
                ((LatestArticleViewHolder) holder).bind(feedItem);
                break;
            case R.layout.item_article:
                // The divider flag is true only when a next row exists and is not an article.
                // Example: in [header, article, article, header], row 2 gets true and row 1 gets
                // false. The last row of the list also gets false.
                final boolean showDivider = items.size() > position + 1 && ((FeedItem) items.get(position + 1)).getType() != R.layout.item_article;
                ((ArticleViewHolder) holder).bind(feedItem, showDivider, feedItem.showLiveAudio);
                break;
            case R.layout.item_section_header:
                ((SectionHeaderItemViewModel) holder).bindTo(ResourceUtils.getString(R.string.category_feed_latest_stories));
                break;
            case R.layout.item_live_widget:
                final ArticleListItemViewModel viewHolder = (ArticleListItemViewModel) holder;
                // The ticker receives the whole LiveDataWrapper rather than a single stream.
                viewHolder.bind(feedItem.getLiveData());
                break;
            case R.layout.item_live_widget_live_video_single:
                // Only the first live video is shown, so this row type needs at least one entry in
                // getLiveVideos().
                final LiveVideo video = (LiveVideo) feedItem.getLiveData().getLiveVideos().get(0);
                final LiveWidgetItem itemVideo = (LiveWidgetItem) holder;
                itemVideo.bind(video, video.getLiveStream().is24());
                break;
            case R.layout.item_live_widget_live_audio_single:
                // Likewise, only the first live audio entry is shown, so getLiveAudios() must not
                // be empty.
                final LiveAudio audio = (LiveAudio) feedItem.getLiveData().getLiveAudios().get(0);
                final LiveAudioItem itemAudio = (LiveAudioItem) holder;
                itemAudio.bindTo(audio, false, audio.getLiveStream().is24());
        }
    }

    /**
     * Callbacks the holders call on user taps. The adapter forwards them and does no work of its
     * own.
     */
    public interface ArticleActionListener {
        void onAddCategories();

        void onArticleSelected(final Article article);

        void onBookmarkArticle(final Article article);

        void onShareArticle(final Article article);

        void onCategorySelected(final Category category);
    }

    /**
     * Holder for the add-categories row. The layout calls onClick, which only forwards to the
     * listener.
     */
    public static class AddCategoryViewHolder extends RecyclerView.ViewHolder {
        private ArticleActionListener listener;

        AddCategoryViewHolder(final ItemAddCategoryBinding binding, ArticleActionListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setListener(this);
        }

        static AddCategoryViewHolder create(LayoutInflater layoutInflater, ViewGroup parent, ArticleActionListener listener) {
            ItemAddCategoryBinding binding = ItemAddCategoryBinding.inflate(layoutInflater, parent, false);
            return new AddCategoryViewHolder(binding, listener);
        }

        /**
         * Bound from the layout through binding.setListener(this).
         */
        public void onClick() {
            listener.onAddCategories();
        }
    }

    /**
     * The display fields (title, time, isVideo and so on) come from ArticleItem. The layout
     * observes them through binding.setItem(this).
     */
    public static class ArticleViewHolder extends ArticleItem {
        public final ObservableField<Article> article = new ObservableField<>();
        private ItemArticleBinding binding;
        private ArticleActionListener listener;

        private ArticleViewHolder(final ItemArticleBinding binding, ArticleActionListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;
            // Starts with defaults so a holder looks neutral before its first bind.
            isBookmarked.set(false);
            isLastItem.set(false);
            isVideo.set(false);
            showCategoryTitle.set(false);
            binding.setItem(this);
        }

        static ArticleViewHolder create(LayoutInflater layoutInflater, ViewGroup parent, ArticleActionListener listener) {
            ItemArticleBinding binding = ItemArticleBinding.inflate(layoutInflater, parent, false);
            return new ArticleViewHolder(binding, listener);
        }

        /**
         * onBindViewHolder passes its divider flag as lastItem and FeedItem.showLiveAudio as
         * showCategoryTitle. Every observable is rewritten on each call because holders are
         * recycled between rows.
         */
        void bind(final FeedItem feedItem, boolean lastItem, boolean showCategoryTitle) {
            final Article article = feedItem.getArticle();

            isLastItem.set(lastItem);
            binding.getRoot().setVisibility(View.VISIBLE);
            this.article.set(article);
            title.set(article.getCategoryTitle());
            // Stores the publish date as epoch milliseconds; the article must have a non-null
            // pubDate.
            time.set(article.getPubDate().getTime());
            body.set(article.getTitle());
            isBookmarked.set(BookmarkModel.isArticleSaved(article));
            this.showCategoryTitle.set(showCategoryTitle);
            clickableCategoryTitle.set(true);
            isVideo.set(article.isVideo());
            isPhotogallery.set(article.isPhotoGallery());

            // imageUrl is cleared when the article has no image.
            if (article.getImage() != null) {
                imageUrl.set(article.getImage());
            } else {
                imageUrl.set(null);
            }

            // Rows without an attached video get an empty duration string instead of null.
            formattedDuration.set(article.getArticleVideo() != null ? article.getArticleVideo().getFormattedDuration() : "");
        }

        @Override
        public void onArticleClick() {
            listener.onArticleSelected(article.get());
        }

        @Override
        public void onBookmarkClick() {
            listener.onBookmarkArticle(article.get());
            // The flag flips right after the listener is told, without waiting for any result, so
            // the icon changes at once.
            isBookmarked.set(!isBookmarked.get());
        }

        @Override
        public void onCategoryClick() {
            // Builds the Category from the article's own id, title and service rather than from a
            // stored category.
            listener.onCategorySelected(
                    new Category(
                            article.get().getCategoryId(),
                            article.get().getCategoryTitle(),
                            article.get().getService()
                    )
            );
        }

        @Override
        public void onShareClick() {
            listener.onShareArticle(article.get());
        }
    }

    /**
     * Holder for item_main_article rows. Unlike ArticleViewHolder, its category comes from the
     * FeedItem, not from the article.
     */
    public static class LatestArticleViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<Article> article = new ObservableField<>();
        public final ObservableField<Category> category = new ObservableField<>();
        public final ObservableField<Boolean> isBookmarked = new ObservableField<>();
        public final ObservableField<String> duration = new ObservableField<>();
        private ArticleActionListener listener;

        LatestArticleViewHolder(final ArticleItemLayoutBinding binding, ArticleActionListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            isBookmarked.set(false);
            binding.setItem(this);
        }

        static LatestArticleViewHolder create(LayoutInflater layoutInflater, ViewGroup parent, ArticleActionListener listener) {
            ArticleItemLayoutBinding binding = ArticleItemLayoutBinding.inflate(layoutInflater, parent, false);
            return new LatestArticleViewHolder(binding, listener);
        }

        void bind(final FeedItem feedItem) {
            final Article article = feedItem.getArticle();

            this.article.set(article);
            this.category.set(feedItem.getCategory());
            // The bookmark state is read again on every bind, so a recycled holder does not keep
            // the previous article's state.
            isBookmarked.set(BookmarkModel.isArticleSaved(article));
            this.duration.set(article.getArticleVideo() != null ? article.getArticleVideo().getFormattedDuration() : "");
        }

        public void onArticleClick() {
            listener.onArticleSelected(article.get());
        }

        public void onBookmarkClick() {
            listener.onBookmarkArticle(article.get());
            // Same immediate toggle as ArticleViewHolder: the local flag changes without waiting
            // for the listener's outcome.
            isBookmarked.set(!isBookmarked.get());
        }
    }

    /**
     * One row of the feed, as an inner class tied to its adapter. Each constructor fills only the
     * fields its row type needs; the rest stay null or false. type is both the layout to inflate
     * and the view type.
     */
    public class FeedItem {
        private boolean showLiveAudio;
        private boolean showBookmarked;
        private boolean showLiveVideo;
        private int type;
        private Article article;
        private Bookmark bookmark;
        private Category category;
        private MediaProgressWrapper mediaProgress;
        private List continueWatchingItems;
        private String title;
        private List shows;
        private boolean expanded;
        private String tag;
        protected LiveDataWrapper liveData;

        FeedItem(int type) {
            this.type = type;
            expanded = true;
        }

        FeedItem(int type, String tag) {
            this.type = type;
            this.tag = tag;
            expanded = true;
        }

        FeedItem(int type, Category category) {
            this.type = type;
            this.category = category;
            expanded = true;
        }

        FeedItem(int type, Article article, boolean showUnplayedAudioFlag, boolean showBookmark) {
            this.article = article;
            this.type = type;
            this.showLiveAudio = showUnplayedAudioFlag;
            this.showLiveVideo = showBookmark;
        }

        FeedItem(int type, Bookmark bookmark, boolean showUnplayedAudioFlag, boolean showBookmarked) {
            this.bookmark = bookmark;
            this.type = type;
            this.showLiveAudio = showUnplayedAudioFlag;
            this.showBookmarked = showBookmarked;
        }

        public FeedItem(int type, Article article) {
            this.type = type;
            this.article = article;
            expanded = true;
        }

        public FeedItem(LiveDataWrapper item) {
            liveData = item;
            expanded = true;
        }

        /**
         * This constructor always sets the type to item_show_pager.
         */
        public FeedItem(final List shows, String title) {
            type = R.layout.item_show_pager;
            this.shows = shows;
            this.title = title;
        }

        public FeedItem(int type, final List continueWatching, String title) {
            this.type = R.layout.item_continue_watching_pager;
            this.continueWatchingItems = continueWatching;
            this.title = title;
        }

        /**
         * Row backed by playback progress instead of an article.
         */
        public FeedItem(int type, final MediaProgressWrapper mediaProgress, boolean showBookmarked) {
            this.type = type;
            this.mediaProgress = mediaProgress;
            this.showBookmarked = showBookmarked;
        }


        public Article getArticle() {
            return article;
        }

        public Bookmark getBookmark() {
            return bookmark;
        }

        public Category getCategory() {
            return this.category;
        }

        public MediaProgressWrapper getMediaProgress() {
            return mediaProgress;
        }

        public List getContinueWatchingItems() {
            return continueWatchingItems;
        }

        public String getTitle() {
            return title;
        }

        public LiveDataWrapper getLiveData() {
            return liveData;
        }

        public List getShows() {
            return shows;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public boolean isBookmarkShown() {
            return showBookmarked;
        }
    }
}

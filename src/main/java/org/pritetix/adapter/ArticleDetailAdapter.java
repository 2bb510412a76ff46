/*
 * Turns one article's detail into a flat list of rows for a RecyclerView and hands each row to a
 * matching holder. The constructor builds the rows once. Each row's type is a layout resource id,
 * so getItemViewType returns it and onCreateViewHolder inflates it directly before choosing the
 * holder class. Holders that own a player or a web view are kept in the players and embeds lists,
 * so release, resumeViews and onEmbedPlaybackStarted can reach every one of them. Setting any
 * inline player to play pauses the other inline players and the app's main playback.
 */
package org.pritetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.adapter.articledetail.ArticleDetailItem;
import org.pritetix.adapter.articledetail.ArticleEmbedItem;
import org.pritetix.adapter.articledetail.ArticleHeaderAudioItem;
import org.pritetix.adapter.articledetail.FirstFrameListener;
import org.pritetix.adapter.articledetail.GalleryHeaderPresenter;
import org.pritetix.adapter.articledetail.GalleryItem;
import org.pritetix.adapter.articledetail.PlaybackStateListener;
import org.pritetix.databinding.AdapterItemBinding;
import org.pritetix.databinding.ArticleDetailEmbedBinding;
import org.pritetix.databinding.ArticleDetailHeaderAudioBinding;
import org.pritetix.databinding.ItemArticleDetailHeaderBinding;
import org.pritetix.databinding.ItemArticleDetailHeaderGalleryBinding;
import org.pritetix.databinding.ItemArticleDetailHeaderVideoBinding;
import org.pritetix.databinding.ItemArticleDetailMediaAudioBinding;
import org.pritetix.databinding.ItemArticleDetailMediaGalleryBinding;
import org.pritetix.databinding.ItemArticleHeaderBinding;
import org.pritetix.databinding.ItemAuthorBinding;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Author;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.articlecontent.ArticleAudio;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.articlecontent.ArticleEmbed;
import org.pritetix.model.entity.articlecontent.ArticleGallery;
import org.pritetix.model.entity.articlecontent.ArticleImage;
import org.pritetix.model.entity.articlecontent.ArticleText;
import org.pritetix.model.entity.articlecontent.ArticleVideo;
import org.pritetix.model.entity.base.Media;

import timber.log.Timber;

/**
 * The rows of a native article: its header (with the article's video, gallery or audio), the
 * content blocks (text, photos, galleries, inline video and audio players, embeds), the authors
 * and the related articles. Inline players are released with {@link #release()}.
 */
public class ArticleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The article as passed in, returned by getArticle; the rows are built from detail, not from
     * this.
     */
    private final Article article;
    private final ArticleDetail detail;
    /**
     * Receives the clicks from the holders that open a gallery, a photo, a full-screen video or a
     * related article.
     */
    private final ArticleDetailListener listener;
    /**
     * Filled once in the constructor; adapter position i is rows.get(i).
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Every player model created in onCreateViewHolder. They are kept so release can free each one
     * and onEmbedPlaybackStarted can pause the others.
     */
    private final List<MediaEmbedViewModel> players = new ArrayList<>();
    /**
     * Every web-view holder created, kept for release and resumeViews.
     */
    private final List<ArticleEmbedItem> embeds = new ArrayList<>();

    /**
     * The row list is fixed at construction, so a different detail needs a new adapter.
     */
    public ArticleDetailAdapter(Article article, ArticleDetail detail, ArticleDetailListener listener) {
        this.article = article;
        this.detail = detail;
        this.listener = listener;
        buildRows();
    }

    /**
     * Row order: the article header, at most one header media row, the content blocks in their
     * given order, the authors, then the related articles section.
     */
    private void buildRows() {
        rows.clear();
        // The header row always comes first and carries the whole detail.
        rows.add(new Row(R.layout.item_article_detail_header, detail));
        // The header media takes the first case that applies: video, else a gallery (only when the
        // detail is a photo gallery), else audio. With none of them, no media row is added.
        if (detail.getArticleVideo() != null) {
            rows.add(new Row(R.layout.item_article_detail_header_video, detail.getArticleVideo()));
        } else if (detail.isPhotoGallery() && detail.getGallery() != null) {
            rows.add(new Row(R.layout.item_article_detail_header_gallery, detail.getGallery()));
        } else if (detail.getAudio() != null) {
            rows.add(new Row(R.layout.item_article_detail_header_audio, detail.getAudio()));
        }
        // Counts only ArticleGallery blocks, so a gallery's index is its place among the article's
        // galleries. For content [gallery, image, gallery], the two galleries get 0 and 1.
        int galleryPosition = 0;
        // A null content list skips straight to the authors. Blocks of any other type, and blocks
        // whose media is null, get no row.
        if (detail.getContent() != null) {
            for (ArticleContentItem item : detail.getContent()) {
                if (item instanceof ArticleText) {
                    // Text blocks use the embed layout, which becomes an EmbedViewHolder that
                    // shows the HTML as text, not the web-view embed row below.
                    rows.add(new Row(R.layout.item_article_detail_embed, ((ArticleText) item).getHtml()));
                } else if (item instanceof ArticleImage && ((ArticleImage) item).getPhoto() != null) {
                    // Single photos and galleries share one layout; onBindViewHolder tells them
                    // apart by whether the data is a Photo.
                    rows.add(new Row(R.layout.item_article_detail_media_gallery, ((ArticleImage) item).getPhoto()));
                } else if (item instanceof ArticleGallery && ((ArticleGallery) item).getGallery() != null) {
                    rows.add(new Row(R.layout.item_article_detail_media_gallery, ((ArticleGallery) item).getGallery(), galleryPosition++));
                } else if (item instanceof ArticleVideo && ((ArticleVideo) item).getVideo() != null) {
                    // Inline videos reuse the header video layout, so each one gets its own
                    // ArticleEmbedViewModel and player.
                    rows.add(new Row(R.layout.item_article_detail_header_video, ((ArticleVideo) item).getVideo()));
                } else if (item instanceof ArticleAudio && ((ArticleAudio) item).getAudio() != null) {
                    rows.add(new Row(R.layout.item_article_detail_media_audio, ((ArticleAudio) item).getAudio()));
                } else if (item instanceof ArticleEmbed) {
                    rows.add(new Row(R.layout.item_article_embed, item));
                }
            }
        }
        List<Author> authors = detail.getAuthors();
        if (authors != null) {
            for (int i = 0; i < authors.size(); i++) {
                // The index is 1 for every author but the last, and a bound author shows a divider
                // only when it is 1. With three authors the indices are 1, 1, 0.
                rows.add(new Row(R.layout.item_author, authors.get(i), i < authors.size() - 1 ? 1 : 0));
            }
        }
        List<Article> related = detail.getRelatedArticles();
        // The dashed divider and the section header appear only when there is at least one related
        // article.
        if (related != null && !related.isEmpty()) {
            rows.add(new Row(R.layout.item_article_detail_divider_dashed, null));
            rows.add(new Row(R.layout.item_article_detail_related_stories_header, null));
            for (Article relatedArticle : related) {
                rows.add(new Row(R.layout.item_article_detail_header_article, relatedArticle));
            }
        }
    }

    public Article getArticle() {
        return article;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the row's layout resource id.
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is inflated as the layout itself, and each branch below casts the binding to
        // the class generated for that layout.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        if (viewType == R.layout.item_article_detail_embed) {
            return new EmbedViewHolder((ArticleDetailEmbedBinding) binding);
        } else if (viewType == R.layout.item_article_embed) {
            // Web-view holders are tracked so resumeViews and release can reach them.
            ArticleEmbedItem item = new ArticleEmbedItem((AdapterItemBinding) binding);
            embeds.add(item);
            return item;
        } else if (viewType == R.layout.item_article_detail_header_article) {
            return new ArticleDetailItem((ItemArticleHeaderBinding) binding, listener);
        } else if (viewType == R.layout.item_article_detail_media_gallery) {
            return new GalleryItem((ItemArticleDetailMediaGalleryBinding) binding, listener);
        } else if (viewType == R.layout.item_article_detail_header_gallery) {
            return new GalleryHeaderPresenter((ItemArticleDetailHeaderGalleryBinding) binding, listener);
        } else if (viewType == R.layout.item_article_detail_header_video) {
            ItemArticleDetailHeaderVideoBinding videoBinding = (ItemArticleDetailHeaderVideoBinding) binding;
            // Each video holder gets its own model and ExoPlayer. The model is also set on the
            // binding, so the layout can read its state.
            ArticleEmbedViewModel viewModel = new ArticleEmbedViewModel(parent.getContext(), videoBinding.playerView, this);
            videoBinding.setViewModel(viewModel);
            players.add(viewModel);
            return new PlayerHolder(binding.getRoot(), viewModel);
        } else if (viewType == R.layout.item_article_detail_header_audio) {
            ArticleDetailHeaderAudioBinding audioBinding = (ArticleDetailHeaderAudioBinding) binding;
            // The header audio and the in-text audio use the same model class; only the binding
            // setter differs.
            ArticleHeaderAudioItem item = new ArticleHeaderAudioItem(parent.getContext(), audioBinding.playerView, this);
            audioBinding.setItem(item);
            players.add(item);
            return new PlayerHolder(binding.getRoot(), item);
        } else if (viewType == R.layout.item_article_detail_media_audio) {
            ItemArticleDetailMediaAudioBinding audioBinding = (ItemArticleDetailMediaAudioBinding) binding;
            ArticleHeaderAudioItem item = new ArticleHeaderAudioItem(parent.getContext(), audioBinding.playerView, this);
            audioBinding.setMediaItem(item);
            players.add(item);
            return new PlayerHolder(binding.getRoot(), item);
        }
        // The plain header, author, divider and related-stories header rows need nothing but their
        // binding.
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        // The header and author rows are matched by type first, because both sit in a plain
        // BindingHolder. The other rows are matched by holder class.
        if (row.type == R.layout.item_article_detail_header) {
            ((ItemArticleDetailHeaderBinding) ((BindingHolder) holder).binding).setArticle((ArticleDetail) row.data);
        } else if (row.type == R.layout.item_author) {
            ItemAuthorBinding binding = (ItemAuthorBinding) ((BindingHolder) holder).binding;
            binding.setAuthor((Author) row.data);
            binding.setDividerVisible(row.index == 1);
        } else if (holder instanceof EmbedViewHolder) {
            ((EmbedViewHolder) holder).bind((String) row.data);
        } else if (holder instanceof ArticleEmbedItem) {
            ((ArticleEmbedItem) holder).bind((ArticleEmbed) row.data);
        } else if (holder instanceof ArticleDetailItem) {
            ((ArticleDetailItem) holder).bind((Article) row.data);
        } else if (holder instanceof GalleryItem) {
            // A single photo row carries a Photo; a gallery row carries a Gallery and its gallery
            // index.
            if (row.data instanceof Photo) {
                ((GalleryItem) holder).bindPhoto((Photo) row.data);
            } else {
                ((GalleryItem) holder).bindGallery((Gallery) row.data, row.index);
            }
        } else if (holder instanceof GalleryHeaderPresenter) {
            ((GalleryHeaderPresenter) holder).bind((Gallery) row.data);
        } else if (holder instanceof PlayerHolder) {
            ((PlayerHolder) holder).viewModel.bindMedia((Media) row.data);
        }
        // Pushes the values just set into the views right away, so a freshly bound row is not
        // drawn for a frame with the previous row's data.
        if (holder instanceof BindingHolder) {
            ((BindingHolder) holder).binding.executePendingBindings();
        }
    }

    /**
     * Stops and frees every inline player and embed; called when the screen goes away.
     */
    public void release() {
        // Each player detaches from its view and is freed.
        for (MediaEmbedViewModel player : players) {
            player.release();
        }
        // Each web view is paused and stops loading.
        for (ArticleEmbedItem embed : embeds) {
            embed.release();
        }
    }

    /**
     * Redraws every row, e.g. after the text size or the offline content changed.
     */
    public void refreshViews() {
        // Rebinds all rows. PlayerHolder rows keep their prepared player, because bindMedia
        // returns early for the same media.
        notifyDataSetChanged();
    }

    /**
     * Brings back the inline players and embeds after the screen returns.
     */
    public void resumeViews() {
        // The web views are resumed before the rows are rebound.
        for (ArticleEmbedItem embed : embeds) {
            embed.resume();
        }
        notifyDataSetChanged();
    }

    /**
     * Called by a player model when it is set to play. It pauses every other inline player, then
     * the app's main PlaybackManager if that is playing, so the started clip is the one left
     * running among them.
     */
    void onEmbedPlaybackStarted(MediaEmbedViewModel started) {
        for (MediaEmbedViewModel player : players) {
            if (player != started) {
                player.pause();
            }
        }
        // The manager may be null; then only the inline players are paused.
        PlaybackManager manager = RfeApplication.getInstance().getMediaManager();
        if (manager != null && manager.isPlaying()) {
            manager.pause();
        }
    }

    public interface ArticleDetailListener {
        /**
         * The gallery's index among the article's galleries; the header gallery passes 0.
         */
        void showGallery(int galleryPosition);

        void showPhoto(Photo photo);

        void showVideo(Video video);

        void showRelatedArticle(Article related);
    }

    /**
     * One adapter position: its layout id, the object to bind, and an index whose meaning depends
     * on the type. For authors it is the divider flag, for galleries the gallery index, and
     * otherwise 0.
     */
    private static final class Row {
        final int type;
        final Object data;
        final int index;

        Row(int type, Object data) {
            this(type, data, 0);
        }

        Row(int type, Object data, int index) {
            this.type = type;
            this.data = data;
            this.index = index;
        }
    }

    /**
     * Holder for rows that are bound straight through their generated binding.
     */
    private static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for video and audio rows; binding the row passes its media to the model.
     */
    private static class PlayerHolder extends RecyclerView.ViewHolder {
        final MediaEmbedViewModel viewModel;

        PlayerHolder(View itemView, MediaEmbedViewModel viewModel) {
            super(itemView);
            this.viewModel = viewModel;
        }
    }

    /**
     * A block of the article text (HTML) shown as styled text.
     */
    public static class EmbedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created in code and added to the layout's root, so the layout itself holds no text view
         * for the block.
         */
        private final TextView textView;

        public EmbedViewHolder(ArticleDetailEmbedBinding binding) {
            super(binding.getRoot());
            textView = new TextView(binding.getRoot().getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextIsSelectable(true);
            binding.rootLayout.addView(textView);
            binding.setItem(this);
        }

        public void bind(String html) {
            // Empty or null HTML clears the text. Compact mode separates block elements with
            // single line breaks.
            textView.setText(TextUtils.isEmpty(html) ? null : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
    }

    /**
     * An inline player for a clip of the article, on its own ExoPlayer shown in a PlayerView. It
     * is prepared when bound and plays only when the user starts it; starting it pauses the other
     * inline players and the app's main playback.
     */
    public static class MediaEmbedViewModel {

        /**
         * Set to true when playback is requested and back to false on release. The layout can
         * observe it.
         */
        public final ObservableBoolean isPlaying = new ObservableBoolean(false);

        private final Context context;
        private final PlayerView playerView;
        private final ArticleDetailAdapter adapter;
        /**
         * Created on the first bindMedia with a playable URL and set back to null by release.
         */
        private ExoPlayer player;
        private Media media;

        public MediaEmbedViewModel(Context context, PlayerView playerView, ArticleDetailAdapter adapter) {
            // The application context is kept, so the player built from it does not hold on to the
            // screen's Activity.
            this.context = context.getApplicationContext();
            this.playerView = playerView;
            this.adapter = adapter;
        }

        public Media getMedia() {
            return media;
        }

        protected PlayerView getPlayerView() {
            return playerView;
        }

        protected ArticleDetailAdapter getAdapter() {
            return adapter;
        }

        /**
         * Null media, or media without a playback URL, is ignored, and any earlier media and
         * player stay as they were.
         */
        public void bindMedia(Media media) {
            if (media == null || TextUtils.isEmpty(media.getPlaybackUrl())) {
                return;
            }
            // Rebinding the same media to a live player does nothing, so a rebind from
            // notifyDataSetChanged keeps the position and buffer.
            if (player != null && media.equals(this.media)) {
                return;
            }
            this.media = media;
            // The player and its state listener are created only once per model until release.
            // onPlayerCreated then lets subclasses add their own setup.
            if (player == null) {
                player = new ExoPlayer.Builder(context).build();
                player.addListener(new PlaybackStateListener(this));
                onPlayerCreated(player);
            }
            player.setMediaItem(MediaItem.fromUri(media.getPlaybackUrl()));
            // Play-when-ready is cleared before prepare, so the clip buffers but does not start
            // until the user starts it.
            player.setPlayWhenReady(false);
            player.prepare();
            playerView.setPlayer(player);
        }

        /**
         * Runs once for each new player, after the state listener is attached; it does nothing
         * here.
         */
        protected void onPlayerCreated(ExoPlayer player) {
        }

        /**
         * Records the requested state and, when it is true, pauses the other players. It does not
         * start this player itself.
         */
        public void setPlayWhenReady(boolean playWhenReady) {
            isPlaying.set(playWhenReady);
            if (playWhenReady) {
                adapter.onEmbedPlaybackStarted(this);
            }
        }

        /**
         * Leaves the player prepared at its current position; it does nothing before the first
         * bind.
         */
        public void pause() {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }

        /**
         * The view is detached before the player is freed. If the release fails, the error is
         * logged and the fields are still cleared, so a later bindMedia builds a fresh player.
         */
        public void release() {
            if (player != null) {
                playerView.setPlayer(null);
                try {
                    player.release();
                } catch (RuntimeException error) {
                    Timber.w(error, "Inline player release failed");
                }
                player = null;
                media = null;
            }
            // Reset even when no player was ever created.
            isPlaying.set(false);
        }
    }

    /**
     * An inline video of the article; its poster stays until the first frame is drawn. The player's
     * full-screen button opens the video in the app's player.
     */
    public static class ArticleEmbedViewModel extends MediaEmbedViewModel {

        /**
         * False until the FirstFrameListener reports a drawn frame; the layout can keep the poster
         * up while it is false.
         */
        public final ObservableBoolean firstFrameRendered = new ObservableBoolean(false);

        public ArticleEmbedViewModel(Context context, PlayerView playerView, ArticleDetailAdapter adapter) {
            super(context, playerView, adapter);
        }

        @Override
        protected void onPlayerCreated(ExoPlayer player) {
            // Attached once per player, since onPlayerCreated runs only when a new player is
            // built.
            player.addListener(new FirstFrameListener(this));
            getPlayerView().setFullscreenButtonClickListener(fullScreen -> openFullScreen());
        }

        private void openFullScreen() {
            // Only video media can open full screen. The inline clip is paused first, so it does
            // not keep playing beside the full-screen one.
            if (getMedia() instanceof Video) {
                pause();
                getAdapter().listener.showVideo((Video) getMedia());
            }
        }

        public void setFirstFrameRendered(boolean rendered) {
            firstFrameRendered.set(rendered);
        }

        @Override
        public void release() {
            // Resetting the flag after release brings the poster back for the next bind.
            super.release();
            firstFrameRendered.set(false);
        }
    }
}

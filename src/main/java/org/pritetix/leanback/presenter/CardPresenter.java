/*
 * Binds Media items to MediaCardView cards. For live media, a per-card ticker refreshes the
 * progress bar once a second until the broadcast's duration is reached. Tickers are kept in a map
 * keyed by card and all run on one Handler. Binding replaces a card's ticker, unbinding removes
 * it, and attach/detach listeners pause and resume posting while a card is off screen. Card size
 * comes from dimension resources and can be overridden by a style's layout_width and
 * layout_height. Subclasses choose the card class through createCardView.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.voanews.voaru.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.widget.MediaCardView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;

public class CardPresenter extends Presenter {

    private static final long ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * One handler per presenter, created on the first onCreateViewHolder call and shared by all
     * of its cards.
     */
    private Handler handler;
    /** The pending live ticker of each card. */
    private final Map<MediaCardView, Runnable> tickers = new HashMap<>();
    private final Context context;
    private int cardWidth;
    private int cardHeight;
    private final int cardColor;
    private final int cardActiveColor;

    public CardPresenter(Context context) {
        this.context = context;
        Resources res = context.getResources();
        // Not final because the style constructor may override these two sizes.
        cardWidth = (int) res.getDimension(R.dimen.card_image_width);
        cardHeight = (int) res.getDimension(R.dimen.card_image_height);
        cardColor = androidx.core.content.ContextCompat.getColor(context, R.color.lb_cardColor);
        cardActiveColor = androidx.core.content.ContextCompat.getColor(context, R.color.lb_cardActiveColor);
    }

    public CardPresenter(Context context, int themeResId) {
        this(context);

        // TypedArray indices follow this order: 0 is width and 1 is height.
        final int[] styledAttributes = {
            android.R.attr.layout_width,
            android.R.attr.layout_height,
        };
        final TypedArray cardStyle =
                getContext().obtainStyledAttributes(themeResId, styledAttributes);
        // getLayoutDimension falls back to the resource size when the style lacks the attribute.
        // MATCH_PARENT or WRAP_CONTENT would come back as their negative constants.
        cardWidth = cardStyle.getLayoutDimension(0, cardWidth);
        cardHeight = cardStyle.getLayoutDimension(1, cardHeight);
        cardStyle.recycle();
    }

    /**
     * Live media posts a one-second ticker. Other media cancels this card's ticker and resets the
     * card's progress to 0.
     */
    private void updateProgress(final MediaCardView cardView, final Media media) {
        if (media.isLive()) {
            // Cancels any ticker left from a previous binding before posting a new one, so a
            // recycled card never runs two.
            stopProgress(cardView);
            final int duration = media.getDuration();
            cardView.setProgressValues(duration, DateFormatter.getLiveProgress(media));

            // Refreshes the live progress every second until the end of the broadcast.
            Runnable runnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            int progress = DateFormatter.getLiveProgress(media);
                            cardView.updateProgress(progress);
                            // The ticker reposts itself while progress is below duration. Once
                            // progress reaches duration, the bar resets to 0 and posting stops,
                            // but the map entry stays until the next bind or unbind.
                            if (progress < duration) {
                                handler.postDelayed(this, ONE_SECOND_MS);
                            } else {
                                cardView.updateProgress(0);
                            }
                        }
                    };
            tickers.put(cardView, runnable);
            // The first refresh runs one second after bind. The handler is non-null here because
            // onCreateViewHolder always runs before any bind.
            handler.postDelayed(runnable, ONE_SECOND_MS);
        } else {
            stopProgress(cardView);
            cardView.updateProgress(0);
        }
    }

    private void stopProgress(MediaCardView cardView) {
        // Removes the ticker from the map and from the handler together, so the two never
        // disagree.
        Runnable ticker = tickers.remove(cardView);
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final Media media = (Media) item;
        MediaCardView cardView = (MediaCardView) viewHolder.view;

        // This is where you set what is shown on the card
        cardView.setTitleText(media.getTitle());
        cardView.setLive(media.isLive());

        // Marks the card whose media equals the media now playing.
        cardView.setPlaying(media.equals(PlayerManager.getInstance().getPlayingMedia()));

        final String imageUrl = media.getImage();
        cardView.loadMainImage(imageUrl);

        // Without a playback URL, the time is formatted from the publication date. Otherwise the
        // media's own pub-date timestamp is used.
        if (media.getPlaybackUrl() == null) {
            cardView.setTime(DateFormatter.getTimestamp(media.getPubDate()));
        } else {
            cardView.setTime(media.getPubDateTimestamp());
        }

        updateProgress(cardView, media);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The no-argument Handler uses the calling thread's looper, which is the thread creating
        // view holders.
        if (handler == null) {
            handler = new Handler();
        }
        MediaCardView cardView = createCardView();
        cardView.addOnAttachStateChangeListener(
                new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The lookup uses the attached view, which is the same card object used as
                        // the map key. Any queued copy is removed before reposting, so
                        // re-attaching never leaves two pending runs.
                        Runnable ticker = tickers.get(v);
                        if (ticker != null) {
                            handler.removeCallbacks(ticker);
                            handler.postDelayed(ticker, ONE_SECOND_MS);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // A detached card stops ticking but keeps its map entry, so attaching
                        // again can resume it.
                        Runnable ticker = tickers.get(v);
                        if (ticker != null) {
                            handler.removeCallbacks(ticker);
                        }
                    }
                });
        cardView.setSelectedColors(cardColor, cardActiveColor);
        cardView.setContentSize(cardWidth, cardHeight);
        cardView.setSelected(false);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        // The main image is cleared and the card's ticker stopped on unbind.
        MediaCardView cardView = (MediaCardView) holder.view;
        cardView.setMainImage(null);
        stopProgress(cardView);
    }

    /**
     * Subclasses override this to supply another card class; the default is a plain MediaCardView.
     */
    protected MediaCardView createCardView() {
        return new MediaCardView(getContext());
    }

    public Context getContext() {
        return context;
    }
}

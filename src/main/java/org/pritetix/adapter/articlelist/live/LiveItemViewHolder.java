/*
 * Base holder for live rows that exposes observable fields for a layout to bind to and fills them
 * from either a Media or an Article. The media path sets the duration and marks the row playable
 * when live; the article path leaves the duration as it was and sets playable to false. playMedia
 * sends the Media from the last media bind back out through the listener.
 */
package org.pritetix.adapter.articlelist.live;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateFormatter;

public abstract class LiveItemViewHolder extends RecyclerView.ViewHolder {

    public final ObservableField title = new ObservableField<>();
    public final ObservableField image = new ObservableField<>();
    public final ObservableField timestamp = new ObservableField<>();
    public final ObservableBoolean visible = new ObservableBoolean();
    public final ObservableInt duration = new ObservableInt();
    public final ObservableBoolean playable = new ObservableBoolean();
    public final ObservableField media = new ObservableField<>();
    public final ObservableField article = new ObservableField<>();

    protected LiveWidgetAdapter.Listener listener;

    public void bindTo(final Media media, final boolean visible, final boolean live) {
        title.set(media.getTitle());
        timestamp.set(media.getPubDateTimestamp());
        image.set(media.getImage());
        this.visible.set(visible);
        this.media.set(media);
        playable.set(live);
        duration.set(DateFormatter.getDuration(media));
    }

    public void bindTo(final Article article, final boolean visible) {
        title.set(article.getTitle());
        // Uses the last-updated time when there is one, else the publication time, so an edited
        // article shows when it was edited.
        timestamp.set((article.getLastUpdated() == null ? article.getPubDate() : article.getLastUpdated()).getTime());
        image.set(article.getImage());
        this.visible.set(visible);
        this.article.set(article);
        playable.set(false);
    }

    public LiveItemViewHolder(final View itemView, final LiveWidgetAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bindMedia(final Media media, final boolean live) {
        // Binds a media item with the visible flag fixed at false.
        bindTo(media, false, live);
    }

    public void playMedia() {
        // Forwards the Media stored by the last media bindTo call.
        listener.playMedia((Media) media.get());
    }

}

/*
 * Hosts a nested list in a live feed row by exposing an observable adapter that the bound layout
 * reads. Each setter wraps its entities in adapter items, then either pushes them into the current
 * adapter when it already has the matching type, or replaces it with a new one. Audio and video
 * both use LiveMediaAdapter and differ only in the item layout id, so switching between them
 * reuses one adapter. Switching to or from articles swaps the adapter instance.
 */
package org.pritetix.adapter.articlelist.live.feed;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.LiveBlogAdapter;
import org.pritetix.adapter.LiveItemAdapter;
import org.pritetix.adapter.LiveMediaAdapter;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.databinding.ItemLiveFeedPhotosBinding;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;

public class LiveFeedListHolder extends RecyclerView.ViewHolder {

    /**
     * Holds whichever adapter the nested list currently shows; setting a new instance notifies the
     * layout, while setItems on the current one does not replace it.
     */
    public final ObservableField adapter = new ObservableField();

    /**
     * Passed to every adapter this holder creates so clicks in nested items reach the same
     * callbacks.
     */
    private final LiveWidgetAdapter.Listener listener;

    public LiveFeedListHolder(ItemLiveFeedPhotosBinding binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot());
        binding.setItem(this);
        this.listener = listener;
    }

    public void setAudios(List<LiveAudio> audios) {
        List items = new ArrayList<>();
        for (LiveAudio item : audios) {
            // Each audio item carries the audio item layout, which the media adapter uses to pick
            // how the row looks.
            items.add(new LiveMediaAdapter.LiveMediaItem(R.layout.item_live_feed_audio, item));
        }
        // Reuse keeps the existing adapter when only the data changes, so a video list followed by
        // an audio list refills the same media adapter.
        if (adapter.get() != null && adapter.get() instanceof LiveMediaAdapter) {
            ((LiveItemAdapter) adapter.get()).setItems(items);
        } else {
            adapter.set(new LiveMediaAdapter(items, listener));
        }
    }

    public void setArticles(List<Article> articles) {
        List items = new ArrayList<>();
        for (Article item : articles) {
            items.add(new LiveBlogAdapter.LiveBlogItem(item));
        }
        if (adapter.get() != null && adapter.get() instanceof LiveBlogAdapter) {
            ((LiveItemAdapter) adapter.get()).setItems(items);
        } else {
            // Any other adapter type, or none yet, is replaced here, e.g. after setAudios, the
            // first setArticles call creates a LiveBlogAdapter.
            adapter.set(new LiveBlogAdapter(items, listener));
        }
    }

    public void setVideos(List<LiveVideo> videos) {
        List items = new ArrayList<>();
        for (LiveVideo item : videos) {
            // Same as setAudios except for the video item layout, so the shared media adapter can
            // render both kinds.
            items.add(new LiveMediaAdapter.LiveMediaItem(R.layout.item_live_feed_video, item));
        }
        if (adapter.get() != null && adapter.get() instanceof LiveMediaAdapter) {
            ((LiveItemAdapter) adapter.get()).setItems(items);
        } else {
            adapter.set(new LiveMediaAdapter(items, listener));
        }
    }

}

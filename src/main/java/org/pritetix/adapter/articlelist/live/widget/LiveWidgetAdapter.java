package org.pritetix.adapter.articlelist.live.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.adapter.articlelist.ItemViewHolderFactory;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.base.Media;

/**
 * Lays out live videos, live audios, live blogs and, only when today's schedule is non-empty, a
 * divider followed by the scheduled media, as one flat list. Count, ids, view types and binding
 * all derive a row's section from its position by comparing it against running sums of these list
 * sizes. For example, with 2 videos, 1 audio, 3 blogs and 4 scheduled items there are 11 rows: 0–1
 * video, 2 audio, 3–5 blog, 6 divider, 7–10 scheduled at index position minus 7. View types are
 * layout ids, which onCreateViewHolder maps to factory-made holders.
 */
public class LiveWidgetAdapter extends RecyclerView.Adapter {

    private LiveDataWrapper data;
    private Listener listener;

    public LiveWidgetAdapter(LiveDataWrapper data, Listener listener) {
        this.data = data;
        this.listener = listener;
        // Stable ids make RecyclerView rely on getItemId; every blog row reports id 0 and the
        // divider reports 1.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The switch must cover every value getItemViewType can return; any other type falls
        // through to null.
        switch (viewType) {
            case R.layout.item_live_widget_live_audio:
                return ItemViewHolderFactory.createLiveHeader(inflater, parent, listener);
            case R.layout.item_live_widget_live_video:
                return ItemViewHolderFactory.createLiveWidgetEmbed(inflater, parent, listener);
            case R.layout.item_live_widget_scheduled_audio:
                return ItemViewHolderFactory.createLiveWidgetStory(inflater, parent, listener);
            case R.layout.item_live_widget_scheduled_video:
                return ItemViewHolderFactory.createLiveWidgetHeadline(inflater, parent, listener);
            case R.layout.item_live_widget_divider:
                return ItemViewHolderFactory.createLiveDivider(inflater, parent);
            // Type 0 is what getItemViewType returns for blog positions.
            case 0:
                // Blog rows have no layout of their own and are not bound, so they get an empty view.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }

        return null;
    }

    /**
     * Replaces the whole data set and refreshes every row, since a size change in any list shifts
     * the positions of all later sections.
     */
    public void setData(LiveDataWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Sums the three always-shown sections; in the example above this gives 2 + 1 + 3 = 6.
        int aggregate = data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size();
        if (data.getTodaySchedule().size() > 0) {
            // The extra one is the divider row, added only when there is a schedule, e.g. 6 + 1 +
            // 4 = 11.
            return aggregate + 1 + data.getTodaySchedule().size();
        } else {
            return aggregate;
        }
    }

    @Override
    public long getItemId(int position) {
        // Branch order matters: each test assumes the earlier sections were already ruled out.
        if (position < data.getLiveVideos().size()) {
            // Video
            return data.getLiveVideos().get(position).getId();
        } else if (position < data.getLiveVideos().size() + data.getLiveAudios().size()) {
            // Audio
            return data.getLiveAudios().get(position - data.getLiveVideos().size()).getId();
        } else if (position < data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size()) {
            // Blog
            return 0;
        } else if (position == data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size()) {
            // Divider (Scheduled)
            return 1;
        } else {
            // Scheduled
            return data.getTodaySchedule().get(
                    position
                            - data.getLiveVideos().size()
                            - data.getLiveAudios().size()
                            - data.getLiveBlogs().size()
                            - 1
            ).getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must mirror the section boundaries in getItemId and onBindViewHolder, or holders will be
        // cast to the wrong type.
        if (position < data.getLiveVideos().size()) {
            // Video
            return R.layout.item_live_widget_live_video;
        } else if (position < data.getLiveVideos().size() + data.getLiveAudios().size()) {
            // Audio
            return R.layout.item_live_widget_live_audio;
        } else if (position < data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size()) {
            // Blog
            return 0;
        } else if (position == data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size()) {
            // Divider (Scheduled)
            return R.layout.item_live_widget_divider;
        } else {
            // Scheduled
            Media scheduledMedia = data.getTodaySchedule().get(
                    position
                            - data.getLiveVideos().size()
                            - data.getLiveAudios().size()
                            - data.getLiveBlogs().size()
                            - 1
            );
            // A null scheduled entry falls back to the video layout, as does any video.
            if (scheduledMedia != null && !scheduledMedia.isVideo()) {
                return R.layout.item_live_widget_scheduled_audio;
            } else {
                return R.layout.item_live_widget_scheduled_video;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Blog rows and the divider fall through every branch and are left unbound.
        if (position < data.getLiveVideos().size()) {
            // position == 0 marks the first row of the whole list; an audio gets it only when
            // there are no videos.
            LiveVideo video = data.getLiveVideos().get(position);
            ((LiveVideoWidgetItem) holder).bindTo(video, position == 0, video.getLiveStream().is24());
        } else if (position < data.getLiveVideos().size() + data.getLiveAudios().size()) {
            LiveAudio audio = data.getLiveAudios().get(position - data.getLiveVideos().size());
            ((LiveAudioWidgetItem) holder).bindTo(audio, position == 0, audio.getLiveStream().is24());
        } else if (position >= data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size()
                && position != data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size()) {
            // True only for the row right after the divider, e.g. position 7 in the example above.
            boolean firstItem = position == data.getLiveVideos().size() + data.getLiveAudios().size() + data.getLiveBlogs().size() + 1;
            Media media = data.getTodaySchedule().get(
                    position - data.getLiveVideos().size() - data.getLiveAudios().size() - data.getLiveBlogs().size() - 1
            );
            // The category is looked up per bind so the holder can decide whether to offer program
            // info.
            Category category = RfeApplication.getInstance().getDataWorker().getCategory(media);
            // The cast must match getItemViewType, which picks the audio layout only for non-video
            // media.
            if (media.isVideo()) {
                ((LiveWidgetScheduledVideoItem) holder).bind(media, category, firstItem);
            } else {
                ((LiveWidgetScheduledAudioItem) holder).bind(media, category, firstItem);
            }
        }
    }

    /**
     * Callbacks from the widget's rows; ScheduledMediaHolder passes its new reminder state to
     * onScheduledChanged.
     */
    public interface Listener {
        void playMedia(Media media);

        void showArticle(Article media);

        void showAbout(Category category, boolean isAudioSection);

        void onScheduledChanged(boolean canScrollVertical);
    }
}

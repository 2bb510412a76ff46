/*
 * Shows live video cards as VideoCardViews in LiveVideoCardStyle. For the one item equal to the
 * configured live video, binding makes that video the player manager's preview video and attaches
 * the player view to its card. Unbinding releases the card's video view after the base cleanup.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import com.voanews.voaru.R;

import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.widget.MediaCardView;
import org.pritetix.leanback.widget.VideoCardView;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;

public class LiveVideoCardPresenter extends CardPresenter {

    private LiveVideo liveVideo;

    public LiveVideoCardPresenter(Context context) {
        super(context, R.style.LiveVideoCardStyle);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        final Video video = (LiveVideo) item;
        // Only the matching item gets the player. setPreviewVideo is skipped when this video is
        // already the preview, so rebinding does not set it again.
        if (video.equals(liveVideo)) {
            if (!video.equals(PlayerManager.getInstance().getPreviewVideo())) {
                PlayerManager.getInstance().setPreviewVideo(video);
            }
            ((VideoCardView) viewHolder.view).attachPlayerView();
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        ((VideoCardView) viewHolder.view).release();
    }

    @Override
    protected MediaCardView createCardView() {
        return new VideoCardView(getContext());
    }

    /**
     * Items bound before this is set do not get the player view until they are bound again.
     */
    public void setLiveVideo(LiveVideo liveVideo) {
        this.liveVideo = liveVideo;
    }
}

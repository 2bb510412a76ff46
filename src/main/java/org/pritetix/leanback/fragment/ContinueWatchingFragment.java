package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.f;
import androidx.leanback.widget.t;
import androidx.leanback.widget.u;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Asks whether to resume the media or restart it. Action ids 1 and 2 are the values N2 compares
 * against.
 */
public class ContinueWatchingFragment extends f {
    private Media media;

    /**
     * id is the value N2 later reads from the action to choose the start position.
     */
    private void addResumeAction(List<u> actions, long id, String title) {
        actions.add(new u.a(this.M1().getBaseContext())
                .e(id)
                .g(title)
                .b(0)
                .h());
    }

    public static ContinueWatchingFragment newInstance(Bundle extras) {
        ContinueWatchingFragment fragment = new ContinueWatchingFragment();
        fragment.U1(extras);
        return fragment;
    }

    @Override
    public void G2(List<u> actions, Bundle savedInstanceState) {
        addResumeAction(actions, 1, j0(R.string.tv_continue_watching_resume));
        addResumeAction(actions, 2, j0(R.string.tv_continue_watching_from_beginning));
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);

        Bundle extras = F();
        // Without arg_media there is nothing to decide on, so the host activity is finished.
        if (extras != null && extras.containsKey("arg_media")) {
            media = (Media) extras.getParcelable("arg_media");
        } else {
            timber.log.a.j("There is no media supplied to decide its watch state");
            this.M1().finish();
        }
    }

    @Override
    public t.a L2(Bundle savedInstanceState) {
        return new t.a(media.getTitle(), media.getIntroduction(), "", null);
    }

    @Override
    public void N2(u action) {
        if (action != null) {
            if (action.c() == 1) {
                AnalyticsHelper.trackResumeWatching(media);
                // Resuming starts at getProgressInMillsWithLimitBeforeEnd, while the other action
                // starts at 0.
                PlayerManager.getInstance().playFrom(media, media.getProgressInMillsWithLimitBeforeEnd());
            } else if (action.c() == 2) {
                AnalyticsHelper.trackWatchFromBeginning(media);
                PlayerManager.getInstance().playFrom(media, 0);
            }

            // Both choices open playback and finish this activity, so Back does not return to this
            // choice.
            h2(new Intent(M1(), PlaybackActivity.class));
            M1().finish();
        } else {
            P().g1();
        }

    }
}

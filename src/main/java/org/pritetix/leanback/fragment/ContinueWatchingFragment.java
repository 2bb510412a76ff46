/*
 * Asks whether to resume or restart the single media item passed in the arguments under
 * "arg_media". onCreate reads the item, onCreateGuidance shows its title and introduction, and
 * onCreateActions adds the two choices. A click records the choice for analytics, has the shared
 * PlayerManager play from the stored progress or from zero, then opens PlaybackActivity and
 * finishes the host activity. If the argument is missing, onCreate finishes the activity and the
 * guidance falls back to empty strings.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Asks whether to resume the media or restart it. Action ids 1 and 2 are the values onGuidedActionClicked compares
 * against.
 */
public class ContinueWatchingFragment extends GuidedStepSupportFragment {
    /**
     * Set once in onCreate from the arguments. It stays null when "arg_media" is absent, and
     * onCreateGuidance checks for that case.
     */
    private Media media;

    /**
     * id is the value onGuidedActionClicked later reads from the action to choose the start position.
     */
    private void addResumeAction(List<GuidedAction> actions, long id, String title) {
        // The actions are built from the activity's base context. The id set here is the only
        // thing onGuidedActionClicked uses to tell the two choices apart.
        actions.add(new GuidedAction.Builder(this.requireActivity().getBaseContext())
                .id(id)
                .title(title)
                .checkSetId(0)
                .build());
    }

    /**
     * The extras become the fragment arguments unchanged, so they must carry "arg_media" or
     * onCreate finishes the activity.
     */
    public static ContinueWatchingFragment newInstance(Bundle extras) {
        ContinueWatchingFragment fragment = new ContinueWatchingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // The order of these calls is the display order: resume comes first and restart second.
        addResumeAction(actions, 1, getString(R.string.tv_continue_watching_resume));
        addResumeAction(actions, 2, getString(R.string.tv_continue_watching_from_beginning));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // The key is checked before reading, so a bundle without the media is treated the same as
        // no bundle at all.
        if (extras != null && extras.containsKey("arg_media")) {
            media = (Media) extras.getParcelable("arg_media");
        } else {
            timber.log.Timber.i("There is no media supplied to decide its watch state");
            this.requireActivity().finish();
        }
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        if (media == null) {
            // All three text parts are empty and there is no icon, so an activity that is already
            // finishing shows a blank guidance panel.
            return new GuidanceStylist.Guidance("", "", "", null);
        }
        return new GuidanceStylist.Guidance(media.getTitle(), media.getIntroduction(), "", null);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action != null) {
            if (action.getId() == 1) {
                AnalyticsHelper.trackResumeWatching(media);
                // Resume starts at the position the media reports through
                // getProgressInMillsWithLimitBeforeEnd. Restart, in the next branch, passes 0.
                PlayerManager.getInstance().playFrom(media, media.getProgressInMillsWithLimitBeforeEnd());
            } else if (action.getId() == 2) {
                AnalyticsHelper.trackWatchFromBeginning(media);
                PlayerManager.getInstance().playFrom(media, 0);
            }

            // This runs for any non-null action, including ids other than 1 and 2, so the player
            // screen opens even when no playFrom call was made.
            startActivity(new Intent(requireActivity(), PlaybackActivity.class));
            requireActivity().finish();
        } else {
            // A null action plays nothing and only pops the back stack.
            getFragmentManager().popBackStack();
        }

    }
}

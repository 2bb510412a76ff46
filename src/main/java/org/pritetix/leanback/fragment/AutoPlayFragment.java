/*
 * Lets the user pick an auto-play setting from every AutoPlay value in a single-choice list and
 * stores the pick. onCreateActions checks the stored value, and onResume moves the selection to
 * it. A click saves the chosen value, reports whether it is ON and closes the activity. Each
 * action's id is the value's getValue(), which onGuidedActionClicked turns back into an AutoPlay
 * with fromValue.
 */
package org.pritetix.leanback.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.leanback.utils.AutoPlay;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

public class AutoPlayFragment extends GuidedStepSupportFragment {

    private void addAutoPlayItem(List<androidx.leanback.widget.GuidedAction> actions, long id, String title, boolean compact) {
        // Check set 11 puts all these actions in one group, so checking one unchecks the others.
        actions.add(new androidx.leanback.widget.GuidedAction.Builder(requireActivity().getBaseContext())
                .id(id)
                .title(title)
                .checkSetId(11)
                .checked(compact)
                .build());
    }

    public static AutoPlayFragment newInstance() {
        return new AutoPlayFragment();
    }

    @Override
    public void onCreateActions(List<androidx.leanback.widget.GuidedAction> actions, Bundle savedInstanceState) {
        AutoPlay autoPlay = AppPreferences.getAutoPlay();

        // Only the action equal to the stored setting starts checked; if none is equal, none is
        // checked.
        for (AutoPlay autoPlayItem : AutoPlay.values()) {
            addAutoPlayItem(actions, autoPlayItem.getValue(), autoPlayItem.getTitle(requireContext()), autoPlayItem.equals(autoPlay));
        }
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(final Bundle savedInstanceState) {
        final String title = getString(R.string.media_autoplay);
        final String description = getString(R.string.tv_settings_autoplay_desc);
        final Drawable icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_repeat_white_96dp,
                requireContext().getTheme());
        AnalyticsHelper.trackAutoPlaySettingsScreen();
        return new androidx.leanback.widget.GuidanceStylist.Guidance(title, description, "", icon);
    }

    @Override
    public void onGuidedActionClicked(final androidx.leanback.widget.GuidedAction action) {
        if (action != null) {
            // The long action id is cast back to int, the type fromValue takes.
            AppPreferences.setAutoPlay(AutoPlay.fromValue((int) action.getId()));
            // Reports true only when the new setting is ON; any other value reports false.
            AnalyticsHelper.trackAutoPlayChanged(AutoPlay.ON.equals(AutoPlay.fromValue((int) action.getId())));
            requireActivity().finish();
        }
        else {
            // A null action returns to the previous step without saving anything.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsAutoPlay);
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        // Selects the first action whose isChecked() is true; with no such action, setSelectedActionPosition is not called.
        for (final androidx.leanback.widget.GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            }
            else {
                i++;
            }
        }
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsAutoPlay);
    }
}
